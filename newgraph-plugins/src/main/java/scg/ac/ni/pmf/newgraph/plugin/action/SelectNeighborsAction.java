/*
 * Selects the neighbours of the selected vertices, found through each vertex's getNeighbors, that
 * are not selected yet. With ctrl they are added to the selection; otherwise they become the whole
 * vertex selection and edges are deselected.
 */
package scg.ac.ni.pmf.newgraph.plugin.action;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class SelectNeighborsAction implements GraphAction
{




	public SelectNeighborsAction()
	{
		super();
	}




	public String getName()
	{
		return "Selectors.Select Neighbors";
	}

	public String getDescription()
	{
		return "Selects all the vertices which are neighbors of the "
			+ "currently selected vertices.";
	}


	public boolean isEnabled(GraphData graph)
	{
		// Enabled with one or more selected vertices.
		if (graph.getSelectedVerticesNo() > 0)
			return true;
		else
			return false;
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
		Set selection = new HashSet();

		for (Enumeration vertexEnum = graph.selectedVertices();
			vertexEnum.hasMoreElements(); ) {
			Vertex va = (Vertex) vertexEnum.nextElement();
			for (Enumeration neighborEnum = va.getNeighbors();
				neighborEnum.hasMoreElements(); ) {
				Vertex vb = (Vertex) neighborEnum.nextElement();
				// Skipping selected neighbours means that on a path a-b-c with a and b selected,
				// only c is collected; without ctrl, a and b end up deselected.
				if (!vb.isSelected()) {
					selection.add(vb);
				}
			}
		}
		if (ctrl)
			graph.addToSelection(selection);
		else {
			graph.setSelectedVertices(selection);
			graph.clearEdgeSelection();
		}
	}
}
