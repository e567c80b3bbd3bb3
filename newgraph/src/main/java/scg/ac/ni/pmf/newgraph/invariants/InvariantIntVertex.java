package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant that gives an int for each vertex.
 */
public interface InvariantIntVertex extends Invariant {
    
    /**
     * Assigns the values into the given holder.
     */
    public void calculate(GraphData data, VertexIntValues values);
}
