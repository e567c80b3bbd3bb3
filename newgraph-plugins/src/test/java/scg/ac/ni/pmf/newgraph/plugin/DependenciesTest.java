package scg.ac.ni.pmf.newgraph.plugin;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.dependency.ParamDPD;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.plugin.dpd.GeneralizedLineGraph;
import scg.ac.ni.pmf.newgraph.plugin.dpd.GeneralizedLineGraphRoot;
import scg.ac.ni.pmf.newgraph.plugin.dpd.LineGraph;
import scg.ac.ni.pmf.newgraph.plugin.dpd.Sum;

/**
 * Each dependency builds its graph from its sources.
 */
public class DependenciesTest extends TestCase {

	/**
	 * The three edges of K1,3 all meet at the centre, so they are pairwise adjacent in the line
	 * graph: 3 vertices and 3 edges.
	 */
	public void testLineGraphOfStarIsTriangle() throws Exception {
		LineGraph lg = new LineGraph();
		lg.setSource(TestGraphs.graph(4, TestGraphs.K13).getData());
		Graph g = new Graph();
		lg.create(g);
		assertEquals(3, g.getOrder());
		assertEquals(3, g.getNumberOfEdges());
		// the manager keeps its dependencies sorted: the same dependency of the same graph is equal
		assertEquals(0, new ParamDPD(lg, "g").compareTo(new ParamDPD(lg, "g")));
	}

	public void testGeneralizedLineGraph() throws Exception {
		// P3 with one petal at the middle vertex: the two edge vertices and the two petal vertices
		// form K4 less the edge between the petal vertices
		Graph p3 = TestGraphs.graph(3, new int[][] { { 1, 2 }, { 2, 3 } });
		WeightVertexInt a = new WeightVertexInt("a");
		// Weight 1 on the middle vertex and 0 on the ends: one petal in all.
		for (int id = 1; id <= 3; id++)
			p3.addWeight(p3.getVertex(id).getData(), a, id == 2 ? 1 : 0);
		GeneralizedLineGraph glg = new GeneralizedLineGraph();
		glg.setSource(p3.getData());
		glg.setWeight(a);
		Graph g = new Graph();
		glg.create(g);
		assertEquals(4, g.getOrder());
		// K4 has 6 edges, and 6 less the one between the petal vertices gives 5.
		assertEquals(5, g.getNumberOfEdges());
	}

	public void testRootOfLineGraph() throws Exception {
		// the root of the line graph of P5 (that is, of P4) is P5 again
		GeneralizedLineGraphRoot root = new GeneralizedLineGraphRoot();
		root.setSource(TestGraphs.graph(4, TestGraphs.P4).getData());
		root.setWeight(new WeightVertexInt("a"));
		Graph g = new Graph();
		root.create(g);
		// Order 5 and size 4, as for P5.
		assertEquals(5, g.getOrder());
		assertEquals(4, g.getNumberOfEdges());
	}

	private static Graph sum(Graph a, Graph b) {
		Sum sum = new Sum();
		sum.setGa(a.getData());
		sum.setGb(b.getData());
		Graph g = new Graph();
		sum.create(g);
		return g;
	}

	public void testSum() throws Exception {
		Graph k2 = TestGraphs.graph(2, new int[][] { { 1, 2 } });
		// The counts match the Cartesian product: order n1*n2 and size n1*m2 + n2*m1. For K2 + K2
		// that is 4 and 2 + 2 = 4.
		Graph c4 = sum(k2, k2);
		assertEquals(4, c4.getOrder());
		assertEquals(4, c4.getNumberOfEdges());
		// P3 + K2 is the ladder with three rungs
		Graph ladder = sum(TestGraphs.graph(3, new int[][] { { 1, 2 }, { 2, 3 } }), k2);
		assertEquals(6, ladder.getOrder());
		// 3*2 = 6 vertices and 3*1 + 2*2 = 7 edges.
		assertEquals(7, ladder.getNumberOfEdges());
	}
}
