package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;

import org.eclipse.jface.viewers.ViewerSorter;

/**
 * A graph explorer sorter. Projects are listed first, then directories, then
 * files.
 */
public class GraphExplorerSorter extends ViewerSorter{
	
	/**
	 * Lower categories sort first: projects 0, directories 1, files 2, anything else 3; within a
	 * category the default name order applies.
	 */
	public int category(Object element) {
		if (element instanceof Project) {
			return 0;
		}else if (element instanceof File) {
			return ((File) element).isDirectory() ? 1 : 2; 
		}
		return 3;
	}
	
}
