package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;

public class UndoAction extends Action implements GraphListener {

	private GraphEditor editor;

	public UndoAction(GraphEditor editor) {
		super("&Undo");
		this.editor = editor;
		editor.addGraphListener(this);
		setToolTipText("Undo");
		setAccelerator(Application.COMMAND_KEY + 'Z');
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/undo.gif")));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/undo-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The undo itself is not followed by a historySnapshot here.
	 */
	public void run() {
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
