/*
 * Enables and runs parameter editing for a parametrizable invariant, handing the edit to the
 * invariants viewer's default-selection handler. Built with a table and a viewer, the action
 * follows that table. Built with the application, it listens to the graph editor and uses
 * whichever invariants table and viewer the editor has active.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

public class ParametrizeAction extends Action implements SelectionListener {

	private FreeTable table;
	
	private InvariantsViewer viewer;
	
	private GraphEditor editor;
	
	public ParametrizeAction(FreeTable table, InvariantsViewer viewer) {
		super("&Parametrize");
		setId("parametrize");
		table.addSelectionListener(this);
		this.table = table;
		this.viewer = viewer;
	}
	
	public ParametrizeAction(Application application) {
		super("&Parametrize");
		setId("parametrize");
		application.getGraphEditor().addSelectionListener(this);
		this.editor = application.getGraphEditor();
		// no row is selected before the first selection event
		setEnabled(false);
	}
	
	public void run() {
		// The viewer's default-selection handler serves as the parametrize entry point and is
		// called with a null event.
		if (viewer != null) viewer.widgetDefaultSelected(null);
		else editor.getActiveInvariantsViewer().widgetDefaultSelected(null);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		FreeTable table = null;
		if (this.table != null) table = this.table;
		else table = editor.getActiveInvariantsTable();
		if (table == null) {
			// no graph is open
			setEnabled(false);
			return;
		}
		// Enabling follows the focused row, not the selected one. A row with a null element or a
		// non-Parametrizable invariant disables the action.
		ParamInvariant pi = (ParamInvariant)table.getElement(table.getFocusedRow());		
		setEnabled(pi != null && pi.getInvariant() instanceof Parametrizable);
	}

}
