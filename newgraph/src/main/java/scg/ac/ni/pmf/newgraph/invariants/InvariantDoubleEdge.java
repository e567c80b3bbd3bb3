package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant that gives a double for each edge.
 */
public interface InvariantDoubleEdge extends Invariant {
    
    /**
     * Assigns the values into the given holder.
     */
    public void calculate(GraphData data, EdgeDoubleValues values);
}
