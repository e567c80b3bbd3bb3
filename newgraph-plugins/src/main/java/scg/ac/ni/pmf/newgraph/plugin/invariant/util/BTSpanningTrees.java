/*
 * Backtracking test for growing a tree one edge at a time from a list of SimpleEdge. The newest
 * edge must touch an earlier edge at one end while its other end is new, which keeps the edges
 * connected and free of cycles.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

public class BTSpanningTrees implements BacktrackParams
{
	/**
	 * Mark which end of the newest edge was found shared; found stays -1 when neither end is.
	 */
	private static int EDGE_END_FIRST = 1;
	private static int EDGE_END_SECOND = 2;

	public boolean progressPossible(ArrayList l, int[][] a)
	{
		int size = l.size();
		SimpleEdge lastEdge = (SimpleEdge) l.get(size - 1);
		SimpleEdge se;

		if (size == 1)
			return true;

		// Nadjem se odgovarajuci kraj koji je zajednicki sa jednim od
		// prethodnih
		// ivica
		int found = -1;

		for (int i = 0; i < size - 1; i++)
		{
			se = (SimpleEdge) l.get(i);

			if (se.getA() == lastEdge.getA() || se.getB() == lastEdge.getA())
			{
				found = EDGE_END_FIRST;
				break;
			}

			if (se.getA() == lastEdge.getB() || se.getB() == lastEdge.getB())
			{
				found = EDGE_END_SECOND;
				break;
			}
		}

		if (found == -1)
			return false;

		int otherEnd = found == EDGE_END_FIRST ? lastEdge.getB() : lastEdge.getA();

		// Drugi kraj ne sme pripadati nijednoj prethodnoj ivici, inace
		// nastaje ciklus
		for (int i = 0; i < size - 1; i++)
		{
			se = (SimpleEdge) l.get(i);

			// Example: after (0,1),(1,2), adding (2,0) finds 0 shared with (0,1). That makes
			// otherEnd 2, which (1,2) touches, so the edge is rejected.
			if (se.getA() == otherEnd || se.getB() == otherEnd)
				return false;
		}

		return true;
	}

	public boolean solutionFound(ArrayList l, int[][] a)
	{
		return progressPossible(l, a);
	}
}
