package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;

/*
 * CyclomaticNumber.java
 *
 * Calculates the cyclomatic number of the graph.
 *
 */
public class CyclomaticNumber implements InvariantInt
{
	/**
	* Calculates the cyclomatic number of the graph.
	* @param data data of the current graph
	* @return the cyclomatic number
	*/
	public int calculate(GraphData data)
	{
		// processed holds every vertex already placed in a component; any vertex outside it starts
		// a new one.
		Set processed = new HashSet();
		VertexData v, a, b;
		Set toProcess;
		int components = 0;
		Enumeration e, i;
		// find number of connected components
		e = data.vertices();
		while (e.hasMoreElements())
		{
			v = (VertexData)e.nextElement();
			if (!processed.contains(v))
			{
				// new component
				components++;

				// run the BFS:
				toProcess = new HashSet();
				toProcess.add(v);
				while (!toProcess.isEmpty())
				{
					a = (VertexData)toProcess.iterator().next();
					i = a.getNeighbors();
					while (i.hasMoreElements())
					{
						b = (VertexData)i.nextElement();
						// Self-loops are skipped and processed vertices are never re-added, so the
						// search ends once the component is used up.
						if (b.getID() != a.getID() && !processed.contains(b)) toProcess.add(b);
					}

					toProcess.remove(a);
					processed.add(a);
				}
			}
		}
		// m - n + c. For example, a triangle plus an isolated vertex gives 3 - 4 + 2 = 1.
		return data.getNumberOfEdges() - data.getOrder() + components;
	}

	public String getName()
	{
		return "Cyclomatic number";
	}

	public String getDescription()
	{
		return "The cyclomatic number.";
	}
}
