package scg.ac.ni.pmf.newgraph.plugin;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;

/**
 * Builds the small graphs of the plug-in tests.
 */
public class TestGraphs {

	/**
	 * A graph with the given vertex ids, placed on a circle, and edges given as id pairs.
	 */
	public static Graph graph(int[] ids, int[][] edges) throws Exception {
		Graph g = new Graph();
		for (int i = 0; i < ids.length; i++)
			g.createVertex(ids[i], 100 * Math.cos(2 * Math.PI * i / ids.length), 100 * Math.sin(2 * Math.PI * i / ids.length));
		for (int i = 0; i < edges.length; i++)
			g.createEdge(edges[i][0], edges[i][1]);
		return g;
	}

	/**
	 * A graph with vertices 1..n.
	 */
	public static Graph graph(int n, int[][] edges) throws Exception {
		int[] ids = new int[n];
		// For n = 3 the ids are {1, 2, 3}.
		for (int i = 0; i < n; i++)
			ids[i] = i + 1;
		return graph(ids, edges);
	}

	public static final int[][] K4 = { { 1, 2 }, { 1, 3 }, { 1, 4 }, { 2, 3 }, { 2, 4 }, { 3, 4 } };
	public static final int[][] C4 = { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 1 } };
	public static final int[][] C5 = { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 5 }, { 5, 1 } };
	public static final int[][] P4 = { { 1, 2 }, { 2, 3 }, { 3, 4 } };
	/**
	 * A star: vertex 1 joined to 2, 3 and 4.
	 */
	public static final int[][] K13 = { { 1, 2 }, { 1, 3 }, { 1, 4 } };
	/** Two triangles sharing vertex 3. */
	public static final int[][] BOWTIE = { { 1, 2 }, { 2, 3 }, { 3, 1 }, { 3, 4 }, { 4, 5 }, { 5, 3 } };
	/**
	 * Outer cycle 1..5, spokes 1-6 to 5-10, and an inner cycle 6-8-10-7-9-6.
	 */
	public static final int[][] PETERSEN = { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 5 }, { 5, 1 }, { 1, 6 }, { 2, 7 }, { 3, 8 },
			{ 4, 9 }, { 5, 10 }, { 6, 8 }, { 8, 10 }, { 10, 7 }, { 7, 9 }, { 9, 6 } };
}
