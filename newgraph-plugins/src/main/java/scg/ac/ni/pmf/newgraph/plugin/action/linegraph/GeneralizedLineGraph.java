/*
 * Names and describes a graph action that reports itself disabled for every graph and takes no
 * steps when invoked.
 */
package scg.ac.ni.pmf.newgraph.plugin.action.linegraph;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

public class GeneralizedLineGraph implements GraphAction
{




	public GeneralizedLineGraph()
	{
		super();
	}




	public String getName()
	{
		return "Generalized line graph";
	}

	public String getDescription()
	{
		return "Create a generalized line graph.";
	}


	/**
	 * Returns false whatever graph is passed, regardless of its selection or contents.
	 */
	public boolean isEnabled(GraphData graph)
	{
		return false;
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
	}
}
