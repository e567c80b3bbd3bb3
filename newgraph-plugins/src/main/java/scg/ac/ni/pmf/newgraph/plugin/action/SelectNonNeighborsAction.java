/*
 * Selects every unselected vertex that is adjacent to no selected vertex, testing each candidate
 * against the selected vertices with isAdjanced. ctrl adds the result; otherwise it replaces the
 * vertex selection and clears selected edges.
 */
package scg.ac.ni.pmf.newgraph.plugin.action;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class SelectNonNeighborsAction implements GraphAction
{




	public SelectNonNeighborsAction()
	{
		super();
	}




	public String getName()
	{
		return "Selectors.Select Non Neighbors";
	}

	public String getDescription()
	{
		return "Selects all vertices which are not neighbors of the "
			+ "currently selected vertices.";
	}


	public boolean isEnabled(GraphData graph)
	{
		// Always enabled: with nothing selected the inner loop never runs, so every vertex is
		// chosen.
		return true;
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
		Set selection = new HashSet();

		for (Enumeration vertexEnum = graph.vertices();
			vertexEnum.hasMoreElements(); ) {
			Vertex va = (Vertex) vertexEnum.nextElement();
			if (va.isSelected())
				continue;
			boolean neighbor = false;
			for (Enumeration selectedEnum = graph.selectedVertices();
				selectedEnum.hasMoreElements(); ) {
				Vertex vb = (Vertex) selectedEnum.nextElement();
				// The scan stops at the first adjacent selected vertex; on path a-b-c-d with b
				// selected, a and c are rejected and only d is kept.
				if (graph.isAdjanced(va, vb)) {
					neighbor = true;
					break;
				}
			}
			if (!neighbor)
				selection.add(va);
		}
		if (ctrl)
			graph.addToSelection(selection);
		else {
			graph.setSelectedVertices(selection);
			graph.clearEdgeSelection();
		}
	}
}
