package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

import scg.ac.ni.pmf.newgraph.graphdata.GraphIO;

/**
 * Shows projects and folders, and only the files that a graph file type accepts.
 */
public class GraphExplorerFilter extends ViewerFilter {

	private GraphIO graphIO;

	public GraphExplorerFilter(GraphIO graphIO) {
		this.graphIO = graphIO;
	}

	public boolean select(Viewer viewer, Object parentElement, Object element) {
		if (element instanceof File) {
			File file = (File) element;
			return file.isDirectory() || graphIO.accepts(file);
		}
		return true;
	}
}
