/*
 * Works like the all-pairs search, but only eigenvectors of the smallest adjacency eigenvalue are
 * tried, each split by the sign of its own entries. The edges crossing each split are counted, and
 * the best split is reported as its count plus the indices of both parts.
 */
import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;

public class MaxBipJustSmallest implements InvariantString{
    public String getName(){
		return "MaxBip Subgraph (smallest eig.)";
    }

    public String getDescription(){
		return "Maximum bipartite subgraph from the eigenspace of the smallest eigenvalue.";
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
		DoubleMatrix1D values = ev.getRealEigenvalues();
		DoubleMatrix2D vectors = ev.getV();
		double smallest = values.get(0);
		int bestCardinality = 0;
		int[] bestClassification = new int[n];
		// Index 0 is taken as the smallest eigenvalue, so the loop runs while the eigenvalues stay
		// within 0.0001 of it, covering a repeated smallest eigenvalue despite rounding.
		for(int k=0; k<n && values.get(k) < smallest + 0.0001; k++) {
			// consider eigenvector k
			int[] classification = new int[n];
			for(int i=0; i<n; i++) {
				// Zero entries fall into part +1.
				if (vectors.get(i,k) < 0.0) classification[i] = -1;
				else classification[i] = 1;
			}
			int cnt = 0;
			for(int i=0; i<n; i++)
				for(int j=i+1; j<n; j++)
					if (classification[i] * classification[j] == -1 && amx[i][j] == 1)
						cnt++;
			// Only a strict gain replaces the best split; if no split ever cuts an edge, both
			// parts print empty.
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
}
