/*
 * An action that selects every element of the active graph. graphModified enables it only while an
 * active graph has an order above zero.
 */
package scg.ac.ni.pmf.newgraph.editor;

import org.eclipse.jface.action.Action;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;

public class SelectAllAction extends Action implements GraphListener {

	private GraphEditor editor;

	public SelectAllAction(GraphEditor editor) {
		super("Select &All");
		this.editor = editor;
		editor.addGraphListener(this);
		setToolTipText("Select All");
		setAccelerator(Application.COMMAND_KEY + 'A');
	}

	/**
	 * selectAll fires no event, so the snapshot tells the listeners.
	 */
	public void run() {
		Graph graph = editor.getActiveGraph();
		// Without an active graph there is nothing to select or snapshot.
		if (graph == null) {
			return;
		}
		graph.selectAll();
		graph.historySnapshot();
	}

	public void graphModified(GraphEvent event) {
		setEnabled(editor.getActiveGraph() != null && editor.getActiveGraph().getOrder() > 0);
	}
}
