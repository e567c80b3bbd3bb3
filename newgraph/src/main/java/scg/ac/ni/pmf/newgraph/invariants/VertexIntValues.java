package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * Holds the int values of an invariant for the vertexs of a graph.
 */
public class VertexIntValues extends ElementValues {
    
    /**
     * The values belong to the given graph data. Entries are keyed by that graph's vertex data.
     */
    public VertexIntValues(GraphData data) {
        super(data);
    }
    
    /**
     * Assigns a value to an element, replacing the one it had.
     */
    public void assignValue(VertexData element, int value) {
        // A second assignment to the same vertex replaces the first.
        values.put(element, new Integer(value));
    }
    
    /**
     * Returns the value of an element, or null when it has none.
     */
    public Integer getValue(VertexData element) {
        return (Integer)values.get(element);
    }
}
