package scg.ac.ni.pmf.newgraph.plugin.invariant.connected;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantBoolean;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Tells whether the graph is connected.
 */
public class ConnectedInvariant implements InvariantBoolean
{
	public boolean calculate(GraphData data)
	{
		return calculate(data.adjacencyMatrix());
	}

	/**
	 * Tells whether the graph of the adjacency matrix is connected.
	 */
	public boolean calculate(int[][] a)
	{
		// The graph counts as connected only with exactly one component. Any other count, zero
		// included, gives false.
		return Utils.connectedComponents(a).size() == 1;
	}

	public String getName()
	{
		return "Connected";
	}

	public String getDescription()
	{
		return "Tells whether the graph is connected.";
	}
}
