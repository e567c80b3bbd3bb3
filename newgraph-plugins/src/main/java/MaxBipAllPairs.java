/*
 * Searches for a large bipartite subgraph using sign patterns of adjacency eigenvectors. For every
 * pair of eigenvectors it splits the vertices into two parts, counts the edges running between the
 * parts, keeps the split with the most, and reports that count with the vertex indices of each
 * part.
 */
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

public class MaxBipAllPairs implements InvariantString, Parametrizable {
    public String getName(){
		return "MaxBip Subgraph (all pairs)";
    }

    public String getDescription(){
		return "Maximum bipartite subgraph from all pairs of eigenvectors.";
    }

    public String calculate(GraphData graph) {
		int n = graph.getOrder();
		int[][] amx = graph.adjacencyMatrix();
		double[][] amxNew = new double[n][n];
		for(int i=0; i<n; i++)
			for(int j=0; j<n; j++)
				amxNew[i][j] = amx[i][j];

		DenseDoubleMatrix2D adjmx = new DenseDoubleMatrix2D(amxNew);
		EigenvalueDecomposition ev = new EigenvalueDecomposition(adjmx);
		ev.getRealEigenvalues();
		DoubleMatrix2D vectors = ev.getV();
		int bestCardinality = 0;
		int[] bestClassification = new int[n];
		for(int k=0; k<n; k++)
			for(int m=k+1; m<n; m++) {
				// consider eigenvectors k and m
				int[] classification = new int[n];
				for(int i=0; i<n; i++) {
					// A vertex goes to part -1 when the product of its two eigenvector entries is
					// below beta, otherwise to +1; with beta 0, entries 0.5 and -0.2 give -0.1 and
					// so part -1.
					if (vectors.get(i,k) * vectors.get(i,m) < beta) classification[i] = -1;
					else classification[i] = 1;
				}
				int cnt = 0;
				for(int i=0; i<n; i++)
					for(int j=i+1; j<n; j++)
						if (classification[i] * classification[j] == -1 && amx[i][j] == 1)
							cnt++;
				// The strict comparison keeps the first pair that reaches the maximum; if no edge
				// ever crosses a split, every entry stays 0 and both parts print empty.
				if (cnt > bestCardinality) {
					bestCardinality = cnt;
					for(int i=0; i<n; i++) bestClassification[i] = classification[i];
				}
			}

		String result = bestCardinality + ", part I: ";
		for(int i=0; i<n; i++) {
			if (bestClassification[i] == 1) result = result + i + ", ";
		}
		result = result + "part II: ";
		for(int i=0; i<n; i++) {
			if (bestClassification[i] == -1) result = result + i + ", ";
		}
		return result;
    }

	private double beta = 0.0;

	public double getBeta() { return beta; }
	public void setBeta(double beta) { this.beta = beta; }
    public String checkParameters() { return null; }
}
