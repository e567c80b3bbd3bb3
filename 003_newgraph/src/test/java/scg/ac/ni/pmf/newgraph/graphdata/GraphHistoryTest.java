package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.File;

import junit.framework.TestCase;

/**
 * Undo and redo bring back each state with its dirty flag, and keep the current file.
 */
public class GraphHistoryTest extends TestCase {

	public void testUndoRedo() {
		Graph g = new Graph();
		g.historySnapshot(); // the state as loaded
		g.createVertex(0, 0);
		g.historySnapshot();
		g.createVertex(10, 10);
		g.historySnapshot();

		g.undo();
		assertEquals(1, g.getOrder());
		assertTrue("one vertex differs from the file", g.isDirty());
		g.undo();
		assertEquals(0, g.getOrder());
		assertFalse(g.isDirty());
		assertFalse(g.hasUndo());
		g.redo();
		g.redo();
		assertEquals(2, g.getOrder());
		assertTrue(g.isDirty());
		assertFalse(g.hasRedo());
	}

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
}
