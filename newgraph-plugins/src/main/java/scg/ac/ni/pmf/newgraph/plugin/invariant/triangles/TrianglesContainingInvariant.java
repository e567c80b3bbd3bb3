/*
 * Counts the triangles through the primary selected vertex by listing the 3-cycles that contain
 * its matrix index; with no vertex selected the result is 0.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.triangles;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class TrianglesContainingInvariant implements InvariantInt
{

	public String getName()
	{
		return "Triangles containing";
	}

	public String getDescription()
	{
		return "Calculates the number of triangles that contain the selected point.";
	}

	public int calculate(GraphData graph)
	{
		VertexData vd = graph.getPrimarySelectedVertex();

		if (vd == null)
			return 0;

		int v = graph.getIndex(vd);

		// Only the number of cycles found is used, not the vertices in them.
		ArrayList tc = Utils.findAllCycles(graph.adjacencyMatrix(), 3, v);
		return tc.size();
	}
}
