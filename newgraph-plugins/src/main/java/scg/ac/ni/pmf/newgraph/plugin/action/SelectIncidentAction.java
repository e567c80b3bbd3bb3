/*
 * Selects the graph elements one step out from the current selection: whatever getIncident returns
 * for each selected vertex, plus both ends of each selected edge. Elements already selected are
 * then dropped; ctrl adds the rest to the selection, otherwise they replace it.
 */
package scg.ac.ni.pmf.newgraph.plugin.action;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class SelectIncidentAction implements GraphAction
{




	public SelectIncidentAction()
	{
		super();
	}




	public String getName()
	{
		return "Selectors.Select Incident";
	}

	public String getDescription()
	{
		return "Selects all the edges and vertices incident with the "
			+ "current selection.";
	}


	public boolean isEnabled(GraphData graph)
	{
		return !graph.isSelectionEmpty();
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
		// The HashSet drops duplicates, so a vertex that ends two selected edges is added once.
		Set newSelection = new HashSet();
		for (Enumeration vertexEnum = graph.selectedVertices();
			vertexEnum.hasMoreElements(); ) {
			Vertex v = (Vertex) vertexEnum.nextElement();
			newSelection.addAll(v.getIncident());
		}
		for (Enumeration edgeEnum = graph.selectedEdges();
			edgeEnum.hasMoreElements(); ) {
			Edge edge = (Edge) edgeEnum.nextElement();
			newSelection.add(edge.getVertexA());
			newSelection.add(edge.getVertexB());
		}

		// This runs after both collecting loops, so a selected vertex that is also an end of a
		// selected edge is still removed.
		for (Enumeration vertexEnum = graph.selectedVertices();
			vertexEnum.hasMoreElements(); )
			newSelection.remove(vertexEnum.nextElement());
		for (Enumeration edgeEnum = graph.selectedEdges();
			edgeEnum.hasMoreElements(); )
			newSelection.remove(edgeEnum.nextElement());
		if (ctrl)
			graph.addToSelection(newSelection);
		else
			graph.setSelection(newSelection);
	}
}
