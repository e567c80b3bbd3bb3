/*
 * Opens the element selected in the graph explorer: a project is marked open, and a file is loaded
 * into the graph editor. The action listens to the explorer selection. It is enabled only for a
 * single closed project or a single non-directory file that GraphIO accepts, and Enter is its
 * accelerator. The explorer tree is refreshed after either case.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.GraphIO;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class OpenAction extends Action implements ISelectionChangedListener {
	private GraphExplorer explorer;
	private GraphEditor editor;
	private GraphIO graphIO;

	public OpenAction(GraphExplorer explorer, GraphEditor editor,
			GraphIO graphIO) {
		super("&Open");
		setId("open");
		setAccelerator(SWT.CR);
		explorer.addSelectionChangedListener(this);
		this.explorer = explorer;
		this.editor = editor;
		this.graphIO = graphIO;
		setEnabled(false);
	}

	public void run() {
		// Returns when disabled, so the Enter accelerator does nothing for a selection that
		// selectionChanged rejected.
		if (!isEnabled())
			return;

		Object element = ((IStructuredSelection) explorer.getSelection())
				.getFirstElement();

		if (element instanceof Project) {
			Project project = (Project) element;
			project.setOpen(true);
		} else if (element instanceof File) {
			File file = (File) element;
			try {
				// Read errors are reported through the exception handler, and the tree is still
				// refreshed afterwards.
				editor.open(file.getAbsolutePath());
			} catch (GraphRWException e) {
				ExceptionHandler.handleException(e, "Error invalid file");
			} catch (IOException e) {
				ExceptionHandler.handleException(e, "Error invalid file");
			}
		}

		explorer.refresh();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection))
			setEnabled(false);
		IStructuredSelection selection = (IStructuredSelection) event
				.getSelection();
		if (selection.size() != 1) {
			setEnabled(false);
		} else {
			Object element = selection.getFirstElement();
			if (element instanceof Project) {
				Project project = (Project) element;
				setEnabled(!project.isOpen());
			} else if (element instanceof File) {
				File file = (File) element;
				setEnabled(!file.isDirectory() && graphIO.accepts(file));
			} else {
				setEnabled(false);
			}
		}
	}
}
