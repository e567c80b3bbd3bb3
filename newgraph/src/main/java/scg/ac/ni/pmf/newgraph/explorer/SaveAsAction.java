/*
 * An action that writes the editor's active graph to a file the user chooses. The constructor
 * subscribes it to the editor's graph events, so its enabled state follows whether an active graph
 * exists. run calls the editor's saveAsActive and passes GraphRWException or IOException to the
 * exception handler with one shared message.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class SaveAsAction extends Action implements GraphListener {
	public SaveAsAction(GraphEditor editor) {
		super("Save &As...");
		setId("saveas");
		setToolTipText("Save As");
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/saveas.gif")));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/saveas-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.editor = editor;
		// Until the first graph event arrives, the action keeps JFace's default enabled state.
		editor.addGraphListener(this);
	}
	
	public void run() {
		if (!isEnabled()) {
			return;
		}
		try {
			editor.saveAsActive();
		} catch (GraphRWException e) {
			ExceptionHandler.handleException(e, "Error saving graph");
		} catch (IOException e) {
			ExceptionHandler.handleException(e, "Error saving graph");
		}
	}

	public void graphModified(GraphEvent event) {
		// Enabled while the editor has an active graph to save.
		setEnabled(editor.getActiveGraph() != null);
	}
	
	private GraphEditor editor;
}
