package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;

/**
 * Calculates the spectrum of the Laplacian matrix of the graph.
 *
 */
public class LaplacianSpectrum implements InvariantDoubleArray
{
	/**
	 * Calculates the invariant.
	 * @param data data of the currently selected graph
	 * @return Laplacian eigenvalues of the graph
	 */
	public double[] calculate(GraphData data)
	{
		// An empty graph returns an empty array without calling Util.
		if (data.getOrder() == 0) return new double[0];
		return Util.findEigenvalues(data.laplacianMatrix());
	}

	public String getName()
	{
		return "Laplacian spectrum";
	}

	public String getDescription()
	{
		return "The Laplacian spectrum.";
	}
}
