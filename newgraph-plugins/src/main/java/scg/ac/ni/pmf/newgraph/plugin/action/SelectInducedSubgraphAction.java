/*
 * Grows the selection toward the subgraph it induces: the ends of selected edges are selected
 * first, then every ordered pair of selected vertices is passed to addToSelection(va, vb).
 */
package scg.ac.ni.pmf.newgraph.plugin.action;

import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class SelectInducedSubgraphAction implements GraphAction
{




	public SelectInducedSubgraphAction()
	{
		super();
	}




	public String getName()
	{
		return "Selectors.Select Induced Subgraph";
	}

	public String getDescription()
	{
		return "Selects the induced subgraph of the selected subgraph.";
	}


	public boolean isEnabled(GraphData graph)
	{
		return !graph.isSelectionEmpty();
	}

	public void action(Graph graph, boolean ctrl, boolean shift)
	{
		// This runs before the pair loop so that vertices reached only through a selected edge are
		// marked before the selected vertices are enumerated.
		for (Enumeration edgeEnum = graph.selectedEdges();
			edgeEnum.hasMoreElements(); ) {
			Edge edge = (Edge) edgeEnum.nextElement();
			edge.getVertexA().select();
			edge.getVertexB().select();
		}
		for (Enumeration vertexEnum = graph.selectedVertices();
			vertexEnum.hasMoreElements(); ) {
			Vertex va = (Vertex) vertexEnum.nextElement();

			// Pairs include each vertex with itself and both orders, so three selected vertices
			// give nine calls.
			for (Enumeration innerEnum = graph.selectedVertices();
				innerEnum.hasMoreElements(); ) {
				Vertex vb = (Vertex) innerEnum.nextElement();
				graph.addToSelection(va, vb);
			}
		}
	}
}
