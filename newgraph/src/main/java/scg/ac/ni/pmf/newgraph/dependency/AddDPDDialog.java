package scg.ac.ni.pmf.newgraph.dependency;

import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * Dialog extended from {@link org.eclipse.jface.dialogs.Dialog} for adding a dependency
 * to a graph.
 */
public class AddDPDDialog extends Dialog {
    private DPDManager dpdManager;
    private Combo comboDPD;
    private Combo comboGraph;
    
    /** the selected dependency */
    private Dependency dpd;
    /** absolute path of the selected dependent graph */
    private String graph;
    
    /**
     * Constructs the add dependency dialog.
     * @param shell 
     * @param dpdManager 
     */
    public AddDPDDialog(Shell shell, DPDManager dpdManager) {
        super(shell);
        this.dpdManager = dpdManager;
    }
    
    /**
     * Creates the combo boxes for selecting the dependency and the dependent graph.
     * @param parent 
     * @return the parent composite
     */
    protected Control createDialogArea(Composite parent) {
        getShell().setText("Add Dependency");
        // Sets the dialog shell image to the image it already has.
        getShell().setImage(getShell().getImage());
        Composite c = new Composite(parent,4);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        c.setLayout(gridLayout);
        
        //combo 1
        Label label = new Label(c,SWT.NONE);
        label.setText("Dependency");
        comboDPD = new Combo(c,SWT.READ_ONLY);
        // The combo order matches getAllDPD, so a selection index maps straight to an element of
        // that Vector.
        Iterator i = dpdManager.getAllDPD().iterator();
        while(i.hasNext()) {
            Dependency dpd = (Dependency)i.next();
            comboDPD.add(dpd.getName());
        }
        //combo 2
        label = new Label(c,SWT.NONE);
        label.setText("Graph");
        comboGraph = new Combo(c,SWT.READ_ONLY);
        // The combo order matches getIndependentGraphs; buttonPressed calls it again and relies on
        // the same order.
        Iterator i1 = dpdManager.getIndependentGraphs().iterator();
        while(i1.hasNext()) {
            GraphData gd = (GraphData)i1.next();
            comboGraph.add(gd.getFileName());
        }
        
        return parent;
    }
    
    /**
     * On OK, stores the selected dependency and graph; both must be selected.
     * @param buttonId 
     */
    protected void buttonPressed(int buttonId) {
        // Other buttons than OK go straight to the default handling.
        if (buttonId == IDialogConstants.OK_ID) {
            if (comboDPD.getSelectionIndex() == -1) {
                new MessageDialog(getShell(),"Select type",null,"The dependency must be selected",
                        MessageDialog.WARNING,new String[]{"OK"},0).open();
                // Returning keeps the dialog open so the user can complete the selection.
                return;
            }
            if (comboGraph.getSelectionIndex() == -1) {
                new MessageDialog(getShell(),"Select value",null,"The dependent graph must be selected",
                        MessageDialog.WARNING,new String[]{"OK"},0).open();
                return;
            }
            // Indexes are mapped back through fresh calls, so the graph list must not change while
            // the dialog is open.
            dpd = (Dependency)dpdManager.getAllDPD().elementAt(comboDPD.getSelectionIndex());
            graph = ((GraphData)dpdManager.getIndependentGraphs().elementAt(comboGraph.getSelectionIndex())).getAbsolutePath();
            // Fields are set before the default handling closes the dialog, so getDPD and getGraph
            // are valid after OK.
            super.buttonPressed(buttonId);
        } else
            super.buttonPressed(buttonId);
    }
    
    /** @return dpd */
    public Dependency getDPD() {
        return dpd;
    }
    /** @return graph */
    public String getGraph() {
        return graph;
    }
}
