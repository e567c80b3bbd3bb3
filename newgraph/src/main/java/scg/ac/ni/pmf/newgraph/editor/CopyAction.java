/*
 * Copies the active graph's selected vertices, plus the selected edges whose two ends are both
 * selected, onto the application clipboard as a single ClipboardObject. The action is enabled only
 * while a graph with at least one selected vertex is active. CutAction shares the static
 * copySelectionToClipboard, which is why the application is kept in a static field set by the
 * constructor. A CopyAction must therefore be constructed before either action runs.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.dnd.Transfer;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class CopyAction extends Action implements GraphListener {
    private GraphEditor editor;
    private static Application application;

    public CopyAction(GraphEditor editor, Application application) {
        super("&Copy");
        this.editor = editor;
        CopyAction.application = application;
        editor.addGraphListener(this);
        setToolTipText("Copy");
        setAccelerator(Application.COMMAND_KEY + 'C');
        try {
            setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/copy.gif")));
            setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/copy-dis.gif")));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Called with null to set the initial enabled state, which works because graphModified
        // ignores its event.
        graphModified(null);
    }

    public void run() {
        copySelectionToClipboard(editor);
        editor.graphModified(new GraphEvent(editor.getActiveGraph()));
    }

    static void copySelectionToClipboard(GraphEditor editor) {
        Graph graph = editor.getActiveGraph();
        // An empty vertex selection puts nothing on the clipboard and leaves its earlier contents
        // in place.
        if (graph.getSelectedVerticesNo() == 0) {
            return;
        }
        ClipboardObject co = new ClipboardObject();
        co.setVertices(new Vector());
        co.setEdges(new Vector());
        for (Enumeration e = graph.selectedVertices(); e.hasMoreElements();) {
            Vertex v = (Vertex) e.nextElement();
            co.getVertices().add(v);
        }
        for (Enumeration e = graph.selectedEdges(); e.hasMoreElements();) {
            Edge edge = (Edge) e.nextElement();
            // An edge is kept only when both ends are selected: a selected edge from a selected
            // vertex to an unselected one is not copied.
            if (edge.getVertexA().isSelected() && edge.getVertexB().isSelected()) co.getEdges().add(edge);
        }
        application.getClipboard().setContents(new ClipboardObject[]{co}, new Transfer[]{GraphTransfer.getInstance()});
    }

    public void graphModified(GraphEvent event) {
        setEnabled(editor.getActiveGraph() != null && editor.getActiveGraph().getSelectedVerticesNo() > 0);
    }
}
