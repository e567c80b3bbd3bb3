package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleVertex;
import scg.ac.ni.pmf.newgraph.invariants.VertexDoubleValues;

/*
 * AvgDegNeighbors.java
 *
 * Calculates an invariant called "Average degree of neighbors".
 *
 */

/**
 * Calculates the average degrees of the neighbors of each vertex in the graph.
 *
 */
public class AvgDegNeighbors implements InvariantDoubleVertex
{

	/**
	 * Calculates the graph invariant.
	 * @param data data for the currently selected graph
	 * @param values container for the values of this invariant
	 * (this array will be used by the system to display the results.)
	 */
	public void calculate(GraphData data, VertexDoubleValues values)
	{
		// calculate degrees:
		VertexData a, b;
		// deg sums the neighbours' degrees, not the vertex's own degree.
		int deg;
		int n;
		Enumeration i, j;
		i = data.vertices();
		while (i.hasMoreElements())
		{
			a = (VertexData)i.nextElement();
			deg = 0;
			n = 0;
			// Every element the enumeration yields counts once in both deg and n.
			j = a.getNeighbors();
			while (j.hasMoreElements())
			{
				b = (VertexData)j.nextElement();
				deg += b.degree();
				n ++;
			}

			// Degrees 2 and 3 give 2.5; an isolated vertex gives 0.0 / 0, which is NaN in Java,
			// not an exception.
			values.assignValue(a, ((double)deg) / n);
		}
	}

	public String getName()
	{
		return "Average degree of neighbors";
	}

	public String getDescription()
	{
		return "The average degree of neighbors.";
	}
}
