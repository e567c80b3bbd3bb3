package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/*
 * EigenvectorKthSmallestEv.java
 *
 * Calculates the eigenvector of the K-th smallest eigenvalue
 *
 */
public class EigenvectorKthSmallestEv implements InvariantDoubleArray, Parametrizable
{
	/**
	 * K is 1-based and starts at 0, so calculate returns an empty array until setK gets a value
	 * from 1 to n.
	 */
	private int k;

	public EigenvectorKthSmallestEv()
	{
	}

	/**
	* Calculates the graph invariant.
	* @param data data of the current graph
	* @return the eigenvector, or an empty array if K is out of bounds
	*/
	public double[] calculate(GraphData data)
	{
		// This check also makes every K give an empty array for a graph without vertices.
		if ((k < 1) || (k > data.getOrder())) return new double[0];
		double d[][] = Util.findEigenvectors(data.adjacencyMatrix());
		double ev[] = new double[data.getOrder()];
		// Columns are read as sorted by ascending eigenvalue, so the K-th smallest is column k -
		// 1, and k = 1 gives column 0.
		for (int i = 0; i < data.getOrder(); i ++) ev[i] = d[i][k - 1];

		return ev;
	}

	public String getName()
	{
		return "Eigenvector of K-th smallest eigenvalue";
	}

	public String getDescription()
	{
		return "The eigenvector of K-th smallest eigenvalue.";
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
