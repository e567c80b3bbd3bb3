/*
 * Supplies the text and icon for each node of the graph explorer tree. Files and folders show
 * their own name and projects their project name, while icons are taken from the shared image
 * registry by key.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import scg.ac.ni.pmf.newgraph.graphdata.GraphIO;

public class GraphExplorerLabelProvider extends LabelProvider {

	private GraphExplorer graphExplorer;
	private ImageRegistry imageRegistry; 
	private GraphIO graphIO;

	public GraphExplorerLabelProvider(GraphExplorer graphExplorer, ImageRegistry imageRegistry, GraphIO graphIO) {
		this.graphExplorer = graphExplorer;
		this.imageRegistry = imageRegistry;
		this.graphIO = graphIO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ILabelProvider#getText(java.lang.Object)
	 */
	public String getText(Object element) {
		
		if (element instanceof File) {
			File file = (File) element;
			return file.getName();
		} else if (element instanceof Project){
			Project project = (Project) element;
			return project.getName();
		}
		// Elements that are neither a File nor a Project get no text.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {
		
		if (element instanceof File) {
			File file = (File) element;
			if (file.isDirectory()) {
				// Directories are tested first, so a folder gets the folder icon even if graphIO
				// would accept it.
				return imageRegistry.get("folder"); 
			} else if (graphIO.accepts(file)) {  
				// Only files that graphIO accepts get the graph icon. Any other plain file falls
				// through to a null image.
				return imageRegistry.get("graph"); 
			}
		} else if (element instanceof Project) {
			Project project = (Project) element;
			
			// The icon follows the project's open state, so a refresh after opening or closing
			// updates it.
			if (project.isOpen()) {
				return imageRegistry.get("project-open");
			} else { 
				return imageRegistry.get("project-closed");
			}
			
		}
		return null;
	}

}
