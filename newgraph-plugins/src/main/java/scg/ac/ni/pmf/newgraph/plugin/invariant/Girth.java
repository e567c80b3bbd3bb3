/*
 * Finds the shortest cycle length by running a level-by-level BFS from each vertex, bounded by the
 * best length found so far; a graph with no cycle yields Integer.MAX_VALUE.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;

/*
* Calculates the girth of the graph.
*/
public class Girth implements InvariantInt
{
	/**
	* Calculates the invariant.
	* @param data data of the currently selected graph
	* @return the girth
	*/
	public int calculate(GraphData data)
	{
		// n + 2 exceeds any cycle length, so it marks that no cycle was found.
		int girth = data.getOrder() + 2;
		Enumeration e = data.vertices();
		VertexData v;
		int smallestCycle;
		while (e.hasMoreElements())
		{
			v = (VertexData) e.nextElement();
			smallestCycle = smallestCycle(v, data, girth);
			if ((girth == 0) || (smallestCycle != 0 && smallestCycle < girth)) girth = smallestCycle;
		}
		if (girth == data.getOrder() + 2) girth = Integer.MAX_VALUE;
			return girth;
	}

	private int smallestCycle(VertexData v, GraphData data, int min)
	{
		Set processed = new HashSet();
		Set toProcess;
		int d = 1;

		VertexData a, b;
		Set newToProcess;
		Enumeration j;

		// run the BFS:
		toProcess = new HashSet();
		toProcess.add(v);
		processed.add(v);
		// Stops once deeper levels can only give cycles of 2d-1 or more, or once min reaches 3,
		// the shortest possible.
		while ((d*2 <= min) && (min > 3))
		{
			newToProcess = new HashSet();
			Iterator iterator = toProcess.iterator();
			while (iterator.hasNext())
			{
				a = (VertexData)iterator.next();
				j = a.getNeighbors();
				while (j.hasMoreElements())
				{
					b = (VertexData)j.nextElement();
					if(!processed.contains(b))
					{
						processed.add(b);
						newToProcess.add(b);
					}
					else
					{
						if(toProcess.contains(b))
						{
							// b shares a's frontier at distance d-1, closing a cycle of length
							// 2d-1; a triangle gives 3 at d = 2.
							if (min > d * 2 -1) min = d * 2 - 1;
							break;
						}
						// A b already reached through another frontier vertex closes an even cycle
						// of length 2d.
						if(newToProcess.contains(b) && (min > d * 2))
							min = d * 2;
					}
				}
		}
			toProcess = newToProcess;
			d ++;
	}
		return min;
	}

	public String getName()
	{
		return "Girth";
	}

	public String getDescription()
	{
		return "The girth of the graph.";
	}
}
