package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntMatrix;

/**
 * Calculates the adjacency matrix of the graph.
 *
 */
public class AdjacencyMatrix implements InvariantIntMatrix
{
	/**
	 * Calculates the invariant.
	 * @param data data of the current graph
	 * @return the adjacency matrix
	 */
	public int[][] calculate(GraphData data)
	{
		// Passes through the matrix GraphData builds; its entries and row order are whatever
		// GraphData gives.
		return data.adjacencyMatrix();
	}

	public String getName()
	{
		return "Adjacency matrix";
	}

	public String getDescription()
	{
		return "The adjacency matrix.";
	}
}
