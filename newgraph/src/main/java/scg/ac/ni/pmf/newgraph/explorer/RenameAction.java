/*
 * Renames a file selected in the graph explorer through an input dialog, then refreshes the tree.
 * The action listens to the explorer selection and is disabled while any selected element is a
 * Project. run acts only on the first selected element, and only when it is a File.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;

public class RenameAction extends Action implements ISelectionChangedListener {
	private GraphExplorer graphExplorer;

	public RenameAction(GraphExplorer graphExplorer) {
		super("Rena&me");
		setId("rename");
		setAccelerator(SWT.F2);
		graphExplorer.addSelectionChangedListener(this);
		this.graphExplorer = graphExplorer;
		setEnabled(false);
	}

	public void run() {
		Object element = ((IStructuredSelection) graphExplorer.getSelection())
				.getFirstElement();

		if (!(element instanceof Project) && element instanceof File) {
			final File file = (File) element;
			final File parent = file.getParentFile();
			InputDialog inputDialog = new InputDialog(graphExplorer.getShell(),
					"Rename File", "Enter new name: ", file.getName(),
					new IInputValidator() {
						// Returning null marks the text as valid, while any returned message is
						// shown and keeps OK disabled. The checks run in order: a blank name, a
						// name refused by GraphExplorer.validFileName, then a file of that name
						// already in the same folder.
						public String isValid(String newText) {
							File newFile = new File(new StringBuffer()
									.append(parent.getAbsolutePath())
									.append(File.separator)
									.append(newText).toString());
							if (newText.trim().length() == 0)
								return "Enter file name";
							if (!GraphExplorer.validFileName(newText))
								return "Error: Illegal name";
							if (newFile.exists())
								return "Error: The same name already exists";
							return null;
						}
					});
			// The new file stays in the same parent folder as the old one.
			if (inputDialog.open() == InputDialog.OK) {
				File newFile = new File(new StringBuffer().append(
						file.getParent()).append("/").append(
						inputDialog.getValue()).toString());
				// A failed rename is reported; the tree is refreshed anyway.
				if (!file.renameTo(newFile))
					ExceptionHandler.showUserMessage("Can not rename \"" + file.getName() + "\"");
				graphExplorer.refresh();
			}
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection))
			setEnabled(false);
		IStructuredSelection selection = (IStructuredSelection) event
				.getSelection();
		boolean enabled = true;
		Object element;
		// Stops at the first Project found; an empty selection leaves the action enabled.
		for (Iterator iter = selection.iterator(); iter.hasNext() && enabled;) {
			element = iter.next();
			if (element instanceof Project)
				enabled = false;
		}
		setEnabled(enabled);
	}
}
