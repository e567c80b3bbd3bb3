/*
 * Gives one exporter a menu entry that writes the active graph to a file the user picks. The
 * constructor registers the action as a graph listener and leaves it disabled, and graphModified
 * enables it only while an active graph exists. run asks for a save path, then hands it to export,
 * which writes the graph's data through the exporter.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.io.GraphExporter;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

/**
 * Exports the active graph through one plug-in exporter, to a file the user names.
 */
public class ExportAction extends Action implements GraphListener {

	private Application application;

	private GraphExporter exporter;

	public ExportAction(Application application, GraphExporter exporter) {
		super(exporter.getName() + "...");
		application.getGraphEditor().addGraphListener(this);
		setToolTipText("Export as " + exporter.getName());
		this.application = application;
		this.exporter = exporter;
		// Stays disabled until the first graph event reports an active graph.
		setEnabled(false);
	}

	public void run() {
		FileDialog dialog = new FileDialog(application.getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*." + exporter.getExtension() });
		dialog.setFilterNames(new String[] { exporter.getName() });
		String path = dialog.open();
		// The dialog gives null when the user cancels, and then nothing is written.
		if (path == null) {
			return;
		}
		// The extension is added only when it is missing: with an extension of "dot", "out"
		// becomes "out.dot", while "out.dot" stays as it is.
		if (!path.endsWith("." + exporter.getExtension())) {
			path += "." + exporter.getExtension();
		}
		export(new File(path));
	}

	/**
	 * Writes the active graph to the file.
	 */
	public void export(File file) {
		Graph graph = application.getGraphEditor().getActiveGraph();
		// With no active graph, export writes nothing and shows no message.
		if (graph == null) {
			return;
		}
		// Either failure is shown to the user with its message and is not thrown further, so
		// callers cannot tell whether the write succeeded.
		try {
			exporter.export(file, graph.getData());
		} catch (GraphRWException e) {
			ExceptionHandler.handleException(e, "Can not export graph: " + e.getMessage());
		} catch (IOException e) {
			ExceptionHandler.handleException(e, "Can not export graph: " + e.getMessage());
		}
	}

	public void graphModified(GraphEvent event) {
		setEnabled(application.getGraphEditor().getActiveGraph() != null);
	}
}
