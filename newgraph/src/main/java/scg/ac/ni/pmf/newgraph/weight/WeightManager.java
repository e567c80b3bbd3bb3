/*
 * Keeps the application's set of weight definitions keyed by name, so each name maps to one weight
 * of one kind: vertex or edge, holding int, double or string. The constructor loads the set from
 * the configuration, and writeConfig stores it back in the same form. createWeight and
 * importGraphWeights add to the set, and deleteWeight removes from it and then notifies the
 * registered WeightListeners. getWeights hands out a sorted copy that the weight actions iterate,
 * and hasVertexWeights and hasEdgeWeights decide whether those actions are enabled.
 */
package scg.ac.ni.pmf.newgraph.weight;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

public class WeightManager
{
	private Application application;
	/**
	 * Maps a name to its Weight; createWeight keeps at most one entry per name.
	 */
	private Map weights;
	
	public WeightManager(Application application)
	{
		this.application = application;
		weights = new HashMap();
		
		// Get weights from configuration file.
		Vector cw = application.getConfig()
								.getParamVector("weight-manager-weights");
		// A missing configuration parameter leaves the manager empty.
		if (cw != null) {
			Iterator i = cw.iterator();
			while (i.hasNext()) {
				// Each entry pairs a name with a type and a value kind; a combination that matches
				// none of the six branches is skipped without notice.
				WeightConfig w = (WeightConfig) i.next();
				try {
					if ((w.getType() == WeightConfig.TYPE_VERTEX)
						&& (w.getValue() == WeightConfig.VALUE_INT))
						createWeight(new WeightVertexInt(w.getName()));
					else if ((w.getType() == WeightConfig.TYPE_VERTEX)
						&& (w.getValue() == WeightConfig.VALUE_DOUBLE))
						createWeight(new WeightVertexDouble(w.getName()));
					else if ((w.getType() == WeightConfig.TYPE_VERTEX)
						&& (w.getValue() == WeightConfig.VALUE_STRING))
						createWeight(new WeightVertexString(w.getName()));
					else if ((w.getType() == WeightConfig.TYPE_EDGE)
						&& (w.getValue() == WeightConfig.VALUE_INT))
						createWeight(new WeightEdgeInt(w.getName()));
					else if ((w.getType() == WeightConfig.TYPE_EDGE)
						&& (w.getValue() == WeightConfig.VALUE_DOUBLE))
						createWeight(new WeightEdgeDouble(w.getName()));
					else if ((w.getType() == WeightConfig.TYPE_EDGE)
						&& (w.getValue() == WeightConfig.VALUE_STRING))
						createWeight(new WeightEdgeString(w.getName()));
				} catch (InvalidWeightException e) {
					// Cannot happen otherwise someone has manually messed up
					// with the configuration file.
				}
			}
		}
	}
	
	public void writeConfig()
	{
		// Rebuilt from the current weights in HashMap iteration order, so the stored list follows
		// no fixed ordering.
		Vector cw = new Vector();
		
		Iterator i = weights.values().iterator();
		while (i.hasNext()) {
			Weight w = (Weight) i.next();
			if (w instanceof WeightVertexInt)
				cw.add(new WeightConfig(
					w.getName(), WeightConfig.TYPE_VERTEX,
					WeightConfig.VALUE_INT));
			else if (w instanceof WeightVertexDouble)
				cw.add(new WeightConfig(
					w.getName(), WeightConfig.TYPE_VERTEX,
					WeightConfig.VALUE_DOUBLE));
			else if (w instanceof WeightVertexString)
				cw.add(new WeightConfig(
					w.getName(), WeightConfig.TYPE_VERTEX,
					WeightConfig.VALUE_STRING));
			else if (w instanceof WeightEdgeInt)
				cw.add(new WeightConfig(
					w.getName(), WeightConfig.TYPE_EDGE,
					WeightConfig.VALUE_INT));
			else if (w instanceof WeightEdgeDouble)
				cw.add(new WeightConfig(
					w.getName(), WeightConfig.TYPE_EDGE,
					WeightConfig.VALUE_DOUBLE));
			else if (w instanceof WeightEdgeString)
				cw.add(new WeightConfig(
					w.getName(), WeightConfig.TYPE_EDGE,
					WeightConfig.VALUE_STRING));
		}

		application.getConfig().setParam("weight-manager-weights", cw);
	}
	
	public Weight getWeight(String name)
	{
		return (Weight) weights.get(name);
	}
	
	/**
	 * Adding a name already held by a weight of the same class does nothing and keeps the existing
	 * instance. A different class under that name throws InvalidWeightException carrying both
	 * weights; for example, an existing WeightEdgeInt "cost" followed by a new WeightVertexInt
	 * "cost" throws.
	 */
	public void createWeight(Weight weight)
		throws InvalidWeightException
	{
		Weight w = getWeight(weight.getName());
		
		if (w == null) {
			weights.put(weight.getName(), weight);
		} else if (! w.getClass().equals(weight.getClass())) {
			throw new InvalidWeightException(w, weight);
		}
	}
	
