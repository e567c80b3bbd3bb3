/*
 * Builds, for one graph, a lookup from each vertex or edge to the names and display values of the
 * invariants to visualize on it. The constructor first records each invariant's display name, then
 * asks the calculator for that invariant's value on the graph and spreads it over the elements.
 * Numeric per-element invariants store a formatted string. Invariants that pick out one element or
 * an array of elements store Boolean true as a mark. The getters return the per-element map, or
 * null for an element with no entries.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;

public class VisualizedInvariants {

	// vertex or edge data -> (invariant name -> displayed value)
	private Map values;
	
	/**
	 * Display names of all given invariants, in the input collection's order, kept even when an
	 * invariant has no calculated value.
	 */
	private Collection visualizedInvariants;
	
	/**
	 * Package-private. All values are computed here and nothing in this class changes them
	 * afterwards.
	 */
	VisualizedInvariants(InvariantsCalculator calculator, Graph graph, Collection invariants) {
		visualizedInvariants = new Vector();
		Iterator i = invariants.iterator();
		while (i.hasNext()) {
			ParamInvariant pi = (ParamInvariant)i.next();
			visualizedInvariants.add(pi.getName()); 
		}		
		values = new HashMap();
		i = invariants.iterator();
		while (i.hasNext()) {
			ParamInvariant pi = (ParamInvariant)i.next();
			
			// The type checks form three independent groups: double vertex; int vertex, vertex,
			// vertex array and double edge; then int edge, edge and edge array. Each invariant is
			// tested against every group, and a null calculated value in any group ends that
			// invariant's processing through continue.
			if (pi.getInvariant() instanceof InvariantDoubleVertex) {
				VertexDoubleValues vdv = (VertexDoubleValues)calculator.getCalculatedValue(graph, pi);
				if (vdv == null) continue;
				Iterator j = vdv.getValues().entrySet().iterator();
				while (j.hasNext()) {
					Map.Entry entry = (Map.Entry)j.next();
					VertexData vertex = (VertexData)entry.getKey();
					Double value = (Double)entry.getValue();
					// Inner maps are created on first use, so an element has an entry only if at
					// least one invariant gave it a value. For example, two invariants valued on
					// one vertex give that vertex {name1 -> text1, name2 -> text2}.
					if (!values.containsKey(vertex)) values.put(vertex, new HashMap());
					Map m = (Map)values.get(vertex);
					// Entries are keyed by display name, so when two invariants share the same
					// name and parameters, the later one in iteration order overwrites the earlier
					// one on each element.
					m.put(pi.getName(), InvariantsViewer.valueToString(value));					
				}
			}
			if (pi.getInvariant() instanceof InvariantIntVertex) {
				VertexIntValues viv = (VertexIntValues)calculator.getCalculatedValue(graph, pi);
				if (viv == null) continue;
				Iterator j = viv.getValues().entrySet().iterator();
				while (j.hasNext()) {
					Map.Entry entry = (Map.Entry)j.next();
					VertexData vertex = (VertexData)entry.getKey();
					Integer value = (Integer)entry.getValue();
					if (!values.containsKey(vertex)) values.put(vertex, new HashMap());
					Map m = (Map)values.get(vertex);
					m.put(pi.getName(), InvariantsViewer.valueToString(value));
				}
			} else if (pi.getInvariant() instanceof InvariantVertex) {
				// A single-element invariant yields the chosen vertex itself, which is marked with
				// Boolean true instead of a number.
				VertexData vertex = (VertexData)calculator.getCalculatedValue(graph, pi);
				if (vertex == null) continue;
				if (!values.containsKey(vertex)) values.put(vertex, new HashMap());
				Map m = (Map)values.get(vertex);
				m.put(pi.getName(), new Boolean(true));
			} else if (pi.getInvariant() instanceof InvariantVertexArray) {
				// Each vertex in the returned array gets the same true mark. A vertex listed twice
				// just has its mark put again.
				VertexData[] vertex = (VertexData[])calculator.getCalculatedValue(graph, pi);
				if (vertex == null) continue;
				for (int j = 0; j < vertex.length; j++) {
					if (!values.containsKey(vertex[j])) values.put(vertex[j], new HashMap());
					Map map = (Map)values.get(vertex[j]);
					map.put(pi.getName(), new Boolean(true));
				}
			} else if (pi.getInvariant() instanceof InvariantDoubleEdge) {
				EdgeDoubleValues edv = (EdgeDoubleValues)calculator.getCalculatedValue(graph, pi);
				if (edv == null) continue;
				Iterator j = edv.getValues().entrySet().iterator();
				while (j.hasNext()) {
					Map.Entry entry = (Map.Entry)j.next();
					EdgeData edge = (EdgeData)entry.getKey();
					Double value = (Double)entry.getValue();
					if (!values.containsKey(edge)) values.put(edge, new HashMap());
					Map m = (Map)values.get(edge);
					m.put(pi.getName(), InvariantsViewer.valueToString(value));					
				}
			}
			if (pi.getInvariant() instanceof InvariantIntEdge) {
				EdgeIntValues eiv = (EdgeIntValues)calculator.getCalculatedValue(graph, pi);
				if (eiv == null) continue;
				Iterator j = eiv.getValues().entrySet().iterator();
				while (j.hasNext()) {
					Map.Entry entry = (Map.Entry)j.next();
					EdgeData edge = (EdgeData)entry.getKey();
					Integer value = (Integer)entry.getValue();
					if (!values.containsKey(edge)) values.put(edge, new HashMap());
					Map m = (Map)values.get(edge);
					m.put(pi.getName(), InvariantsViewer.valueToString(value));
				}
			} else if (pi.getInvariant() instanceof InvariantEdge) {
				// As with the vertex case, the returned edge itself is the result and is marked
				// with true.
				EdgeData edge = (EdgeData)calculator.getCalculatedValue(graph, pi);
				if (edge == null) continue;
				if (!values.containsKey(edge)) values.put(edge, new HashMap());
				Map m = (Map)values.get(edge);
				m.put(pi.getName(), new Boolean(true));
			} else if (pi.getInvariant() instanceof InvariantEdgeArray) {
				EdgeData[] edge = (EdgeData[])calculator.getCalculatedValue(graph, pi);
				if (edge == null) continue;
				for (int j = 0; j < edge.length; j++) {
					if (!values.containsKey(edge[j])) values.put(edge[j], new HashMap());
					Map m = (Map)values.get(edge[j]);
					m.put(pi.getName(), new Boolean(true));					
				}
			}
		}			
	}
	
	/**
	 * Returns null when no visualized invariant produced a value or mark for this vertex. The
	 * result is the map held internally, not a copy.
	 */
	public Map getVisualizedValues(VertexData v) {
		return (Map)values.get(v);
	}
	
	public Map getVisualizedValues(EdgeData e) {
		return (Map)values.get(e);
	}
	
	/**
	 * Returns the internal collection itself, in the order the invariants were given.
	 */
	public Collection getVisualizedInvariants() {
		return visualizedInvariants;
	}
	
}
