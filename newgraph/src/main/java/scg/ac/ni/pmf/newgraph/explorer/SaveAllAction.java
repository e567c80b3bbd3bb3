/*
 * An action that saves every graph open in the editor, bound to the command key plus Shift+S. The
 * constructor registers it as a listener on the editor. Each graph event then sets its enabled
 * state from whether the editor reports unsaved changes. run hands the work to the editor's
 * saveAll and passes read/write and I/O failures to the exception handler with one message.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class SaveAllAction extends Action implements GraphListener {
	public SaveAllAction(GraphEditor editor) {
		super("Sav&e All");
		setId("saveall");
		setToolTipText("Save All");
		setAccelerator(Application.COMMAND_KEY + SWT.SHIFT + 'S');
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/saveall.gif")));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/saveall-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.editor = editor;
		editor.addGraphListener(this);
	}
	
	public void run() {
		// run is public and can be called directly, so the enabled state is checked here as well
		// as in the menu.
		if (!isEnabled()) {
			return;
		}
		try {
			editor.saveAll();
		} catch (GraphRWException e) {
			ExceptionHandler.handleException(e, "Error saving graphs");
		} catch (IOException e) {
			ExceptionHandler.handleException(e, "Error saving graphs");
		}
	}

	public void graphModified(GraphEvent event) {
		setEnabled(editor.isDirty());
	}
	
	private GraphEditor editor;
}
