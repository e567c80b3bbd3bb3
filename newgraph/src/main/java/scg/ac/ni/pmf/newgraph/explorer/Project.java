package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;

/**
 * A project: a named folder of graphs, open or closed.
 */
public class Project {

	/**
	 * ProjectManager indexes each project by both name and root, so neither should change while
	 * the project is registered there.
	 */
	private String name;
	private boolean open;
	private File root;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/**
	 * Returns the project's folder.
	 */
	public File getRoot() {
		return root;
	}

	public void setRoot(File root) {
		this.root = root;
	}
}
