/*
 * Menu action that edits the weights attached to the primary selected vertex of a graph through a
 * WeightDialog. It works on the graph given to the two-argument constructor, or, when none was
 * given, on the editor's active graph. It listens to that source so that graphModified enables it
 * only while vertex weights exist and at least one vertex is selected. When the dialog closes with
 * OK, run sets or clears every vertex weight on that vertex, then takes a history snapshot and
 * refreshes the graph.
 */
package scg.ac.ni.pmf.newgraph.weight;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

public class WeightVertexAction extends Action implements GraphListener
{
	private Application application;
	private GraphEditor editor;
	private Graph graph;
	
	public WeightVertexAction(Application application)
	{
		// The ampersand marks W as the menu mnemonic in the JFace label.
		super("&Weight Vertex");
	
		setId("weight vertex");
		// Uses the edge action's key without Shift, so the two commands differ only by that
		// modifier.
		setAccelerator(Application.COMMAND_KEY + 'L');
		
		this.application = application;
		this.editor = application.getGraphEditor();
		editor.addGraphListener(this);
		// Evaluated once with no event so the action starts in the correct enabled state.
		graphModified(null);
	}
	
	public WeightVertexAction(Application application, Graph graph)
	{
		super("&Weight Vertex");
	
		setId("weight vertex");
		setAccelerator(Application.COMMAND_KEY + 'L');
		
		this.application = application;
		this.graph = graph;
		graph.addGraphListener(this);
		graphModified(null);
	}
	
	public void run()
	{
		Graph graph;
		// A graph passed at construction overrides the editor's active graph.
		if (this.graph != null)
			graph = this.graph;
		else
			graph = editor.getActiveGraph();
		
		WeightDialog dialog = new WeightDialog(
			application.getShell(), graph,
			graph.getPrimarySelectedVertex(),
			application.getWeightManager());
		
		if (dialog.open() == Window.OK) {
			Vertex vertex = graph.getPrimarySelectedVertex();
			Map values = dialog.getValues();
			
			// Every manager weight is visited, so a vertex weight the dialog left out of values is
			// removed from the vertex.
			Iterator i = application.getWeightManager().getWeights().entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				Weight weight = (Weight) entry.getValue();
				
				if (
					(weight instanceof WeightVertexInt)
					|| (weight instanceof WeightVertexDouble)
					|| (weight instanceof WeightVertexString))
				{
					// The value is looked up by name and must be boxed to match the weight kind,
					// for example a Double for WeightVertexDouble; a missing entry clears the
					// weight.
					Object value = values.get(weight.getName());
					
					if (value == null) {
						graph.removeWeight(vertex.getData(), weight);
					} else {
						if (weight instanceof WeightVertexInt)
							graph.addWeight(
								vertex.getData(), (WeightVertexInt) weight,
								((Integer) value).intValue());
						else if (weight instanceof WeightVertexDouble)
							graph.addWeight(
								vertex.getData(), (WeightVertexDouble) weight,
								((Double) value).doubleValue());
						else if (weight instanceof WeightVertexString)
							graph.addWeight(
								vertex.getData(), (WeightVertexString) weight,
								(String) value);
					}
				}
			}

			// Taken once after all weights are applied, followed by a refresh.
			graph.historySnapshot();
			graph.refresh();
		}
	}
	
	public void graphModified(GraphEvent event)
	{
		// With no vertex weight defined the action stays disabled; otherwise it needs at least one
		// selected vertex in the graph run would use, and a null active graph disables it.
		if (! application.getWeightManager().hasVertexWeights()) {
			setEnabled(false);
		} else {
			if (graph != null)
				setEnabled(graph.getSelectedVerticesNo() >= 1);
			else
				setEnabled(
					(editor.getActiveGraph() != null)
					&& (editor.getActiveGraph().getSelectedVerticesNo() >= 1));
		}
	}
}
