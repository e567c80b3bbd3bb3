package scg.ac.ni.pmf.newgraph.plugin.invariant;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;

/**
 * Calculates the diameter of the graph.
 *
 */
public class Diameter implements InvariantInt
{
	/**
	 * Calculates the invariant.
	 * @param data data for the currently selected graph
	 * @return the diameter
	 */
	public int calculate(GraphData data)
	{
		int[][] d = Util.distances(data.adjacencyMatrix());

		int diameter = 0;

		// Only pairs i < j are scanned. Fewer than two vertices gives 0.
		for (int i = 0; i < d.length - 1; i ++)
			for (int j = i + 1; j < d.length; j ++)
			{
				if (d[i][j] > diameter) diameter = d[i][j];
				// A zero off the diagonal means no path. Once MAX_VALUE is set, it stays.
				if (d[i][j] == 0) diameter = Integer.MAX_VALUE;
			}

		return diameter;
	}

	public String getName()
	{
		return "Diameter";
	}

	public String getDescription()
	{
		return "The diameter of the graph.";
	}
}
