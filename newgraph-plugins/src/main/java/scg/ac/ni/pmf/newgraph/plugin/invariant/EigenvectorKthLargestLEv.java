package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/*
 * EigenvectorKthLargestLEv.java
 *
 * Calculates the eigenvector of the K-th largest eigenvalue
 * of the Laplacian matrix of the graph
 *
 */
public class EigenvectorKthLargestLEv implements InvariantDoubleArray, Parametrizable
{
	/**
	 * K is 1-based and starts at 0, so calculate returns an empty array until setK gets a value
	 * from 1 to n.
	 */
	private int k;

	public EigenvectorKthLargestLEv()
	{
	}

	/**
	* Calculates the invariant.
	* @param data data of the current graph
	* @return the eigenvector, or an empty array if K is out of bounds
	*/
	public double[] calculate(GraphData data)
	{
		// This check also makes every K give an empty array for a graph without vertices.
		if ((k < 1) || (k > data.getOrder())) return new double[0];
		double d[][] = Util.findEigenvectors(data.laplacianMatrix());
		double ev[] = new double[data.getOrder()];
		// Laplacian columns are read as sorted by ascending eigenvalue, so the K-th largest is
		// column n - k; with n = 4 and k = 1 that is column 3.
		for (int i = 0; i < data.getOrder(); i ++) ev[i] = d[i][data.getOrder() - k];

		return ev;
	}

	public String getName()
	{
		return "Eigenvector of K-th largest Laplacian eigenvalue";
	}

	public String getDescription()
	{
		return "The eigenvector of K-th largest Laplacian eigenvalue.";
	}

	/**
	 * Sets the value of the parameter K.
	 * @param k value of parameter K
	 */
	public void setK(int k)
	{
		this.k = k;
	}

	/**
	 * Returns the value of the parameter K.
	 * @return value of parameter K
	 */
	public int getK()
	{
		return k;
	}

	/**
	 * Does not check the parameter K; if its value is out of bounds,
	 * the calculate method returns an empty array.
	 * @return always null
	 */
	public String checkParameters()
	{
		return null;
	}
}
