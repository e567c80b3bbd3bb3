/*
 * Boolean invariant that reports whether the graph is strongly regular; Utils.stronglyRegular runs
 * the test on the graph's adjacency matrix, and the name and description strings label the result.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.stronglyregular;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantBoolean;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class StronglyRegular implements InvariantBoolean
{

	public String getName()
	{
		return "Strongly regular";
	}

	public String getDescription()
	{
		return "Determines whether the graph is strongly regular.";
	}

	public boolean calculate(GraphData graph)
	{
		return Utils.stronglyRegular(graph.adjacencyMatrix());
	}
}
