/*
 * Builds a maximal matching greedily: it takes edges from Utils.edges in order and keeps each one
 * only if it shares no endpoint with an edge already kept.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

public class Matching
{
	// Vraca uparivanje u obliku liste ivica
	public ArrayList maximalMatching(int a[][])
	{
		ArrayList result = new ArrayList();
		ArrayList edges;
		SimpleEdge se;

		edges = Utils.edges(a);

		for (int i = 0; i < edges.size(); i++)
		{
			se = (SimpleEdge) edges.get(i);

			// For edges (0,1),(1,2),(2,3), this keeps (0,1), skips (1,2) and keeps (2,3).
			if (!intersect(se, result))
				result.add(se);
		}

		return result;
	}

	public boolean intersect(SimpleEdge edge, ArrayList edges)
	{
		boolean result = false;
		SimpleEdge se;

		for (int i = 0; i < edges.size(); i++)
		{
			se = (SimpleEdge) edges.get(i);

			if (se.getA() == edge.getA() || se.getA() == edge.getB() || se.getB() == edge.getA()
					|| se.getB() == edge.getB())
			{
				result = true;
				break;
			}
		}

		return result;
	}

}
