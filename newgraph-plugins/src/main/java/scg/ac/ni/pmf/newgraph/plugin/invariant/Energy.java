package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDouble;

/**
 * Energy of the graph. The energy is the sum of absolute values
 * of the eigenvalues of the adjacency matrix.
 */
public class Energy implements InvariantDouble
{
	/**
	* Calculates the energy of the graph.
	* @param data data of the current graph
	* @return the energy
	*/
	public double calculate(GraphData data)
	{
		// An empty graph returns 0 before Util is called.
		if (data.getOrder() == 0) return 0;
		double[] eig = Util.findEigenvalues(data.adjacencyMatrix());
		double energy = 0;
		// K2 has eigenvalues -1 and 1, giving energy 2.
		for (int i = 0; i < eig.length; i ++)
			energy += Math.abs(eig[i]);

		return energy;
	}

	public String getName()
	{
		return "Energy";
	}

	public String getDescription()
	{
		return "The energy of the graph.";
	}
}
