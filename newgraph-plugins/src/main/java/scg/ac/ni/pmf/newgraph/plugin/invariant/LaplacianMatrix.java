package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntMatrix;

/**
 * Calculates the Laplacian matrix of the graph.
 *
 */
public class LaplacianMatrix implements InvariantIntMatrix
{
	/**
	 * Calculates the invariant.
	 * @param data data of the currently selected graph
	 * @return the Laplacian matrix.
	 */
	public int[][] calculate(GraphData data)
	{
		// Passes through the matrix GraphData builds; its entries and row order are whatever
		// GraphData gives.
		return data.laplacianMatrix();
	}

	public String getName()
	{
		return "Laplacian matrix";
	}

	public String getDescription()
	{
		return "The Laplacian matrix.";
	}
}
