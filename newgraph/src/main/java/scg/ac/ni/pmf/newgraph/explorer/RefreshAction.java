/*
 * Menu action, bound to F5, that reloads the graph explorer tree by calling its refresh method.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;

public class RefreshAction extends Action {
	private GraphExplorer graphExplorer;

	public RefreshAction(GraphExplorer graphExplorer) {
		super("Re&fresh");
		setId("refresh");
		setAccelerator(SWT.F5);
		this.graphExplorer = graphExplorer;
	}

	public void run() {
		graphExplorer.refresh();
	}
}
