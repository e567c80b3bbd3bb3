/*
 * Divides each adjacency eigenvalue by the one at the end of the array, which is taken as the
 * largest.
 */
import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;

public class NormalizedSpectrum implements InvariantDoubleArray{
    public String getName(){
		return "Spectrum, normalized";
    }

    public String getDescription(){
		return "Each eigenvalue is divided by the largest eigenvalue.";
    }

    public double[] calculate(GraphData graph) {
		int n = graph.getOrder();
		int[][] amx = graph.adjacencyMatrix();
		double[][] amxNew = new double[n][n];
		for(int i=0; i<n; i++)
			for(int j=0; j<n; j++)
				amxNew[i][j] = amx[i][j];

		DenseDoubleMatrix2D adjmx = new DenseDoubleMatrix2D(amxNew);
		EigenvalueDecomposition ev = new EigenvalueDecomposition(adjmx);
		DoubleMatrix1D values = ev.getRealEigenvalues();
		double maxValue = values.get(n-1);
		for(int i=0; i<n-1; i++)
			values.set(i, values.get(i)/maxValue);
		// The last entry is set to exactly 1.0 rather than divided; for an edgeless graph maxValue
		// is 0, so the other entries come out NaN while this one still reads 1.0.
		values.set(n-1, 1.0);
		return values.toArray();
    }
}
