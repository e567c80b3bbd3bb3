/*
 * Cuts the active graph's selection by copying it to the clipboard through CopyAction's shared
 * method, then deleting it from the graph and taking a history snapshot. It is enabled only while
 * a graph with at least one selected vertex is active.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;

public class CutAction extends Action implements GraphListener {
    private GraphEditor editor;

    public CutAction(GraphEditor editor) {
        super("Cu&t");
        this.editor = editor;
        editor.addGraphListener(this);
        setToolTipText("Cut");
        setAccelerator(Application.COMMAND_KEY + 'X');
        try {
            setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/cut.gif")));
            setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/cut-dis.gif")));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        graphModified(null);
    }

    public void run() {
        // Copying runs first, while the selection is still in the graph.
        CopyAction.copySelectionToClipboard(editor);
        Graph graph = editor.getActiveGraph();
        graph.deleteSelection();
        // Taken after the deletion, in the same order as DeleteSelectionAction uses.
        graph.historySnapshot();
    }

    public void graphModified(GraphEvent event) {
        setEnabled(editor.getActiveGraph() != null && editor.getActiveGraph().getSelectedVerticesNo() > 0);
    }
}
