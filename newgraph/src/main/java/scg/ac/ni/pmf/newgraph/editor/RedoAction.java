/*
 * Menu and toolbar action that redoes the last undone change on the active graph. It stays enabled
 * only while that graph reports a redo step. The protected constructor lets subclasses reuse the
 * listener, accelerator and icon setup with their own text, key and icon.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;

public class RedoAction extends Action implements GraphListener {

	protected GraphEditor editor;

	public RedoAction(GraphEditor editor) {
		this(editor, "&Redo", "Redo", 'Y', "redo");
	}

	/**
	 * Builds a history action with its text, tool tip, accelerator key and icon name.
	 */
	protected RedoAction(GraphEditor editor, String text, String toolTip, char key, String icon) {
		super(text);
		this.editor = editor;
		editor.addGraphListener(this);
		setToolTipText(toolTip);
		setAccelerator(Application.COMMAND_KEY + key);
		try {
			// With the icon name "redo", this loads file:icons/redo.gif, and
			// file:icons/redo-dis.gif for the disabled state.
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/" + icon + ".gif")));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/" + icon + "-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void run() {
		Graph graph = editor.getActiveGraph();
		if (graph == null) {
			return;
		} else {
			graph.redo();
		}
	}
	public void graphModified(GraphEvent event) {
		setEnabled(editor.getActiveGraph() != null && editor.getActiveGraph().hasRedo());
	}
}
