/*
 * Builds a vertex-by-eigenvalue table of angles from the adjacency matrix. It groups eigenvector
 * columns whose eigenvalues are equal and gives each vertex the square root of its summed squared
 * components within each group; unused columns stay zero.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant;

import cern.colt.matrix.DoubleFactory2D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleMatrix;

/*
 * AngleMatrix.java
 *
 * Calculates the matrix of angles.
 *
 */
public class AngleMatrix implements InvariantDoubleMatrix
{
	/**
	* Calculates the graph invariant.
	* @param data data of the current graph.
	* @return the array of the matrix of angles
	*/
	public double[][] calculate(GraphData data)
	{
		double angles[][] = new double[data.getOrder()][data.getOrder()];

		if (data.getOrder() == 0) return angles;

		DoubleMatrix2D v = (new EigenvalueDecomposition(DoubleFactory2D.dense.make(Util.castDouble(data.adjacencyMatrix())))).getV();
		double evs[] = Util.findEigenvalues(data.adjacencyMatrix());

		int currentev = 0;
		int n = data.getOrder();
		int i;
		int j;
		for (i = 0; i < n; i ++) angles[i][currentev] = v.get(i, 0) * v.get(i, 0);

		for (i = 1; i < n; i ++)
		{
			// A gap over 1e-6 from the previous eigenvalue closes the current group with its
			// square root. For K2, eigenvalues -1 and 1 give each vertex sqrt(0.5) ≈ 0.7071 in
			// both columns.
			if (Math.abs(evs[i] - evs[i - 1]) > 0.000001)
			{
				for (j = 0; j < n; j ++)
					angles[j][currentev] = Math.sqrt(angles[j][currentev]);

				currentev++;
			}

			for (j = 0; j < n; j ++)
				angles[j][currentev] += v.get(j, i) * v.get(j, i);
		}

		for (j = 0; j < n; j ++)
			angles[j][currentev] = Math.sqrt(angles[j][currentev]);

		return angles;
	}

	public String getName()
	{
		return "Angle matrix";
	}

	public String getDescription()
	{
		return "The matrix of angles.";
	}
}