	public void deleteWeight(Weight weight)
	{
		// Acts only when this weight is among the values, compared with equals; it is then removed
		// by name, and listeners are told afterwards.
		if (! weights.containsValue(weight))
			return;

		weights.remove(weight.getName());
		
		fireWeightRemoved(weight);
	}
	
	public Map getWeights()
	{
		// Returns a TreeMap copy sorted by name, so callers iterate in name order and changes to
		// the returned map leave the manager's map untouched.
		return new TreeMap(weights);
	}
	
	public boolean hasVertexWeights()
	{
		// Returns true at the first vertex-kind weight and false for an empty manager;
		// hasEdgeWeights below works the same way for edge kinds.
		Iterator iter = weights.values().iterator();
		while (iter.hasNext()) {
			Weight w = (Weight) iter.next();
			if ((w instanceof WeightVertexInt)
				|| (w instanceof WeightVertexDouble)
				|| (w instanceof WeightVertexString))
				return true;
		}
		return false;
	}
	
	public boolean hasEdgeWeights()
	{
		Iterator iter = weights.values().iterator();
		while (iter.hasNext()) {
			Weight w = (Weight) iter.next();
			if ((w instanceof WeightEdgeInt)
				|| (w instanceof WeightEdgeDouble)
				|| (w instanceof WeightEdgeString))
				return true;
		}
		return false;
	}
	
	/**
	 * Keeps listeners in registration order; a listener added twice is notified twice, and remove
	 * drops only its first occurrence.
	 */
	private Vector weightListeners = new Vector();
	
	public void addWeightListener(WeightListener wl)
	{
		weightListeners.add(wl);
	}
	
	public void removeWeightListener(WeightListener wl)
	{
		weightListeners.remove(wl);
	}
	
	private synchronized void fireWeightRemoved(Weight weight)
	{
		// The weight is already out of the map here, so getWeight on its name returns null during
		// the callback.
		Iterator iter = weightListeners.iterator();
		while (iter.hasNext()) {
			WeightListener listener = (WeightListener) iter.next();
			listener.weightRemoved(weight);
		}
	}
	
	/**
	 * Functions that adds all the weights from the specified graph.
	 */
	public void importGraphWeights(Graph graph)
		throws InvalidWeightException
	{
		// Vertex weights are registered before edge weights; the keys of each element's weight map
		// are the Weight definitions.
		Iterator j;
		
		Enumeration i = graph.vertices();
		while (i.hasMoreElements()) {
			Vertex v = (Vertex) i.nextElement();
			
			j = graph.getWeights(v.getData()).entrySet().iterator();
			while (j.hasNext()) {
				Map.Entry entry = (Map.Entry) j.next();

				try {
					createWeight((Weight) entry.getKey());
				} catch (InvalidWeightException e) {
					// The first name clash shows a warning and stops the import by rethrowing, and
					// weights created before the clash stay registered.
					alertWrongAddition(e);
					throw e;
				}
			}
		}
		
		Enumeration i1 = graph.edges();
		while (i1.hasMoreElements()) {
			Edge edge = (Edge) i1.nextElement();
			
			j = graph.getWeights(edge.getData()).entrySet().iterator();
			while (j.hasNext()) {
				Map.Entry entry = (Map.Entry) j.next();

				try {
					createWeight((Weight) entry.getKey());
				} catch (InvalidWeightException e) {
					alertWrongAddition(e);
					throw e;
				}
			}
		}
	}
	
	private void alertWrongAddition(
			InvalidWeightException e)
	{
		// Builds a warning that names both clashing weights and their kinds, for example The
		// weight "cost" edge int already exists; open blocks until OK is pressed.
		new MessageDialog(
			application.getShell(), "Invalid Weight", null,
			new StringBuffer("The weight \"")
				.append(e.getExistingWeight().getName())
				.append("\" ").append(getWeightStr(e.getExistingWeight()))
				.append(" already exists.\n")
				.append("The graph contains weight \"")
				.append(e.getNewWeight().getName()).append("\" ")
				.append(getWeightStr(e.getNewWeight()))
				.append(".\n")
				.append("Two weights with the same name cannot exist. ")
				.append("Please, delete the existing weight to open graph.")
				.toString(), MessageDialog.WARNING, new String[] { "OK" }, 0)
			.open();
	}
	
	/**
	 * Returns a label for each of the six known kinds and null otherwise, which
	 * StringBuffer.append renders as "null".
	 */
	private String getWeightStr(Weight w)
	{
		if (w instanceof WeightVertexInt)
			return "vertex int";
		if (w instanceof WeightVertexDouble)
			return "vertex double";
		if (w instanceof WeightVertexString)
			return "vertex string";
		if (w instanceof WeightEdgeInt)
			return "edge int";
		if (w instanceof WeightEdgeDouble)
			return "edge double";
		if (w instanceof WeightEdgeString)
			return "edge string";
		return null;
	}
}
