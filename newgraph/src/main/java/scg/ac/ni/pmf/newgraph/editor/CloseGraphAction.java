/*
 * Menu action labelled Close that closes the editor's active graph and does nothing when no graph
 * is active.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.IOException;

import org.eclipse.jface.action.Action;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class CloseGraphAction extends Action {
    private GraphEditor editor;

    public CloseGraphAction(GraphEditor editor) {
        super("Close");
        this.editor = editor;
    }

    public void run() {
        Graph graph = editor.getActiveGraph();
        if (graph != null) {
            try {
                // close can throw GraphRWException or IOException; both go to the shared
                // ExceptionHandler instead of propagating out of run.
                editor.close(graph);
            } catch (GraphRWException e) {
                ExceptionHandler.handleException(e);
            } catch (IOException e) {
                ExceptionHandler.handleException(e);
            }
        }
    }
}
