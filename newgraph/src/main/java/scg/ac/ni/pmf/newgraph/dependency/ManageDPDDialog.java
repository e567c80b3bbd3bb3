/*
 * Shows the dependencies held by the application's DPDManager in a two-column table of name and
 * graph file name, and lets the user add, delete and parametrize them. Every change goes through
 * dpdManager and is followed by fillTable, which rebuilds all rows from the manager. Row positions
 * are then passed straight to getDPD and deleteDPD, so the code relies on row i matching the
 * manager's entry i. enableButtons keeps Delete and Parametrize in step with the selection and
 * runs after each refill.
 */
package scg.ac.ni.pmf.newgraph.dependency;

import java.io.File;
import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

public class ManageDPDDialog extends Dialog {
    private Application application;
    /**
     * Taken from the application once in the constructor; every row and every button action reads
     * or changes this manager.
     */
    private DPDManager dpdManager;
    private Table table;

    public ManageDPDDialog(Shell parent, Application application) {
        super(parent);
        this.application = application;
        dpdManager = application.getDPDManager();
    }

    protected Control createDialogArea(Composite parent) {
        getShell().setText("Manage Dependencies");
        getShell().setImage(getShell().getImage());
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        parent.setLayout(gridLayout);
        // SINGLE selection means getSelectionIndex names the one selected row, and that index is
        // what gets passed to the manager.
        table = new Table(parent, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        table.setHeaderVisible(true);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = 288;
        table.setLayoutData(gridData);
        TableColumn column = new TableColumn(table, SWT.NONE);
        column.setText("Dependency");
        column.setWidth(240);
        column = new TableColumn(table, SWT.NONE);
        column.setText("Graph");
        column.setWidth(240);
        table.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent event) {
                enableButtons();
            }

            // Double-click or Enter on a row parametrizes it, but only when its dependency is
            // Parametrizable; otherwise only the buttons are re-checked.
            public void widgetDefaultSelected(SelectionEvent event) {
                if (table.getSelectionCount() > 0) {
                    if (dpdManager.getDPD(table.getSelectionIndex()).getDPD() instanceof Parametrizable) {
                        parametrizeSelected();
                        // the row name shows the parameters
                        fillTable();
                    }
                }
                enableButtons();
            }
        });
        fillTable();
        return parent;
    }

    /**
     * Parametrizes the selected dependency and, unless cancelled, rebuilds its graph.
     */
    private void parametrizeSelected() {
        ParamDPD pdpd = dpdManager.getDPD(table.getSelectionIndex());
        // Callers reach here only for a Parametrizable dependency, because both the double-click
        // path and the enabled state of Parametrize check for it, so the cast holds.
        if (application.getParametrizator().parametrize((Parametrizable) pdpd.getDPD())) {
            dpdManager.execute(pdpd);
        }
    }

    private void fillTable() {
        table.removeAll();
        // Rows are added in the manager's iteration order, and the other methods use these row
        // positions as manager indexes.
        for (Iterator i = dpdManager.getDPDs().iterator(); i.hasNext();) {
            ParamDPD pdpd = (ParamDPD) i.next();
            TableItem item = new TableItem(table, SWT.NONE);
            item.setText(0, pdpd.getName());
            String gn = pdpd.getGraph();
            // Only the part after the last separator is shown: with '/' as separator,
            // dir/sub/g.xml shows as g.xml, and a path with no separator shows whole.
            int j = gn.lastIndexOf(File.separator);
            if (j != -1) {
                item.setText(1, gn.substring(j + 1));
            } else {
                item.setText(1, gn);
            }
        }
    }

    /**
     * Ids 1 to 4 are the ones buttonPressed dispatches on and enableButtons looks up, and Close is
     * the default button. enableButtons must run here because the buttons exist only from this
     * point, so Delete and Parametrize start disabled while no row is selected.
     */
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, 1, "&Close", true);
        createButton(parent, 2, "&Add...", false);
        createButton(parent, 3, "&Delete", false);
        createButton(parent, 4, "&Parametrize...", false);
        enableButtons();
    }

    protected void buttonPressed(int buttonId) {
        if (buttonId == 1) {
            close();
        } else if (buttonId == 2) {
            AddDPDDialog adpdd = new AddDPDDialog(getShell(), dpdManager);
            if (adpdd.open() == Window.OK) {
                // The dialog only reads the chosen dependency and graph; the manager builds the
                // new entry from them.
                dpdManager.createDPD(adpdd.getDPD(), adpdd.getGraph());
                fillTable();
                // refilling clears the selection
                enableButtons();
            }
        } else if (buttonId == 3) {
            // Reachable only with a row selected, since enableButtons disables Delete otherwise.
            dpdManager.deleteDPD(table.getSelectionIndex());
            fillTable();
            enableButtons();
        } else if (buttonId == 4) {
            parametrizeSelected();
            fillTable();
            enableButtons();
        }
    }

    private void enableButtons() {
        getButton(3).setEnabled(table.getSelectionCount() > 0);
        // Parametrize needs a selection and a Parametrizable dependency. The && keeps getDPD from
        // being called with index -1 when nothing is selected.
        getButton(4).setEnabled(table.getSelectionCount() > 0 && dpdManager.getDPD(table.getSelectionIndex()).getDPD() instanceof Parametrizable);
    }
}
