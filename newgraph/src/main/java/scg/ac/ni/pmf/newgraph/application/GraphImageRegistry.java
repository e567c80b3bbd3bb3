/*
 * Registers the application's icons under fixed keys, each read from a GIF in the icons directory
 * relative to the working directory, for the application's display.
 */
package scg.ac.ni.pmf.newgraph.application;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;

public class GraphImageRegistry extends ImageRegistry {
	public GraphImageRegistry(Application application) {
		super(application.getDisplay());
		// Only URLs and descriptors are built here, and images are created from a descriptor
		// later, so a missing file is not detected in this constructor.
		try {
			put("folder", ImageDescriptor.createFromURL(new URL("file:icons/folder.gif")));
			put("graph", ImageDescriptor.createFromURL(new URL("file:icons/graph.gif")));
			put("graph-app16x16",ImageDescriptor.createFromURL(new URL("file:icons/graph-app16x16.gif")));
			put("graph-app128x128",ImageDescriptor.createFromURL(new URL("file:icons/graph-app128x128.gif")));
			put("project-closed", ImageDescriptor.createFromURL(new URL("file:icons/project-closed.gif")));
			put("project-new",ImageDescriptor.createFromURL(new URL("file:icons/project-new.gif")));
			put("project-open", ImageDescriptor.createFromURL(new URL("file:icons/project-open.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
