/*
 * Creates an empty graph file of one GraphFileType in the directory picked in the graph explorer
 * and opens it in the graph editor. selectionChanged enables the action for an open project or any
 * file or folder. When a closed project or nothing is picked, it enables the action only if
 * exactly one project is open. run delegates to the static newGraph, which resolves the target
 * directory, asks for a name and confirms any overwrite. newGraph then creates or truncates the
 * file, refreshes the explorer and opens the file. run finally clears the returned graph, marks it
 * dirty and calls historySnapshot.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class NewGraphAction extends Action implements ISelectionChangedListener{
	
	private Application application;
	private GraphFileType fileType;
	
	/**
	 * Constructor.
	 * 
	 * @param application
	 *                Application instance.
	 */
	public NewGraphAction(Application application, GraphFileType fileType) { 
		// The menu text is the file type's name, so each file type given to the constructor has
		// its own entry.
		super(fileType.getName());
		
		setId("newgraph"); 
		application.getGraphExplorer().addSelectionChangedListener(this);
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL(
					"file:icons/graph.gif")));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.application = application;
		this.fileType = fileType;
		setEnabled(false);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		// A null result means the dialog was cancelled, an overwrite was declined or opening
		// failed, and nothing more is done then.
		Graph graph = newGraph(application, fileType, null);
		if(graph != null) {
			// An overwritten graph that is already open is emptied too.
			graph.clear();
			graph.setDirty(true);
			graph.historySnapshot();
		}
	}
	
	
	/**
	 * Creates and opens new graph.
	 * 
	 * @param application
	 *                Application instance.
	 * @param fileType
	 *                File type of new graph.
	 */
	public static Graph newGraph(Application application,
			GraphFileType fileType, String name) {
		
		// determine parent directory on which user has selected
		IStructuredSelection selection = (IStructuredSelection) application
				.getGraphExplorer().getSelection();
		File file = null;
		Object element;
		// With nothing selected, the first open project is used. selectionChanged enables this
		// case only when exactly one project is open.
		if (selection.isEmpty()) {
			Project p = (Project) application.getProjectManager()
			.getOpenProjects().iterator().next();
			file = p.getRoot();
			element = p;
		} else {
			element = selection.getFirstElement();
			
			if (element instanceof File) {
				file = (File) element;
			} else if (element instanceof Project) {
				// A closed project stands for the one open project, as selectionChanged allows.
				if (!((Project) element).isOpen())
					element = application.getProjectManager().getOpenProjects().iterator().next();
				file = ((Project) element).getRoot();
			}

			// A selected plain file means its parent directory is the target. For example, picking
			// a/b/g creates the new graph in a/b.
			if (!file.isDirectory()) {
				file = file.getParentFile();
			}
		}
		// Copied into a final variable for the validator. The name argument, when not null,
		// pre-fills the dialog.
		final File parent = file;
		
		// ask user for new graph's name
		InputDialog inputDialog = new InputDialog(application.getShell(),
				"New Graph", "Enter graph name: ", name != null ? name : "",
				new IInputValidator() {

					// The validator checks the typed name without the extension. A name whose file
					// with the extension already exists still passes and reaches the overwrite
					// prompt below.
					public String isValid(String newText) {
						File newFile = new File(parent.getAbsolutePath()
								+ File.separator + newText);

						if (newText.trim().length() == 0) {
							return "Enter graph name"; 
						} else if (!GraphExplorer.validFileName(newText)) {
							return "Error: Illegal name"; 
						} else if (newFile.exists()) {
							return "Error: The same name already exists"; 
						}
						return null;
					}
				});
		// if dialog is confirmed
		if (inputDialog.open() == InputDialog.OK) {
			// create file
			File newFile = new File(file.getAbsolutePath() + "/"
					+ inputDialog.getValue() + "."
					+ fileType.getExtension());

			// For example, typing g for a type whose extension is x checks g in the validator but
			// creates g.x. If g.x exists, the user is asked first, with button 1, No, as the
			// default.
			if (newFile.exists()) {
				MessageDialog dialog = new MessageDialog(
						application.getShell(),
						"Confirm Overwrite", null, new StringBuffer(newFile.getName()).append(" already exists. Overwrite?").toString(), 
						MessageDialog.QUESTION, new String[] {
								"Yes", 
								"No" }, 
						1);

				int result = dialog.open();
				// anything but Yes, closing the window too, keeps the file
				if (result != 0) {
					return null;
				}
			}

			try {
				// An existing file is overwritten with an empty one, so the new graph starts
				// empty.
				new FileOutputStream(newFile).close();
				
				// Refreshed before opening so the new file already appears in the tree.
				application.getGraphExplorer().refresh();
				
				// The file is opened with the chosen type. An open failure is reported with its
				// own message, and newGraph then returns null.
				Graph graph = application.getGraphEditor().open(newFile.getAbsolutePath(), fileType);
				// element is the project or file that was picked, or the project used in its
				// place, so expanding it shows the new graph.
				application.getGraphExplorer().setExpandedState(element, true);
				return graph;
				
			} catch (IOException e) {
				ExceptionHandler.handleException(e);
			} catch (GraphRWException e){
				ExceptionHandler.handleException(e, "Error: Can not open file"); 
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection)) {
			setEnabled(false);
		}

		IStructuredSelection selection = (IStructuredSelection) event
				.getSelection();

		// With nothing selected, newGraph falls back to an open project, so the action is enabled
		// only when exactly one is open.
		if (selection.size() == 0) {
			setEnabled(application.getProjectManager().getOpenProjects().size() == 1);
			return;
			
		} else if (selection.size() != 1) {
			setEnabled(false);
			return;
		}

		Object element = selection.getFirstElement();

		if (element instanceof Project) {
			Project project = (Project) element;
			if(project.isOpen())
				setEnabled(true);
			else {
				// newGraph replaces a closed project with an open one, so this case also needs
				// exactly one open project.
				setEnabled(application.getProjectManager().getOpenProjects().size() == 1);
			}
			
		} else if (element instanceof File) {
			setEnabled(true);
		}
		else {
			setEnabled(false);
		}

	}
}
