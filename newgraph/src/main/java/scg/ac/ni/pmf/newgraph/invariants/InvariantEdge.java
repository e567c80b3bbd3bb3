package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is an edge.
 */
public interface InvariantEdge extends Invariant {
    
    /**
     * Returns a single edge, unlike InvariantEdgeArray, which returns several.
     */
    public EdgeData calculate(GraphData data);
}
