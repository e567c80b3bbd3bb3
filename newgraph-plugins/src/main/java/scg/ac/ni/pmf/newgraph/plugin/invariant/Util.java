package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Arrays;

import cern.colt.matrix.DoubleFactory2D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

/**
 * Matrix helpers of the invariants: spectra through Colt, and distances.
 */
public class Util
{
	/**
	 * Returns the matrix with its entries as doubles.
	 */
	public static double[][] castDouble(int[][] m)
	{
		// Each row keeps its own length, so jagged input stays jagged.
		double[][] d = new double[m.length][];
		for (int i = 0; i < m.length; i++)
		{
			d[i] = new double[m[i].length];
			for (int j = 0; j < m[i].length; j++)
				d[i][j] = m[i][j];
		}
		return d;
	}

	/**
	 * Returns the eigenvalues of a symmetric matrix in ascending order; a 0x0 matrix has none.
	 */
	public static double[] findEigenvalues(int[][] m)
	{
		// The empty case returns before Colt is called.
		if (m.length == 0) return new double[0];
		double[] values = decompose(m).getRealEigenvalues().toArray();
		Arrays.sort(values);
		return values;
	}

	/**
	 * Returns the eigenvectors of a symmetric matrix as the columns of the result, [row][column],
	 * in ascending order of their eigenvalues; a 0x0 matrix gives a 0x0 array.
	 */
	public static double[][] findEigenvectors(int[][] m)
	{
		// The empty case returns before Colt is called.
		if (m.length == 0) return new double[0][0];
		return decompose(m).getV().toArray();
	}

	private static EigenvalueDecomposition decompose(int[][] m)
	{
		DoubleMatrix2D a = DoubleFactory2D.dense.make(castDouble(m));
		return new EigenvalueDecomposition(a);
	}

	/**
	 * Returns the matrix of distances of a graph given by its adjacency matrix; 0 off the
	 * diagonal means there is no path.
	 */
	public static int[][] distances(int[][] a)
	{
		int n = a.length;
		int[][] d = new int[n][n];
		// One queue of n slots is reused for every source, because seen lets each vertex be
		// enqueued at most once per source.
		int[] queue = new int[n];
		for (int s = 0; s < n; s++)
		{
			boolean[] seen = new boolean[n];
			seen[s] = true;
			int head = 0, tail = 0;
			queue[tail++] = s;
			while (head < tail)
			{
				int u = queue[head++];
				for (int v = 0; v < n; v++)
					if (a[u][v] != 0 && !seen[v])
					{
						seen[v] = true;
						// On the path 0-1-2 this gives d[0][2] = 2. The entry d[s][s] stays 0.
						d[s][v] = d[s][u] + 1;
						queue[tail++] = v;
					}
			}
		}
		return d;
	}
}
