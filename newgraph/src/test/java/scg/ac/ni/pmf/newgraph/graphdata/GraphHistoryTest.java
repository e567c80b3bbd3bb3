/*
 * Checks the graph's history: each test records states with historySnapshot, edits the graph, then
 * calls undo or redo and asserts on the vertex count, the dirty flag, the file or the weights. The
 * first snapshot in each history test records the state before the edits.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.File;

import junit.framework.TestCase;

/**
 * Undo and redo bring back each state, mark the graph changed, and keep the current file.
 */
public class GraphHistoryTest extends TestCase {

	public void testUndoRedo() {
		Graph g = new Graph();
		g.historySnapshot(); // the state as loaded
		g.createVertex(0, 0);
		g.historySnapshot();
		g.setDirty(false); // saved

		// Undo goes back to the empty state while the saved file holds one vertex, so the graph
		// differs from the file and must stay dirty.
		g.undo();
		assertEquals(0, g.getOrder());
		assertTrue("the file still holds the vertex", g.isDirty());
		assertFalse(g.hasUndo());
		g.redo();
		assertEquals(1, g.getOrder());
		assertTrue(g.isDirty());
		assertFalse(g.hasRedo());
	}

	/**
	 * The file is changed after both snapshots, as a save-as would do, and neither undo nor redo
	 * may bring back old.graphml.
	 */
	public void testUndoKeepsTheFileOfSaveAs() {
		Graph g = new Graph();
		g.setFile(new File("old.graphml"));
		g.historySnapshot();
		g.createVertex(0, 0);
		g.historySnapshot();
		g.setFile(new File("new.graphml"));
		g.undo();
		assertEquals(new File("new.graphml"), g.getFile());
		g.redo();
		assertEquals(new File("new.graphml"), g.getFile());
	}

	/**
	 * An edge made again between IDs 1 and 2 must start without the cost weight of the deleted
	 * edge, and both snapshots must report a change.
	 */
	public void testWeightedEdgeDeletedThenSnapshot() {
		Graph g = new Graph();
		Edge e = g.createEdge(g.createVertex(0, 0), g.createVertex(1, 1));
		g.addWeight(e.getData(), new WeightEdgeInt("cost"), 3);
		g.historySnapshot();
		g.deleteEdge(e);
		assertTrue(g.historySnapshot());
		g.createEdge(1, 2);
		assertTrue(g.historySnapshot());
		assertFalse(g.hasWeight(g.getEdge(1, 2).getData(), new WeightEdgeInt("cost")));
	}

	/**
	 * Setting a weight alone counts as a change: the snapshot returns true, the graph turns dirty,
	 * and undo removes the weight.
	 */
	public void testWeightSetIsASnapshotAndUndone() {
		Graph g = new Graph();
		Vertex v = g.createVertex(0, 0);
		g.historySnapshot(); // the state as loaded
		g.addWeight(v.getData(), new WeightVertexInt("w"), 7);
		assertTrue(g.historySnapshot());
		assertTrue(g.isDirty());
		g.undo();
		assertFalse(g.hasWeight(g.getVertex(v.getID()).getData(), new WeightVertexInt("w")));
	}
}
