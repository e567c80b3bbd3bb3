/*
 * Saves the editor's active graph from a menu item, a toolbar button or the command+S accelerator.
 * The action registers itself as a graph listener on the editor. Each graph event enables it only
 * when the event carries a graph with unsaved changes. Save errors are passed to the exception
 * handler.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class SaveAction extends Action implements GraphListener {
	private GraphEditor editor;

	public SaveAction(GraphEditor editor) {
		super("&Save");
		setId("save");
		setToolTipText("Save");
		// COMMAND_KEY is added to the character to form the modifier plus S key combination.
		setAccelerator(Application.COMMAND_KEY + 'S');
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL(
					"file:icons/save.gif")));
			setDisabledImageDescriptor(ImageDescriptor
					.createFromURL(new URL("file:icons/save-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.editor = editor;
		editor.addGraphListener(this);
	}

	public void run() {
		// Returns at once when disabled, so nothing is saved while the last graph event reported
		// no unsaved changes.
		if (!isEnabled())
			return;

		try {
			editor.saveActive();
		} catch (GraphRWException e) {
			ExceptionHandler.handleException(e, "Error saving graph");
		} catch (IOException e) {
			ExceptionHandler.handleException(e, "Error saving graph");
		}
	}

	public void graphModified(GraphEvent event) {
		setEnabled(event.getGraph() != null
				&& event.getGraph().isDirty());
	}
}
