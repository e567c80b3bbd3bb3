package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is a double.
 */
public interface InvariantDouble extends Invariant {
    
    /**
     * The value is returned, not assigned into a holder as the per-element kinds do.
     */
    public double calculate(GraphData data);
}
