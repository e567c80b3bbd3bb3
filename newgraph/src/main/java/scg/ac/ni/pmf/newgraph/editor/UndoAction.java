package scg.ac.ni.pmf.newgraph.editor;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;

/**
 * Reuses RedoAction's setup; only the constructor arguments, run and graphModified differ.
 */
public class UndoAction extends RedoAction {

	public UndoAction(GraphEditor editor) {
		super(editor, "&Undo", "Undo", 'Z', "undo");
	}

	/**
	 * The undo itself is not followed by a historySnapshot here.
	 */
	public void run() {
		// The active graph is read on every run, so undo applies to whichever graph is active at
		// that moment.
		Graph graph = editor.getActiveGraph();
		if (graph == null) {
			return;
		} else {
			graph.undo();
		}
	}

	public void graphModified(GraphEvent event) {
		// Undo is enabled only while there is an active graph that reports an undo step.
		setEnabled(editor.getActiveGraph() != null && editor.getActiveGraph().hasUndo());
	}
}
