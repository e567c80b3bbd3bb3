package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntVertex;
import scg.ac.ni.pmf.newgraph.invariants.VertexIntValues;

/**
 * Calculates the distances from the vertex selected with primary selection to other vertices.
 *
 */
public class Distances implements InvariantIntVertex
{
	/**
	 * Calculates the invariant.
	 * @param data data for the currently selected graph
	 * @param values container for the values of this invariant
	 */
	public void calculate(GraphData data, VertexIntValues values)
	{
		// With no primary selection nothing is assigned.
		if (data.getPrimarySelectedVertex() == null) return;

		VertexData v = data.getPrimarySelectedVertex();
		int indexV = data.getIndex(v);
		// Util.distances is read with 0 meaning no path between two distinct vertices.
		int[][] d = Util.distances(data.adjacencyMatrix());

		VertexData a;
		int indexA;
		Enumeration e = data.vertices();
		while (e.hasMoreElements())
		{
			a = (VertexData)e.nextElement();
			indexA = data.getIndex(a);
			// The vertex itself gets 0 here because its own 0 entry would otherwise read as
			// unreachable. Unreachable vertices get Integer.MAX_VALUE.
			if (indexV == indexA)
				values.assignValue(a, 0);
			else
				if (d[indexV][indexA] == 0) values.assignValue(a, Integer.MAX_VALUE);
				else values.assignValue(a, d[indexV][indexA]);
		}
	}

	public String getName()
	{
		return "Distances";
	}

	public String getDescription()
	{
		return "The distances from the selected vertex to other vertices.";
	}
}
