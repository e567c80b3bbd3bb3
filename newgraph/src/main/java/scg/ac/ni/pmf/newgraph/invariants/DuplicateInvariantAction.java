/*
 * Menu action that duplicates every selected parametrized invariant of a table through the
 * invariant manager and then refreshes the editor. Like the copy action, it is bound either to a
 * fixed table or to whichever invariants table the editor has active, and it is enabled according
 * to whether at least one row is selected.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

public class DuplicateInvariantAction extends Action implements SelectionListener {
	
	private InvariantManager manager;

	private GraphEditor editor;	
	
	private FreeTable table;

	/**
	 * Constructor for DuplicateInvariantAction.
	 */
	public DuplicateInvariantAction(InvariantManager manager, GraphEditor editor, FreeTable table) {
		super("&Duplicate");
		setId("duplicate invariant");
		table.addSelectionListener(this);
		this.manager = manager;
		this.editor = editor;
		this.table = table;
	}
	
	public DuplicateInvariantAction(InvariantManager manager, GraphEditor editor) {
		super("&Duplicate");
		setId("duplicate invariant");
		editor.addSelectionListener(this);
		this.manager = manager;
		this.editor = editor;
		// no row is selected before the first selection event
		setEnabled(false);
	}

	/**
	 * Method run.
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		FreeTable table;
		// With the editor-wide constructor the active table is used; run relies on the action
		// being enabled, which requires that table to exist.
		if (this.table != null)
			table = this.table;
		else
			table = editor.getActiveInvariantsTable();
		// Each selected row gets its own copy: with two rows of the same invariant selected, two
		// new entries are created, each taking the next free ID.
		for (int i = 0; i < table.getRows(); i++)
			if (table.isSelected(i))
				manager.copy((ParamInvariant)table.getElement(i));
		editor.refresh();
	}

	/**
	 * Method widgetDefaultSelected.
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * Method widgetSelected.
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		if (table != null)
			this.setEnabled(table.getSelectedRows() > 0);
		else
			this.setEnabled(editor.getActiveInvariantsTable() != null && editor.getActiveInvariantsTable().getSelectedRows() > 0);
	}
}
