package scg.ac.ni.pmf.newgraph.editor;

import java.util.Vector;

import junit.framework.TestCase;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

/**
 * A ClipboardObject goes through the system clipboard and comes back equal; needs a display.
 */
public class GraphTransferTest extends TestCase {

	public void testClipboardObjectSurvivesClipboard() {
		// the display must exist before the Clipboard class is loaded
		Display display = Display.getDefault();
		Graph g = new Graph();
		Vertex a = g.createVertex(1, 2);
		Vertex b = g.createVertex(3, 4);
		ClipboardObject co = new ClipboardObject();
		co.setVertices(new Vector());
		co.getVertices().add(a);
		co.getVertices().add(b);
		co.setEdges(new Vector());
		co.getEdges().add(g.createEdge(a, b));

		// The object makes a full trip through the system clipboard, so GraphTransfer must convert
		// it both ways and equals must hold on the result.
		Clipboard clipboard = new Clipboard(display);
		clipboard.setContents(new Object[] { co }, new Transfer[] { GraphTransfer.getInstance() });
		ClipboardObject read = (ClipboardObject) clipboard.getContents(GraphTransfer.getInstance());
		// Freed before the assertion, so a failed comparison still releases the clipboard.
		clipboard.dispose();
		assertEquals(co, read);
	}
}
