package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleMatrix;

/**
 * Calculates the eigenvectors of the Laplacian matrix of the graph.
 *
 */
public class LaplacianEigenvectors implements InvariantDoubleMatrix
{
	/**
	 * Calculates the invariant.
	 * @param data data of the currently selected graph
	 * @return eigenvectors of Laplacian matrix of the graph
	 */
	public double[][] calculate(GraphData data)
	{
		int n = data.getOrder();
		double d[][] = new double[n][n];

		// An empty graph returns a 0x0 array without calling Util; otherwise columns are as Util
		// gives them for the Laplacian.
		if (n == 0) return d;
		return Util.findEigenvectors(data.laplacianMatrix());
	}

	public String getName()
	{
		return "Laplacian eigenvectors";
	}

	public String getDescription()
	{
		return "The Laplacian eigenvectors.";
	}
}
