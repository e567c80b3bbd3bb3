package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is an array of vertices.
 */
public interface InvariantVertexArray extends Invariant {
    
    /**
     * Shown as IDs in brackets, such as "[2, 5]". Elements must not be null.
     */
    public VertexData[] calculate(GraphData data);
}
