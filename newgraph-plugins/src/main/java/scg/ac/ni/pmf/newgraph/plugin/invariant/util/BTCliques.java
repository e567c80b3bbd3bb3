/*
 * Pruning and acceptance tests for a backtracking search that builds a clique of exactly k
 * vertices. The partial solution holds one Boolean per vertex in index order, where true means the
 * vertex is taken. Each new true entry is checked only against the taken vertices before it.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

public class BTCliques implements BacktrackParams
{
	/**
	 * Required clique size: progressPossible prunes above it and solutionFound accepts only a
	 * count equal to it.
	 */
	private int k;

	public BTCliques(int k)
	{
		this.k = k;
	}

	public boolean progressPossible(ArrayList l, int[][] a)
	{
		int currentNode;
		boolean currentNodeState;
		int length;
		ArrayList<Integer> inClique;
		boolean result = true;
		int neighbors;

		currentNode = l.size();
		currentNode--;
		currentNodeState = ((Boolean) l.get(currentNode)).booleanValue();

		// Leaving the vertex out adds no constraint.
		if (currentNodeState == false)
			return true;

		length = 0;
		inClique = new ArrayList<Integer>();

		for (int i = 0; i <= currentNode; i++)
			if (((Boolean) l.get(i)).booleanValue())
			{
				length++;
				inClique.add(new Integer(i));
			}

		if (length > k)
			return false;

		neighbors = 0;

		// Broje se tjemena koja su komsije tekuceg tjemena i ujedno su u klici
		for (int i = 0; i < currentNode; i++)
		{
			if (a[currentNode][i] == 1 && inClique.contains(new Integer(i)))
				neighbors++;
		}

		// The current vertex is counted in length but skipped by the loop, so it must be a
		// neighbour of every other taken vertex. For l = [true, false, true] the length is 2, so
		// a[2][0] must be 1.
		if (neighbors == length - 1)
			result = true;
		else
			result = false;

		return result;
	}

	public boolean solutionFound(ArrayList l, int[][] a)
	{
		int currentNode;
		boolean currentNodeState;
		int length;
		ArrayList<Integer> inClique;
		boolean result = true;
		int neighbors;

		currentNode = l.size();
		currentNode--;
		currentNodeState = ((Boolean) l.get(currentNode)).booleanValue();

		length = 0;
		inClique = new ArrayList<Integer>();

		for (int i = 0; i <= currentNode; i++)
			if (((Boolean) l.get(i)).booleanValue())
			{
				length++;
				inClique.add(new Integer(i));
			}

		if (length != k)
			return false;

		// With the last vertex left out, only the size check applies.
		if (currentNodeState == false)
			return true;

		neighbors = 0;

		// Broje se tjemena koja su komsije tekuceg tjemena i ujedno su u klici
		for (int i = 0; i < currentNode; i++)
		{
			if (a[currentNode][i] == 1 && inClique.contains(new Integer(i)))
				neighbors++;
		}

		if (neighbors == length - 1)
			result = true;
		else
			result = false;

		return result;
	}
}
