/*
 * Turns the values of a selected numeric vertex or edge invariant into a new named weight that is
 * stored on every open graph. The action works in one of two modes: bound to one invariants table
 * given at construction, or following the editor's currently active invariants table. Selection
 * events reach widgetSelected, which enables the action only for int or double vertex and edge
 * invariants. run then asks for an unused weight name, registers the weight with the weight
 * manager, copies each graph's calculated values into it and refreshes the editor.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Enumeration;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.weight.InvalidWeightException;
import scg.ac.ni.pmf.newgraph.weight.WeightManager;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

public class MakeWeightAction extends Action implements SelectionListener {

	private InvariantManager manager;
	
	private GraphEditor editor;
	
	private FreeTable table;
	
	private Application application;
	
	private WeightManager weightManager;
	
	/**
	 * Binds the action to one table: it listens to that table's selection, and run and
	 * widgetSelected read that table instead of the editor's. The enabled state stays at the
	 * Action default until the first selection event.
	 */
	public MakeWeightAction(Application application, FreeTable table) {
		super("&Make Weight");
		setId("make weight");
		table.addSelectionListener(this);
		this.application = application;
		this.manager = application.getInvariantManager();
		this.editor = application.getGraphEditor();
		this.weightManager = application.getWeightManager();
		this.table = table;
	}
	
	/**
	 * Leaves table null, so run and widgetSelected use the editor's active invariants table, which
	 * can change as graphs are switched.
	 */
	public MakeWeightAction(Application application) {
		super("&Make Weight");
		setId("make weight");
		this.application = application;
		this.manager = application.getInvariantManager();
		this.editor = application.getGraphEditor();
		this.weightManager = application.getWeightManager();
		this.editor.addSelectionListener(this);
		// no row is selected before the first selection event
		setEnabled(false);
	}
	
	public void run() {
		FreeTable t = null;
		if (table != null) t = table;
		else t = editor.getActiveInvariantsTable();
		// run repeats the guard and disables the action when there is no table or no selected row,
		// for example when the selection was cleared without a new event.
		if (t == null || t.getSelectedRows() == 0) {setEnabled(false); return;}
		// Only the row returned by getSelectedRow is used, even when several rows are selected.
		ParamInvariant pi = (ParamInvariant)t.getElement(t.getSelectedRow());
		Invariant inv = pi.getInvariant();
		// The invariant's own name is offered as the default. The validator rejects any name the
		// weight manager already knows, so OK cannot be confirmed with a duplicate name.
		InputDialog inputDialog = new InputDialog(application.getShell(), "Enter weight name", "Enter the name of the weight: ", pi.getInvariant().getName(), new IInputValidator() {
			public String isValid(String newText) {
				if (weightManager.getWeight(newText) != null)
					return "A weight with the given name already exists";
				return null;
			}	
		});
		if (inputDialog.open() == InputDialog.OK) {
			try {
				// At most one branch matches, and the weight type matches both the element kind
				// (vertex or edge) and the number type of the invariant.
				if (inv instanceof InvariantIntVertex) {
					String name = inputDialog.getValue();
					WeightVertexInt weight = new WeightVertexInt(name);
					weightManager.createWeight(weight);
					Iterator i = editor.getAllGraphs().iterator();
					while (i.hasNext()) {
						Graph graph = (Graph)i.next();
						// The calculator supplies values per graph. A null result means the graph
						// has no values for this invariant, so that graph gets none for the new
						// weight.
						VertexIntValues viv = (VertexIntValues)manager.getCalculator().getCalculatedValue(graph, pi);
						if (viv == null) continue;
						Enumeration j = graph.vertices();
						while (j.hasMoreElements()) {
							Vertex vertex = (Vertex)j.nextElement();
							// A vertex with no calculated value is skipped rather than given a
							// default, so the weight may be set on only some vertices.
							if (viv.getValue(vertex.getData()) != null)
								graph.addWeight(vertex.getData(), weight, viv.getValue(vertex.getData()).intValue());
						}
					}
				} else if (inv instanceof InvariantDoubleVertex) {
					String name = inputDialog.getValue();
					WeightVertexDouble weight = new WeightVertexDouble(name);
					weightManager.createWeight(weight);
					Iterator i = editor.getAllGraphs().iterator();
					while (i.hasNext()) {
						Graph graph = (Graph)i.next();
						VertexDoubleValues vdv = (VertexDoubleValues)manager.getCalculator().getCalculatedValue(graph, pi);
						if (vdv == null) continue;
						Enumeration j = graph.vertices();
						while (j.hasMoreElements()) {
							Vertex vertex = (Vertex)j.nextElement();
							if (vdv.getValue(vertex.getData()) != null)
								graph.addWeight(vertex.getData(), weight, vdv.getValue(vertex.getData()).doubleValue());
						}
					}
				} else if (inv instanceof InvariantIntEdge) {
					String name = inputDialog.getValue();
					WeightEdgeInt weight = new WeightEdgeInt(name);
					weightManager.createWeight(weight);
					Iterator i = editor.getAllGraphs().iterator();
					while (i.hasNext()) {
						Graph graph = (Graph)i.next();
						EdgeIntValues eiv = (EdgeIntValues)manager.getCalculator().getCalculatedValue(graph, pi);
						if (eiv == null) continue;
						Enumeration j = graph.edges();
						while (j.hasMoreElements()) {
							Edge edge = (Edge)j.nextElement();							
							if (eiv.getValue(edge.getData()) != null)
								graph.addWeight(edge.getData(), weight, eiv.getValue(edge.getData()).intValue());
						}
					}
				} else if (inv instanceof InvariantDoubleEdge) {
					String name = inputDialog.getValue();
					WeightEdgeDouble weight = new WeightEdgeDouble(name);
					weightManager.createWeight(weight);
					Iterator i = editor.getAllGraphs().iterator();
					while (i.hasNext()) {
						Graph graph = (Graph)i.next();
						EdgeDoubleValues edv = (EdgeDoubleValues)manager.getCalculator().getCalculatedValue(graph, pi);
						if (edv == null) continue;
						Enumeration j = graph.edges();
						while (j.hasMoreElements()) {
							Edge edge = (Edge)j.nextElement();
							if (edv.getValue(edge.getData()) != null)
								graph.addWeight(edge.getData(), weight, edv.getValue(edge.getData()).doubleValue());
						}
					}
				}
				// The refresh runs only when every graph was filled without an
				// InvalidWeightException. If createWeight or addWeight throws, the remaining
				// graphs are skipped and run ends through the catch below.
				editor.refresh();
			} catch (InvalidWeightException iwe) {
				
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	/**
	 * Recomputes the enabled state on each selection change. A null element in the selected row
	 * returns without changing the current state.
	 */
	public void widgetSelected(SelectionEvent event) {
		FreeTable t = null;
		if (table != null) t = table;
		else t = editor.getActiveInvariantsTable();
		if (t == null || t.getSelectedRows() == 0) {setEnabled(false); return;}
		ParamInvariant pi = (ParamInvariant)t.getElement(t.getSelectedRow());
		if (pi == null) return;
		Invariant inv = pi.getInvariant();
		// Only the four numeric per-element kinds can become weights. For example, a vertex-array
		// invariant leaves the action disabled.
		setEnabled(inv instanceof InvariantIntVertex 
				|| inv instanceof InvariantDoubleVertex 
				|| inv instanceof InvariantIntEdge 
				|| inv instanceof InvariantDoubleEdge
		);
	}

}
