/*
 * Reads and writes graphs by handing each file to a GraphFileType chosen by whether it accepts the
 * file. The types are loaded lazily into a map sorted by name: GraphML first, then one instance
 * per plugin class, and a plugin type with the same name replaces an earlier one. open finds an
 * accepting type and reads into a new Graph, save writes with the graph's stored file and type,
 * and saveAs lets the user choose a path in an SWT dialog filtered by the types. getNewActions
 * offers one new-graph action per type.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.explorer.NewGraphAction;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;
import scg.ac.ni.pmf.newgraph.io.GraphMLFileType;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class GraphIO {
	public GraphIO(Application application) {
		this.application = application;
	}

	public boolean accepts(File file) {
		Iterator iter = getFileTypes().values().iterator();
		while (iter.hasNext()) {
			GraphFileType type = (GraphFileType)iter.next();
			if (type.accepts(file)) {
				return true;
			}
		}
		return false;
	}
	
	public Graph open(String absolutePath) throws GraphRWException, IOException {
		File file = new File(absolutePath);
		if (!file.exists()) {
			// A missing file is reported as GraphRWException, not IOException.
			throw new GraphRWException(new StringBuffer("file \"").append(file.getAbsolutePath()).append("\" does not exist").toString());
		}
		Iterator iter = getFileTypes().values().iterator();
		GraphFileType fileType;
		// Types are tried in name order, so when two accept the same file, the one whose name
		// sorts first wins. If none accepts it, a GraphRWException is thrown.
		while (true) {
			if (!iter.hasNext()) {
				throw new GraphRWException("unknown file type");
			}
			fileType = (GraphFileType)iter.next();
			if (fileType.accepts(file)) {
				break;
			}
		}
		return open(absolutePath, fileType);
	}

	public Graph open(String absolutePath, GraphFileType fileType) throws GraphRWException, IOException {
		Graph graph = new Graph();
		File file = new File(absolutePath);
		// This overload can be called directly with any type, so acceptance is checked again
		// before reading.
		if (fileType.accepts(file)) {
			fileType.read(file, graph);
			// File and type are attached only after read returns; a failing read throws before the
			// graph is handed out.
			graph.setFile(file);
			graph.setFileType(fileType);
		} else {
			throw new GraphRWException("unknown file type");
		}
		return graph;
	}

	public void save(Graph graph) throws GraphRWException, IOException {
		// Uses the file and type attached by open or saveAs. The dirty flag is cleared only if
		// write returns without throwing.
		graph.getFileType().write(graph.getFile(), graph.getData());
		graph.setDirty(false);
	}

	public void saveAs(Graph graph, Shell shell) throws GraphRWException, IOException {
		FileDialog dialog = new FileDialog(shell, SWT.SAVE);
		dialog.setFilterExtensions(getExtensions());
		dialog.setFilterNames(getNames());
		String fileName = graph.getAbsolutePath();
		String extension = graph.getFileType().getExtension();
		// The dialog is prefilled without the current extension, e.g. "/g/net.graphml" with
		// extension "graphml" becomes "/g/net".
		if (fileName.endsWith(new StringBuffer(".").append(extension).toString())) {
			fileName = fileName.substring(0, fileName.length() - extension.length() - 1);
		}
		dialog.setFileName(fileName);
		fileName = dialog.open();
		// SWT returns null when the dialog is cancelled; the graph is then left unchanged.
		if (fileName == null) {
			return;
		}
		File file = new File(fileName);
		try {
			// Creating the file first makes an unwritable location fail before any type is chosen,
			// and that failure is reported as GraphRWException.
			file.createNewFile();
		} catch (IOException e) {
			throw new GraphRWException(new StringBuffer("Cannot open the file \"").append(file.getName()).append("\" for writing").toString());
		}
		// If no type accepts the chosen name, the graph keeps its previous file type. The graph
		// takes the new file and type only after they are written.
		GraphFileType fileType = graph.getFileType();
		// The field is read directly; the getExtensions call above has already filled it through
		// getFileTypes.
		Iterator iter = fileTypes.values().iterator();
		while (iter.hasNext()) {
			GraphFileType type = (GraphFileType)iter.next();
			if (type.accepts(file)) {
				fileType = type;
				break;
			}
		}
		fileType.write(file, graph.getData());
		graph.setFileType(fileType);
		graph.setFile(file);
		graph.setDirty(false);
	}

	public Collection getNewActions() {
		Collection actions = new Vector();
		Iterator iter = getFileTypes().values().iterator();
		while (iter.hasNext()) {
			GraphFileType type = (GraphFileType)iter.next();
			actions.add(new NewGraphAction(application, type));
		}
		return actions;
	}

	private Map getFileTypes() {
		if (fileTypes == null) {
			fileTypes = new TreeMap();
			GraphFileType fileType = new GraphMLFileType();
			fileTypes.put(fileType.getName(), fileType);
			Iterator iter = application.getPluginClassLoader().getFileTypeClasses().iterator();
			while (iter.hasNext()) {
				try {
					Class fileTypeClass = (Class)iter.next();
					// A class that cannot be instantiated is reported and skipped, and the
					// remaining classes are still loaded.
					fileType = (GraphFileType)fileTypeClass.newInstance();
					fileTypes.put(fileType.getName(), fileType);
				} catch (InstantiationException e) {
					ExceptionHandler.handleException(e);
				} catch (IllegalAccessException e) {
					ExceptionHandler.handleException(e);
				}
			}
		}
		return fileTypes;
	}

	private GraphFileType getFileType(String name) {
		return (GraphFileType)getFileTypes().get(name);
	}

	private String[] getExtensions() {
		if (extensions == null) {
			Map fileTypes = getFileTypes();
			// Extensions and names come from the values of the same sorted map, so index i of both
			// arrays refers to the same type, which keeps the dialog's filter pairs aligned.
			extensions = new String[fileTypes.size()];
			int i = 0;
			Iterator iter = fileTypes.values().iterator();
			while (iter.hasNext()) {
				GraphFileType type = (GraphFileType)iter.next();
				extensions[i++] = new StringBuffer("*.").append(type.getExtension()).toString();
			}
		}
		return extensions;
	}

	private String[] getNames() {
		if (names == null) {
			Map fileTypes = getFileTypes();
			names = new String[fileTypes.size()];
			int i = 0;
			Iterator iter = fileTypes.values().iterator();
			while (iter.hasNext()) {
				GraphFileType type = (GraphFileType)iter.next();
				names[i++] = type.getName();
			}
		}
		return names;
	}

	private Application application;
	private Map fileTypes;
	private String[] extensions;
	private String[] names;
}
