/*
 * Menu action that edits the weights attached to the primary selected edge of a graph through a
 * WeightDialog. It works on the graph given to the two-argument constructor, or, when none was
 * given, on the editor's active graph. It listens to that source so that graphModified enables it
 * only while edge weights are defined and at least one edge is selected. When the dialog closes
 * with OK, run writes or removes each edge weight on the edge, then takes a history snapshot and
 * refreshes the graph.
 */
package scg.ac.ni.pmf.newgraph.weight;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;

public class WeightEdgeAction extends Action implements GraphListener
{
	private Application application;
	private GraphEditor editor;
	private Graph graph;
	
	public WeightEdgeAction(Application application)
	{
		super("Weight Edge");
	
		setId("weight edge");
		setAccelerator(Application.COMMAND_KEY + SWT.SHIFT + 'L');
		
		this.application = application;
		this.editor = application.getGraphEditor();
		editor.addGraphListener(this);
		// Called once with no event so the enabled state is right before any graph change arrives;
		// graphModified never reads its argument.
		graphModified(null);
	}
	
	public WeightEdgeAction(Application application, Graph graph)
	{
		super("Weight Edge");
	
		setId("weight edge");
		setAccelerator(Application.COMMAND_KEY + SWT.SHIFT + 'L');
		
		this.application = application;
		this.graph = graph;
		graph.addGraphListener(this);
		graphModified(null);
	}
	
	public void run()
	{
		Graph graph;
		// The fixed graph, set only by the two-argument constructor, takes priority over the
		// editor's active graph.
		if (this.graph != null)
			graph = this.graph;
		else
			graph = editor.getActiveGraph();
		
		WeightDialog dialog = new WeightDialog(
			application.getShell(), graph,
			graph.getPrimarySelectedEdge(),
			application.getWeightManager());
		
		if (dialog.open() == Window.OK) {
			Edge edge = graph.getPrimarySelectedEdge();
			Map values = dialog.getValues();
			
			// Walks every weight the manager knows, not only those the dialog returned, so an edge
			// weight missing from values is removed from the edge.
			Iterator i = application.getWeightManager().getWeights().entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry entry = (Map.Entry) i.next();
				Weight weight = (Weight) entry.getValue();
				
				if (
					(weight instanceof WeightEdgeInt)
					|| (weight instanceof WeightEdgeDouble)
					|| (weight instanceof WeightEdgeString))
				{
					// Values are looked up by weight name, and a missing entry clears the weight.
					// The boxed type must match the weight kind, for example an Integer for
					// WeightEdgeInt, or the cast throws ClassCastException.
					Object value = values.get(weight.getName());
					
					if (value == null) {
						graph.removeWeight(edge.getData(), weight);
					} else {
						if (weight instanceof WeightEdgeInt)
							graph.addWeight(
								edge.getData(), (WeightEdgeInt) weight,
								((Integer) value).intValue());
						else if (weight instanceof WeightEdgeDouble)
							graph.addWeight(
								edge.getData(), (WeightEdgeDouble) weight,
								((Double) value).doubleValue());
						else if (weight instanceof WeightEdgeString)
							graph.addWeight(
								edge.getData(), (WeightEdgeString) weight,
								(String) value);
					}
				}
			}

			// Taken once after the whole loop rather than once per weight, then the graph is
			// refreshed.
			graph.historySnapshot();
			graph.refresh();
		}
	}
	
	public void graphModified(GraphEvent event)
	{
		// With no edge weight defined the action stays disabled; otherwise it needs at least one
		// selected edge in the same graph that run would use, and a null active graph disables it.
		if (! application.getWeightManager().hasEdgeWeights()) {
			setEnabled(false);
		} else {
			if (graph != null)
				setEnabled(graph.getSelectedEdgesNo() >= 1);
			else
				setEnabled(
					(editor.getActiveGraph() != null)
					&& (editor.getActiveGraph().getSelectedEdgesNo() >= 1));
		}
	}
}
