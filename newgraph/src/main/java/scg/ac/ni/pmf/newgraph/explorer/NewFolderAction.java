/*
 * Creates a new folder inside the directory picked in the graph explorer. selectionChanged runs on
 * each explorer selection, enables the action and stores the target in element. The target is the
 * picked file or project, or, with nothing selected, the one open project when exactly one is
 * open. run turns that element into a directory and asks for a name, which a validator checks as
 * it is typed. It then creates the folder and expands and refreshes the tree.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import scg.ac.ni.pmf.newgraph.application.Application;

public class NewFolderAction extends Action implements ISelectionChangedListener{
	
	private Application application;
	/**
	 * The target set by selectionChanged and read by run. It is not cleared when the action
	 * becomes disabled.
	 */
	private Object element;
	
	public NewFolderAction(Application application) {
		super("Folder"); 
		
		setId("newfolder"); 	
		this.application = application;

		application.getGraphExplorer().addSelectionChangedListener(this);
		
		try {
			// The icon URL is relative to the working directory. A malformed URL only prints a
			// stack trace and leaves the action without an icon.
			setImageDescriptor(ImageDescriptor.createFromURL(new URL(
					"file:icons/folder.gif")));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		setEnabled(false);
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		File file = null;
	 

		// determine parent directory on which user has selected
		if (element instanceof File) {
		 
			file = (File) element;

		} else if (element instanceof Project) {
		 

			file = ((Project) element).getRoot();
		}

		// If the element is not folder get his parent
		if (!file.isDirectory()) {
			// For a selected plain file, the folder is created beside it in its parent directory.
			file = file.getParentFile();
		}
		
		// Copied into a final variable so the anonymous validator can read it.
		final File parent = file;
		InputDialog inputDialog = new InputDialog(application.getShell(),
				"New Folder", "Enter folder name: ", "",
				new IInputValidator() {

					// Returning null accepts the name. Any message is shown in the dialog instead.
					// Blank names are rejected first, then names failing
					// GraphExplorer.validFileName, then names already present in the parent.
					public String isValid(String newText) {
						File newDir = new File(parent.getAbsolutePath()
								+ File.separator + newText);

						if (newText.trim().length() == 0) {
							return "Enter folder name"; 
						} else if (!GraphExplorer.validFileName(newText)) {
							return "Error: Illegal name"; 
						} else if (newDir.exists()) {
							return "Error: The same name already exists"; 
						}
						return null;
					}
				});

		// ask user for new folder's name
		if (inputDialog.open() == InputDialog.OK) {
			File newDir = new File(file.getAbsolutePath() + File.separator
					+ inputDialog.getValue());
			// mkdir's result is not checked. The validator has already turned away names that
			// exist.
			newDir.mkdir();
			// Expands the element the folder was added under, so the new folder is visible after
			// the refresh.
			application.getGraphExplorer().setExpandedState(element, true);
			application.getGraphExplorer().refresh();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection)) {
			setEnabled(false);
			return;
		}

		IStructuredSelection selection = (IStructuredSelection) event.getSelection();

		if (selection.size() == 0) {

			// With nothing selected, the target falls back to the only open project. With zero or
			// several open projects there is no target, so the action is disabled.
			if (application.getProjectManager().getOpenProjects().size() == 1) {
				setEnabled(true);
				element = application.getProjectManager()
						.getOpenProjects().iterator().next();
				return;

			} else {
				setEnabled(false);
				return;
			}

		} else if (selection.size() != 1) {
			setEnabled(false);
			return;
		}

		element = selection.getFirstElement();
 

		if (element instanceof Project) {
			Project project = (Project) element;

			// A closed project lists no children in the tree, so it is not offered as a place for
			// a new folder.
			setEnabled(project.isOpen());

		} else if (element instanceof File) {
		 
			setEnabled(true);

		} else {
			setEnabled(false);
		}
	}	
}
