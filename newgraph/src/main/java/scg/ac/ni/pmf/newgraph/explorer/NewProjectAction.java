/*
 * Creates a project from the New Project dialog. Once the user confirms, it builds an open Project
 * from the entered name and directory and creates that directory if it is missing. It then
 * registers the project with the project manager and refreshes the explorer tree. If the directory
 * cannot be created, an error box is shown and nothing is registered.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;

import scg.ac.ni.pmf.newgraph.application.Application;

public class NewProjectAction extends Action {
	private Application application;

	public NewProjectAction(Application application) {
		super("Project...");
		setId("new-project");
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/project-new.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		this.application = application;
	}

	public void run() {
		NewProjectDialog dialog = new NewProjectDialog(application.getShell(),
				application.getProjectManager());

		int result;
		// The dialog is opened once; any result other than OK, such as cancel or closing the
		// window, ends the action without creating anything.
		while (true) {
			result = dialog.open();
			if (result != Window.OK)
				return;
			else
				break;
		}

		Project project = new Project();
		project.setName(dialog.getName());
		project.setOpen(true);
		project.setRoot(new File(dialog.getRoot()));

		// The existence check comes first because mkdirs returns false for a directory that
		// already exists, which would otherwise be reported as a failure.
		if (!project.getRoot().exists()) {
			if (!project.getRoot().mkdirs()) {
				new MessageDialog(application.getShell(),
						"Error", null,
						new StringBuffer("Can not create directory '")
								.append(dialog.getRoot()).append("'")
								.toString(), MessageDialog.ERROR,
						new String[]{"OK"}, 0).open();
				return;
			}
		}

		application.getProjectManager().newProject(project);
		application.getGraphExplorer().refresh();
	}
}
