package scg.ac.ni.pmf.newgraph.plugin.invariant;

import cern.colt.matrix.DoubleFactory2D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;

/**
 * Calculates the array of main angles.
 *
 */
public class MainAngles implements InvariantDoubleArray
{
	public double[] calculate(GraphData data)
	{
		double angles[] = new double[data.getOrder()];

		// An empty graph returns an empty array before the decomposition runs.
		if (data.getOrder() == 0) return angles;

		DoubleMatrix2D ev = (new EigenvalueDecomposition(DoubleFactory2D.dense.make(Util.castDouble(data.adjacencyMatrix())))).getV();

		// the main angle of an eigenvector is |sum of its components| / sqrt(n); K2 gives 0 and 1
		for (int i = 0; i < data.getOrder(); i ++)
		{
			angles[i] = 0;
			for (int j = 0; j < data.getOrder(); j ++)
				angles[i] += ev.get(j, i);
			angles[i] = Math.abs(angles[i]) / Math.sqrt(data.getOrder());
		}

		return angles;
	}

	public String getName()
	{
		return "Main angles";
	}

	public String getDescription()
	{
		return "The main angles";
	}
}
