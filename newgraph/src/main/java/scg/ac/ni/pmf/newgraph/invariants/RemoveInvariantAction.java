/*
 * Deletes every selected invariant row through the invariant manager and then refreshes the graph
 * editor. The action either follows the one table given at construction or the editor's active
 * invariants table. widgetSelected keeps it enabled only while the resolved table has at least one
 * selected row.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

public class RemoveInvariantAction extends Action implements SelectionListener {

	private InvariantManager manager;
	
	private GraphEditor editor;
	
	private FreeTable table;
	
	public RemoveInvariantAction(InvariantManager manager, GraphEditor editor, FreeTable table) {
		super("&Remove");
		setId("remove invariant");
		table.addSelectionListener(this);
		this.manager = manager;
		this.editor = editor;
		this.table = table;
	}
	
	public RemoveInvariantAction(InvariantManager manager, GraphEditor editor) {
		super("&Remove");
		setId("remove invariant");
		editor.addSelectionListener(this);
		this.manager = manager;
		this.editor = editor;
		// no row is selected before the first selection event
		setEnabled(false);
	}
	
	public void run() {
		// widgetSelected enables the action only when this resolved table exists and has a
		// selected row.
		FreeTable table = null;
		if (this.table != null) table = this.table;
		else table = editor.getActiveInvariantsTable();
		// The selected invariants are collected first: each delete refreshes the editor, which
		// clears the table's selection.
		Vector selected = new Vector();
		// Every row is scanned instead of one selected index, so a multi-row selection is removed
		// in one run.
		for (int i = 0; i < table.getRows(); i++) {
			if (table.isSelected(i)) {
				selected.add(table.getElement(i));
			}
		}
		for (Iterator iter = selected.iterator(); iter.hasNext();) {
			manager.delete((ParamInvariant)iter.next());
		}
		// A single refresh after all deletions updates the editor once, however many rows were
		// removed.
		editor.refresh();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		if (table != null) setEnabled(table.getSelectedRows() > 0);
		else setEnabled(editor.getActiveInvariantsTable() != null && editor.getActiveInvariantsTable().getSelectedRows() > 0);
	}
	
}
