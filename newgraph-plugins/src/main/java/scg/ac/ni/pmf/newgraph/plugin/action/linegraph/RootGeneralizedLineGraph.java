/*
 * Supplies the name and description for a graph action that reports itself disabled for every
 * graph and does nothing when invoked.
 */
package scg.ac.ni.pmf.newgraph.plugin.action.linegraph;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

public class RootGeneralizedLineGraph implements GraphAction
{




	public RootGeneralizedLineGraph()
	{
		super();
	}




	public String getName()
	{
		return "Root Generalized Line Graph";
	}

	public String getDescription()
	{
		return "Creates a root of the generalized line graph.";
	}


	/**
	 * Returns false for every argument, independent of the graph's contents or selection.
	 */
	public boolean isEnabled(GraphData graph)
	{
		return false;
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
	}
}
