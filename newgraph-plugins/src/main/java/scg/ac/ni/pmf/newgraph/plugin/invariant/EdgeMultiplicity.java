package scg.ac.ni.pmf.newgraph.plugin.invariant;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.EdgeIntValues;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntEdge;

/**
 * Calculates the multiplicity of all edges in the currently selected graph.
 *
 */
public class EdgeMultiplicity implements InvariantIntEdge
{
	/**
	 * Calculates the graph invariant.
	 * @param data data for the currently selected graph.
	 * @param values container for the values of this invariant
	 * (this array will be used by the system to display the results.)
	 */
	public void calculate(GraphData data, EdgeIntValues values)
	{
		EdgeData e;
		// Each edge gets its own multiplicity, and nothing is combined across edges. A graph
		// without edges assigns nothing.
		Enumeration en = data.edges();
		while (en.hasMoreElements())
		{
			e = (EdgeData)en.nextElement();
			values.assignValue(e, e.getMultiplicity());
		}
	}

	public String getName()
	{
		return "Edge Multiplicity";
	}

	public String getDescription()
	{
		return "Edge Multiplicity";
	}
}
