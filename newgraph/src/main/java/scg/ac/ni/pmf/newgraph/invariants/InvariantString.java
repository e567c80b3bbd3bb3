package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is a string.
 */
public interface InvariantString extends Invariant {
    
    /**
     * Runs on the calculator thread, and the string is shown as returned.
     */
    public String calculate(GraphData data);
}
