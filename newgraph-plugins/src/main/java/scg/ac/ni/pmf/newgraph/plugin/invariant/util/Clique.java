/*
 * Finds cliques as lists of vertex indices. clique runs Utils.backtrack over one true/false choice
 * per vertex, with BTCliques doing the pruning, and turns each accepted choice vector into the
 * positions of its true entries. findClique asks for one result and findAllCliques for all of
 * them, while maximumClique raises k until no k-clique is found.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

public class Clique
{
	/**
	 * Flag values that select a single clique or the list of all cliques.
	 */
	private static final int CLIQUE_ONE = 1;
	private static final int CLIQUE_ALL = 2;

	// Vraca najvecu kliku kao listu indeksa cvorova
	public ArrayList maximumClique(int[][] a)
	{
		ArrayList result = new ArrayList();
		int vCount = a.length;
		ArrayList degrees, clique, edges;
		SimpleEdge se;
		ArrayList<Integer> oldClique = new ArrayList<Integer>();
		int maxDegree = Integer.MIN_VALUE;
		int d;

		if (vCount == 0)
			return result;

		if (Utils.empty(a))
		{
			result.add(new Integer(0));
			return result;
		}

		if (Utils.complete(a))
		{
			for (int i = 0; i < vCount; i++)
				result.add(new Integer(i));

			return result;
		}

		edges = Utils.edges(a);
		// uzima se prva ivica u listi i unosi u clique
		se = (SimpleEdge) edges.get(0);
		oldClique.add(new Integer(se.getA()));
		oldClique.add(new Integer(se.getB()));
		degrees = Utils.degrees(a);

		for (int i = 0; i < vCount; i++)
		{
			d = ((Integer) degrees.get(i)).intValue();

			if (d > maxDegree)
				maxDegree = d;
		}

		// A k-clique needs vertices of degree k - 1, so k stops at maxDegree + 1. Every k-clique
		// contains smaller cliques, so the first k with none ends the search.
		for (int i = 3; i <= maxDegree + 1; i++)
		{
			clique = findClique(a, i);

			if (clique.isEmpty())
				break;

			oldClique = clique;
		}

		result = oldClique;
		return result;
	}

	public ArrayList clique(int[][] a, int k, int flag)
	{
		ArrayList result = new ArrayList();
		int vCount = a.length;
		ArrayList l, choices, space, tf, node, clique;
		int size;

		if (vCount == 0)
			return result;

		if (vCount == 1)
		{
			// With one vertex, only k equal to 1 yields a clique, given as a flat list.
			if (k == 1)
				result.add(new Integer(0));

			return result;
		}

		if (Utils.empty(a))
		{
			if (flag == CLIQUE_ALL)
			{
				for (int i = 0; i < vCount; i++)
				{
					node = new ArrayList();
					node.add(new Integer(i));
					result.add(node);
				}

				return result;
			}

			result.add(new Integer(0));
			return result;
		}

		choices = new ArrayList();
		choices.add(new Boolean(true));
		choices.add(new Boolean(false));
		space = new ArrayList();

		for (int i = 0; i < vCount; i++)
			space.add(choices);

		// Mode 2 asks for every solution and mode 1 for the first, so the result is either a list
		// of choice vectors or a single vector.
		l = Utils.backtrack(space, new BTCliques(k), flag == CLIQUE_ALL ? 2 : 1, a);

		size = l.size();

		if (size > 0)
		{
			if (flag == CLIQUE_ALL)
			{
				for (int i = 0; i < size; i++)
				{
					tf = (ArrayList) l.get(i);
					clique = Utils.positions(tf, new Boolean(true));
					result.add(clique);
				}

				return result;
			}

			result = Utils.positions(l, new Boolean(true));
		}

		return result;
	}

	// Vraca prvu pronadjenu k-kliku
	public ArrayList findClique(int[][] a, int k)
	{
		return clique(a, k, CLIQUE_ONE);
	}

	public ArrayList findAllCliques(int[][] a, int k)
	{
		return clique(a, k, CLIQUE_ALL);
	}
}
