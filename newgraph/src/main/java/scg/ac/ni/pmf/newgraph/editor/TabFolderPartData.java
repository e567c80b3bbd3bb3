package scg.ac.ni.pmf.newgraph.editor;

import scg.ac.ni.pmf.newgraph.application.Application;

/**
 * Saved state of a tab folder: the data of its tabs.
 */
public class TabFolderPartData extends ContainerPartData {

	public TabFolderPartData() {
	}

	/**
	 * The tab folder is created first so addChildren can attach each saved child part to it.
	 */
	public ReparentablePart createPart(ContainerPart parent, Application application) {
		TabFolderPart part = new TabFolderPart(parent, application.getGraphEditor());
		addChildren(part, application);
		return part;
	}
}
