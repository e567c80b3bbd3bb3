/*
 * Supplies a name and description for a graph action that is disabled for every graph and whose
 * action body is empty.
 */
package scg.ac.ni.pmf.newgraph.plugin.action.linegraph;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

public class LineGraph implements GraphAction
{




	public LineGraph()
	{
		super();
	}




	public String getName()
	{
		return "Line graph";
	}

	public String getDescription()
	{
		return "Create a line graph.";
	}


	/**
	 * Returns false for any graph, so the answer never depends on its selection.
	 */
	public boolean isEnabled(GraphData graph)
	{
		return false;
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
	}
}
