/*
 * Pastes the graph fragment held in the application clipboard into the active graph. Each copied
 * vertex and edge is created anew at an offset from its copied position. The pasted items become
 * the selection, and a history snapshot is recorded. As a GraphListener, the action re-checks on
 * every graph event whether pasting is possible.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class PasteAction extends Action implements GraphListener {

	private GraphEditor editor;
	private Application application;

	public PasteAction(GraphEditor editor, Application application) {
		super("&Paste");
		this.editor = editor;
		this.application = application;
		editor.addGraphListener(this);
		setToolTipText("Paste");
		setAccelerator(Application.COMMAND_KEY + 'V');
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/paste.gif")));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/paste-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The offset grows with repeated pastes of the same clipboard object: the first paste shifts
	 * by 16,16, the second by 32,32, and so on.
	 */
	private float tx = 0;
	private float ty = 0;
	private static final float TRANSLATE_X = 16;
	private static final float TRANSLATE_Y = 16;
	private ClipboardObject lastObject = null;
	public void run() {
		Graph graph = editor.getActiveGraph();
		if (graph == null) {
			return;
		}
		ClipboardObject co = (ClipboardObject)application.getClipboard().getContents(GraphTransfer.getInstance());
		if (co == null) {
			return;
		}
		// Content that does not equal the last pasted object resets the offset to zero before 16
		// is added, so a new clipboard object starts at 16,16.
		if (!co.equals(lastObject)) {
			tx = 0;
			ty = 0;
			lastObject = co;
		}
		tx += TRANSLATE_X;
		ty += TRANSLATE_Y;
		// Maps each copied vertex ID to the ID of its new vertex, so that the edges can be rewired
		// to the pasted copies.
		Map ids = new HashMap();
		Set selection = new HashSet();
		for (Iterator iter = co.getVertices().iterator(); iter.hasNext();) {
			Vertex v = (Vertex)iter.next();
			Vertex v2 = graph.createVertex(v.getX()+tx, v.getY()+ty);
			ids.put(new Integer(v.getID()), new Integer(v2.getID()));
			selection.add(v2);
		}
		for (Iterator iter = co.getEdges().iterator(); iter.hasNext();) {
			Edge edge = (Edge)iter.next();
			// Both edge endpoints are resolved through ids, so each endpoint must be among the
			// clipboard's vertices.
			int sid = ((Integer)ids.get(new Integer(edge.getIDA()))).intValue();
			int eid = ((Integer)ids.get(new Integer(edge.getIDB()))).intValue();
			selection.add(graph.createEdge(sid, eid));
		}
		graph.setSelection(selection);
		graph.historySnapshot();
	}
	public void graphModified(GraphEvent event) {
		// Enabled only while a graph is active and the clipboard holds content of the graph
		// transfer type.
		setEnabled(editor.getActiveGraph() != null && application.getClipboard().getContents(GraphTransfer.getInstance()) != null);
	}
}
