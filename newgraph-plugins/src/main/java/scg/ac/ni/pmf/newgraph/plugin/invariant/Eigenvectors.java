/*
 * Returns the eigenvectors of the adjacency matrix as computed by Util.findEigenvectors.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleMatrix;

/**
 * Calculates the eigenvectors of the graph.
 */
public class Eigenvectors implements InvariantDoubleMatrix
{
	public double[][] calculate(GraphData data)
	{
		int n = data.getOrder();
		double d[][] = new double[n][n];

		// A graph without vertices gets a 0-by-0 array without calling Util.
		if (n == 0) return d;
		return Util.findEigenvectors(data.adjacencyMatrix());
	}

	public String getName()
	{
		return "Eigenvectors";
	}

	public String getDescription()
	{
		return "The eigenvectors of the graph.";
	}
}
