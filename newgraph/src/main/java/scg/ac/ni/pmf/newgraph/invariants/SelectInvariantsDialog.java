/*
 * Shows every invariant of an InvariantManager as a table row with a check box, its name and its
 * description, checked when the manager currently shows it, and hands back the checked ones after
 * OK. createDialogArea builds and fills the table when the dialog opens. okPressed copies the
 * checked rows into selectedInvariants before the base class closes the dialog, so
 * getSelectedInvariants is read after open returns.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Lists every known invariant with a check box; the checked ones are shown in the invariants
 * tables.
 */
public class SelectInvariantsDialog extends Dialog {

	/**
	 * Source of the rows and of each row's initial check state.
	 */
	private InvariantManager invariants;

	private Table table;

	/**
	 * Filled only by okPressed, so it stays empty when the dialog is cancelled.
	 */
	private Collection selectedInvariants = new Vector();

	public SelectInvariantsDialog(Shell shell, InvariantManager invariants) {
		super(shell);
		this.invariants = invariants;
	}

	protected Control createDialogArea(Composite parent) {
		getShell().setText("Select Invariants");

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		parent.setLayout(gridLayout);

		// SWT.CHECK gives each row the check box that okPressed reads back.
		table = new Table(parent, SWT.CHECK | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 288;
		table.setLayoutData(gridData);

		TableColumn column;

		column = new TableColumn(table, SWT.NONE);
		column.setText("Invariant");
		column.setWidth(200);

		column = new TableColumn(table, SWT.NONE);
		column.setText("Description");
		column.setWidth(300);

		for (Iterator iter = invariants.getAllInvariants().iterator(); iter.hasNext();) {
			Invariant inv = (Invariant) iter.next();
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(0, inv.getName());
			item.setText(1, inv.getDescription());
			// The invariant object itself is stored on the row, so okPressed needs no lookup by
			// name.
			item.setData(inv);
			item.setChecked(invariants.isShown(inv));
		}
		return parent;
	}

	/**
	 * The checked invariants are collected before the table is disposed.
	 */
	protected void okPressed() {
		TableItem[] items = table.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].getChecked()) {
				selectedInvariants.add(items[i].getData());
			}
		}
		super.okPressed();
	}

	/**
	 * Returns the checked invariants, the same instances as the manager's.
	 */
	public Collection getSelectedInvariants() {
		return selectedInvariants;
	}
}
