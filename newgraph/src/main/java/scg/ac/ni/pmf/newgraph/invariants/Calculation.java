/*
 * Pairs a graph with a parametrized invariant. Two instances are equal only when their classes
 * match and both the graph and the invariant are equal, and the hash XORs the two hashes so that
 * equal pairs hash alike.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;

public class Calculation {
	Graph graph;

	ParamInvariant pi;

	public String toString() {
		return new StringBuffer().append(
				"scg.ac.ni.pmf.newgraph.invariants.Calculation[Graph = ")
				.append(graph).append(", PI = ").append(pi).append("]")
				.toString();
	}

	public boolean equals(Object obj) {
		if (obj == null || !obj.getClass().equals(getClass()))
			return false;
		else {
			Calculation other = (Calculation) obj;
			if (graph.equals(other.graph) && pi.equals(other.pi))
				return true;
			else
				return false;
		}
	}

	public int hashCode() {
		return graph.hashCode() ^ pi.hashCode();
	}
}
