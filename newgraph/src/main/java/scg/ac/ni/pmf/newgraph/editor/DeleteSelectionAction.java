/*
 * Deletes the active graph's selection and then takes a history snapshot. Unlike copy and cut, it
 * starts disabled and then enables itself from the graph carried by each event, whenever that
 * graph's selection is not empty.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;

import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;

public class DeleteSelectionAction extends Action implements GraphListener {
    private GraphEditor editor;

    public DeleteSelectionAction(GraphEditor editor) {
        super("&Delete Selection");
        this.editor = editor;
        editor.addGraphListener(this);
        setToolTipText("Delete");
        setAccelerator(SWT.DEL);
        try {
            setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/delete.gif")));
            setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/delete-dis.gif")));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        setEnabled(false);
    }

    public void graphModified(GraphEvent event) {
        // Reads the graph from the event rather than from the editor, so it needs a non-null
        // event; for that reason the constructor sets the initial state directly.
        setEnabled(event.getGraph() != null && !event.getGraph().isSelectionEmpty());
    }

    public void run() {
        editor.getActiveGraph().deleteSelection();
        editor.getActiveGraph().historySnapshot();
    }

}
