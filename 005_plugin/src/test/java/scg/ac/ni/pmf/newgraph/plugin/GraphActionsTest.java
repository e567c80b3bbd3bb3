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

	private String selectedIDs(Graph g) {
		StringBuffer buf = new StringBuffer();
		for (int id = 1; id <= g.getOrder(); id++)
			if (g.getVertex(id).isSelected())
				buf.append(id);
		return buf.toString();
	}

	public void testSelectors() {
		p4.getVertex(2).select();
		new SelectNeighborsAction().action(p4, false, false);
		assertEquals("13", selectedIDs(p4));

		p4.clearSelection();
		p4.getVertex(2).select();
		new SelectNonNeighborsAction().action(p4, false, false);
		assertEquals("4", selectedIDs(p4));

		p4.clearSelection();
		p4.getVertex(2).select();
		GraphAction incident = new SelectIncidentAction();
		assertTrue(incident.isEnabled(p4.getData()));
		incident.action(p4, false, false);
		assertEquals("", selectedIDs(p4));
		assertTrue(p4.getEdge(1, 2).isSelected() && p4.getEdge(2, 3).isSelected());
		assertEquals(2, p4.getSelectedEdgesNo());

		p4.clearSelection();
		p4.getVertex(1).select();
		p4.getVertex(2).select();
		p4.getVertex(3).select();
		new SelectInducedSubgraphAction().action(p4, false, false);
		assertEquals(2, p4.getSelectedEdgesNo());
		assertFalse(p4.getEdge(3, 4).isSelected());
	}

	public void testBFSTreeSelectsATree() throws Exception {
		Graph c4 = TestGraphs.graph(4, TestGraphs.C4);
		GraphAction bfs = (GraphAction) Class.forName("BFSTree").newInstance();
		assertFalse(bfs.isEnabled(c4.getData()));
		c4.getVertex(1).setPrimarySelected();
		assertTrue(bfs.isEnabled(c4.getData()));
		bfs.action(c4, false, false);
		assertEquals(4, c4.getSelectedVerticesNo());
		assertEquals(3, c4.getSelectedEdgesNo());
		assertTrue(c4.getEdge(1, 2).isSelected() && c4.getEdge(1, 4).isSelected());
	}

	public void testSeparateComponentsMovesThemApart() throws Exception {
		Graph g = TestGraphs.graph(4, new int[][] { { 1, 3 }, { 2, 4 } });
		GraphAction separate = (GraphAction) Class.forName("DFSTree").newInstance();
		separate.action(g, false, false);
		float rightOfFirst = Math.max(g.getVertex(1).getX(), g.getVertex(3).getX());
		float leftOfSecond = Math.min(g.getVertex(2).getX(), g.getVertex(4).getX());
		assertTrue(rightOfFirst < leftOfSecond);
	}
}
