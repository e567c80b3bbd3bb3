/*
 * Compares a graph's transposed degree sequence with its Laplacian spectrum by returning the
 * running differences of their prefix sums. transposedDegrees and laplacianSpectrum each build one
 * sequence. calculate subtracts eigenvalues taken from the end of the spectrum array, which holds
 * the largest when they come sorted ascending, so an entry that is nonnegative everywhere means
 * the transposed degree sums stay ahead.
 */
import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;
import cern.colt.matrix.linalg.EigenvalueDecomposition;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;

public class CheckMLTD implements InvariantDoubleArray{
    public String getName(){
		return "Check MLTD";
    }

    public String getDescription(){
		return "Check the majorization between transposed degrees and Laplacian spectrum";
    }

    public double[] calculate(GraphData graph) {
		int N = graph.getOrder();
		int[] TD = transposedDegrees(graph);
		double[] CL = laplacianSpectrum(graph);
		double[] result = new double[N];
		// Example, a path on three vertices: TD is 3,1,0 and the spectrum 0,1,3, so the entries
		// are 3-3=0, then 0+1-1=0, then 0+0-0=0.
		result[0] = TD[0] - CL[N-1];
		for(int i=1; i<N; i++) result[i] = result[i-1] + TD[i] - CL[N-1-i];
		return result;
    }

    private int[] transposedDegrees(GraphData graph) {
		int N = graph.getOrder();
		int[] TD = new int[N];
		for(int i=0; i<N; i++) TD[i] = 0;
		for(Enumeration verts = graph.vertices(); verts.hasMoreElements();) {
			int v = ((VertexData)verts.nextElement()).getID();
			int deg = graph.degree(v);
			// Each vertex adds one to the first deg slots, so TD[i] ends up counting the vertices
			// of degree greater than i.
			for(int i=0; i<deg; i++) TD[i]++;
		}
		return TD;
    }

    private double[] laplacianSpectrum(GraphData graph) {
		int N = graph.getOrder();
		int[][] laplacian = graph.laplacianMatrix();
		double[][] lap = new double[N][N];
		for(int i=0; i<N; i++)
			for(int j=0; j<N; j++)
				lap[i][j] = laplacian[i][j];

		DenseDoubleMatrix2D lapmx = new DenseDoubleMatrix2D(lap);
		EigenvalueDecomposition ev = new EigenvalueDecomposition(lapmx);
		DoubleMatrix1D values = ev.getRealEigenvalues();
		return values.toArray();
    }
}
