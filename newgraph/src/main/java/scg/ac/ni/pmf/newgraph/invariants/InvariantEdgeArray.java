package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is an array of edges.
 */
public interface InvariantEdgeArray extends Invariant {
    
    /**
     * Several edges are returned together, not a value for each edge.
     */
    public EdgeData[] calculate(GraphData data);
}
