/*
 * Assigns each vertex the absolute value of its entry in the adjacency eigenvector that belongs to
 * the last, largest eigenvalue. principalEigenvector extracts that column, and calculate makes it
 * nonnegative and hands the values out in vertex enumeration order.
 */
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleVertex;
import scg.ac.ni.pmf.newgraph.invariants.VertexDoubleValues;

public class PE implements InvariantDoubleVertex {
    public String getName(){
		return "PE";
	}

	public String getDescription(){
		return "The principle eigenvector (to be visualized).";
	}

    public void calculate(GraphData graph, VertexDoubleValues out_values){
		double[] values = principalEigenvector(graph);
		int n = graph.getOrder();
		// The sign of an eigenvector is arbitrary; taking absolute values turns a negative
		// principal eigenvector, as a connected graph may yield, into a positive one.
		for(int i=0; i<n; i++) if (values[i] < 0.0) values[i] = -values[i];
		int i=0;
		// Entry i goes to the i-th enumerated vertex, pairing it with row i of the adjacency
		// matrix.
		for(Enumeration verts = graph.vertices(); verts.hasMoreElements();){
			VertexData v = (VertexData)verts.nextElement();
			out_values.assignValue(v, values[i]);
			i++;
		}
    }

    private double[] principalEigenvector(GraphData graph) {
		int n = graph.getOrder();
		int[][] amx = graph.adjacencyMatrix();
		double[][] amxNew = new double[n][n];
		for(int i=0; i<n; i++)
			for(int j=0; j<n; j++)
				amxNew[i][j] = amx[i][j];

		DenseDoubleMatrix2D adjmx = new DenseDoubleMatrix2D(amxNew);
		EigenvalueDecomposition ev = new EigenvalueDecomposition(adjmx);
		DoubleMatrix2D vectors = ev.getV();
		double[][] data = vectors.toArray();
		double[] result = new double[n];
		// eigenvalues come in ascending order, so the last column belongs to the largest one
		for(int i=0; i<n; i++) result[i] = data[i][n-1];
		return result;
    }
}
