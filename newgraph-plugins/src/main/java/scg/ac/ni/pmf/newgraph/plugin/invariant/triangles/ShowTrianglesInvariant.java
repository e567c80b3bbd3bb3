/*
 * Edge invariant that labels the edges of each triangle with that triangle's number. It lists all
 * 3-cycles of the adjacency matrix and maps each index back to a vertex through Utils.vertices,
 * then looks up the edge between each pair of consecutive vertices.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.triangles;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.EdgeIntValues;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class ShowTrianglesInvariant implements InvariantIntEdge
{

	public String getName()
	{
		return "Show triangles";
	}

	public String getDescription()
	{
		return "Enumerates the edges of the triangles of the graph.";
	}

	public void calculate(GraphData graph, EdgeIntValues eiv)
	{
		// Each cycle comes back as a list of matrix indices. Index i is the i-th vertex.
		ArrayList tc = Utils.findAllCycles(graph.adjacencyMatrix(), 3);
		VertexData[] vertices = Utils.vertices(graph);

		for (int i = 0; i < tc.size(); i++)
		{
			ArrayList triangle = (ArrayList) tc.get(i);

			// Pairs j and j + 1 for j = 0..2, so each cycle list must hold at least four indices.
			// Triangle i gets the value i + 1, so the first triangle is numbered 1.
			for (int j = 0; j < 3; j++)
			{
				VertexData a = vertices[((Integer) triangle.get(j)).intValue()];
				VertexData b = vertices[((Integer) triangle.get(j + 1)).intValue()];
				EdgeData ed = graph.getEdge(a, b);
				eiv.assignValue(ed, i + 1);
			}
		}
	}
}
