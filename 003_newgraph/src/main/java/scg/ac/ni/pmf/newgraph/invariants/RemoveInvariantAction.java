package scg.ac.ni.pmf.newgraph.invariants;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

public class RemoveInvariantAction extends Action implements SelectionListener {

	private InvariantManager manager;
	
	private GraphEditor editor;
	
	private FreeTable table;
	
	/**
	 * Bound to one table and listening to its selection.
	 */
	public RemoveInvariantAction(InvariantManager manager, GraphEditor editor, FreeTable table) {
		super("&Remove");
		setId("remove invariant");
		table.addSelectionListener(this);
		this.manager = manager;
		this.editor = editor;
		this.table = table;
	}
	
	/**
	 * Follows the editor's active invariants table.
	 */
	public RemoveInvariantAction(InvariantManager manager, GraphEditor editor) {
		super("&Remove");
		setId("remove invariant");
		editor.addSelectionListener(this);
		this.manager = manager;
		this.editor = editor;
	}
	
	public void run() {
		FreeTable table = null;
		if (this.table != null) table = this.table;
		else table = editor.getActiveInvariantsTable();
		// Every selected row is deleted, not only the first. The editor refreshes once after the
		// loop.
		for (int i = 0; i < table.getRows(); i++) {
			if (table.isSelected(i)) {
				manager.delete((ParamInvariant)table.getElement(i));
			}
		}
		editor.refresh();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		// Enabled only while at least one row is selected in the relevant table.
		if (table != null) setEnabled(table.getSelectedRows() > 0);
		else setEnabled(editor.getActiveInvariantsTable() != null && editor.getActiveInvariantsTable().getSelectedRows() > 0);
	}
	
}
