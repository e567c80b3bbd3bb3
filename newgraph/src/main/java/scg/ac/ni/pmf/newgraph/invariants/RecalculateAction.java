/*
 * Menu action that asks the invariants viewer it was built with to recalculate whenever it runs.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import org.eclipse.jface.action.Action;

public class RecalculateAction extends Action {

	private InvariantsViewer viewer;
	
	public RecalculateAction(InvariantsViewer viewer) {
		super("Recalculate");
		setId("recalculate");
		this.viewer = viewer;
	}
	
	public void run() {
		viewer.recalculate();
	}

}
