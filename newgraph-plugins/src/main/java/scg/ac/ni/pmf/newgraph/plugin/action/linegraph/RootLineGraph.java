/*
 * Names and describes a graph action whose isEnabled is always false and whose action method has
 * an empty body.
 */
package scg.ac.ni.pmf.newgraph.plugin.action.linegraph;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

public class RootLineGraph implements GraphAction
{




	public RootLineGraph()
	{
		super();
	}




	public String getName()
	{
		return "Root Line Graph";
	}

	public String getDescription()
	{
		return "Creates a root of the line graph.";
	}


	/**
	 * Returns false no matter which graph is given or what it holds.
	 */
	public boolean isEnabled(GraphData graph)
	{
		return false;
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
	}
}
