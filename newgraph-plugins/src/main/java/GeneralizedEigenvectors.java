/*
 * Returns the eigenvectors of the adjacency matrix with the parameter beta added to every entry,
 * diagonal included; beta is read and written through the accessors below.
 */
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleMatrix;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

public class GeneralizedEigenvectors implements InvariantDoubleMatrix, Parametrizable {
	public String getName(){
		return "Eigenvectors, Generalized";
	}

	public String getDescription(){
		return "Eigenvectors of matrix A + beta J.";
	}

    public double[][] calculate(GraphData graph) {
		int n = graph.getOrder();
		int[][] amx = graph.adjacencyMatrix();
		double[][] amxNew = new double[n][n];
		for(int i=0; i<n; i++)
			for(int j=0; j<n; j++)
				amxNew[i][j] = amx[i][j] + beta;

		DenseDoubleMatrix2D adjmx = new DenseDoubleMatrix2D(amxNew);
		EigenvalueDecomposition ev = new EigenvalueDecomposition(adjmx);
		// Each column of V is an eigenvector, so in the returned array row i belongs to matrix row
		// i and column k to the k-th eigenvector.
		DoubleMatrix2D vectors = ev.getV();
		return vectors.toArray();
    }

	/**
	 * The default 0.0 leaves the plain adjacency matrix.
	 */
	private double beta = 0.0;

	public double getBeta() { return beta; }
	public void setBeta(double beta) { this.beta = beta; }
    public String checkParameters() { return null; }
}
