package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

/**
 * l is the partial solution with one entry per decision, and a is the adjacency matrix.
 */
public interface BacktrackParams
{
	// Vraca true ako se moze napredovati u pretrazi. U suprotnom vraca
	// false
	public boolean progressPossible(ArrayList l, int[][] a);

	// Vraca true ako je l resenje
	public boolean solutionFound(ArrayList l, int[][] adjacencyMatrix);
}
