package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for the graph explorer.
 */
public class GraphExplorerContentProvider implements ITreeContentProvider {

	// root element (project manager)
	private ProjectManager projectManager;

	public GraphExplorerContentProvider(ProjectManager projectManager) {
		this.projectManager = projectManager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object element) {

		if (element instanceof ProjectManager) {
			// returns project list
			ProjectManager projectManager = (ProjectManager) element;
			// The project list is shown as the top level of the tree.
			return projectManager.getProjects().toArray(new Project[0]);

		} else if (element instanceof Project) {
			Project project = (Project) element;

			// returns empty array if project is closed
			if (!project.isOpen()) {
				// Closed projects show no children.
				return new Object[0];
			}

			// it will return array of files under project root
			Object[] kids = project.getRoot().listFiles();
			// listFiles gives null for unreadable or missing directories; an empty array keeps the
			// tree valid.
			return kids == null ? new Object[0] : kids;

		} else if (element instanceof File) {
			// returns array of files under file
			File file = (File) element;
			Object[] kids = file.listFiles();
			return kids == null ? new Object[0] : kids;
		}
		// Unknown element types give null, so hasChildren would throw on them.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object element) {

		if (element instanceof Project) {

			// returns top element
			return projectManager;

		} else if (element instanceof File) {

			File file = (File) element;	
			File parent = file.getParentFile();
			// A file whose parent is a project root reports the project as its parent, so tree
			// paths match how getChildren built them.
			Project project = projectManager.getProject(parent);

			// parent is a project root
			if (project != null) {
				return project;
			}
			
			return parent;
		}
		
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {
		if (getChildren(element).length > 0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object element) {
		return getChildren(element);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.IContentProvider#dispose()
	 */
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer,
	 *      java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
