package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is an int.
 */
public interface InvariantInt extends Invariant {
    
    /**
     * The value is returned, not assigned into a holder as the per-element kinds do.
     */
    public int calculate(GraphData data);
}
