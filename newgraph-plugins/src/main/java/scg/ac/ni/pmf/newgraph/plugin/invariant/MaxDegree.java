package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;

/**
 * Calculates the maximal degree of vertices in the selected graph.
 */
public class MaxDegree implements InvariantInt
{
	/**
	 * Calculates the maximal degree of vertices in the graph.
	 * @param data data of the current graph
	 * @return the maximal degree
	 */
	public int calculate(GraphData data)
	{
		// Starting at 0 makes a graph without vertices return 0, the same as one with only
		// isolated vertices.
		int max = 0;
		VertexData v;
		Enumeration e = data.vertices();
		while (e.hasMoreElements())
		{
			v = (VertexData)e.nextElement();
			if (v.degree() > max) max = v.degree();
		}
		return max;
	}

	public String getName()
	{
		return "Max degree";
	}

	public String getDescription()
	{
		return "The vertices with the maximal degree in the graph.";
	}
}
