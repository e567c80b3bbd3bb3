/*
 * Runs the selection plug-in actions on P4, and two plug-in actions loaded by name on graphs whose
 * ids have gaps, then checks which vertices and edges end up selected or where vertices moved.
 * JUnit calls setUp before each test method, so every test starts from a fresh, unselected P4.
 */
package scg.ac.ni.pmf.newgraph.plugin;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.plugin.action.SelectIncidentAction;
import scg.ac.ni.pmf.newgraph.plugin.action.SelectInducedSubgraphAction;
import scg.ac.ni.pmf.newgraph.plugin.action.SelectNeighborsAction;
import scg.ac.ni.pmf.newgraph.plugin.action.SelectNonNeighborsAction;

/**
 * Each graph action selects or moves what its description says.
 */
public class GraphActionsTest extends TestCase {

	private Graph p4;

	protected void setUp() throws Exception {
		p4 = TestGraphs.graph(4, TestGraphs.P4);
	}

	/**
	 * Walks ids 1 to the order and concatenates the selected ones, so it fits only graphs numbered
	 * 1..n such as p4; vertices 1 and 3 selected give "13".
	 */
	private String selectedIDs(Graph g) {
		StringBuffer buf = new StringBuffer();
		for (int id = 1; id <= g.getOrder(); id++)
			if (g.getVertex(id).isSelected())
				buf.append(id);
		return buf.toString();
	}

	public void testSelectors() {
		p4.getVertex(2).select();
		GraphAction neighbors = new SelectNeighborsAction();
		assertTrue("one selected vertex is enough", neighbors.isEnabled(p4.getData()));
		// In P4 vertex 2 is adjacent to 1 and 3; the expected "13" also shows that vertex 2 itself
		// is no longer selected.
		neighbors.action(p4, false, false);
		assertEquals("13", selectedIDs(p4));

		p4.clearSelection();
		p4.getVertex(2).select();
		// Vertex 4 is the only vertex other than 2 that is not adjacent to 2.
		new SelectNonNeighborsAction().action(p4, false, false);
		assertEquals("4", selectedIDs(p4));

		p4.clearSelection();
		p4.getVertex(2).select();
		GraphAction incident = new SelectIncidentAction();
		assertTrue(incident.isEnabled(p4.getData()));
		incident.action(p4, false, false);
		// The vertex selection gives way to the two edges at vertex 2.
		assertEquals("", selectedIDs(p4));
		assertTrue(p4.getEdge(1, 2).isSelected() && p4.getEdge(2, 3).isSelected());
		assertEquals(2, p4.getSelectedEdgesNo());

		p4.clearSelection();
		p4.getVertex(1).select();
		p4.getVertex(2).select();
		p4.getVertex(3).select();
		new SelectInducedSubgraphAction().action(p4, false, false);
		// Vertices 1, 2 and 3 induce the edges 1-2 and 2-3; edge 3-4 has an end outside the set.
		assertEquals(2, p4.getSelectedEdgesNo());
		assertFalse(p4.getEdge(3, 4).isSelected());
	}

	public void testBFSTreeSelectsATree() throws Exception {
		// ids with gaps, from 0 as Random graph gives them
		Graph c4 = TestGraphs.graph(new int[] { 0, 5, 6, 9 }, new int[][] { { 0, 5 }, { 5, 6 }, { 6, 9 }, { 9, 0 } });
		GraphAction bfs = (GraphAction) Class.forName("BFSTree").newInstance();
		// Loaded by name from the default package; it stays disabled until some vertex is primary
		// selected.
		assertFalse(bfs.isEnabled(c4.getData()));
		c4.getVertex(0).setPrimarySelected();
		assertTrue(bfs.isEnabled(c4.getData()));
		bfs.action(c4, false, false);
		// A spanning tree on 4 vertices has 3 edges, and a breadth-first search from 0 takes both
		// edges at 0, 0-5 and 9-0.
		assertEquals(4, c4.getSelectedVerticesNo());
		assertEquals(3, c4.getSelectedEdgesNo());
		assertTrue(c4.getEdge(0, 5).isSelected() && c4.getEdge(9, 0).isSelected());
	}

	public void testSeparateComponentsMovesThemApart() throws Exception {
		Graph g = TestGraphs.graph(new int[] { 0, 5, 6, 9 }, new int[][] { { 0, 6 }, { 5, 9 } });
		GraphAction separate = (GraphAction) Class.forName("DFSTree").newInstance();
		separate.action(g, false, false);
		// TestGraphs places 0 at x = 100 and 6 at x = -100, with 5 and 9 near x = 0, so the two
		// components start interleaved and this check can pass only after the action moves them
		// apart.
		float rightOfFirst = Math.max(g.getVertex(0).getX(), g.getVertex(6).getX());
		float leftOfSecond = Math.min(g.getVertex(5).getX(), g.getVertex(9).getX());
		assertTrue(rightOfFirst < leftOfSecond);
	}
}
