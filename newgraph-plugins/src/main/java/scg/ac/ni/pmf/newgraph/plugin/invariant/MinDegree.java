package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;

/**
 * Calculates the minimal degree of vertices in the selected graph.
 *
 */
public class MinDegree implements InvariantInt
{
	/**
	 * Calculates the minimal degree of vertices in the selected graph.
	 * @param data data for the currently selected graph
	 * @return the minimal degree, or -1 for a graph without vertices
	 */

	public int calculate(GraphData data)
	{
		int min = -1;
		VertexData v;
		Enumeration e = data.vertices();
		while (e.hasMoreElements())
		{
			v = (VertexData)e.nextElement();
			// -1 marks that no vertex has been seen yet, since no degree is negative. The first
			// vertex always replaces it, and an empty graph keeps it.
			if (v.degree() < min || min == -1) min = v.degree();
		}
		return min;
	}

	public String getName()
	{
		return "Min degree";
	}

	public String getDescription()
	{
		return "The vertices with the minimal degree in the graph.";
	}
}
