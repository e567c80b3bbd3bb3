package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * Holds the double values of an invariant for the vertexs of a graph.
 */
public class VertexDoubleValues extends ElementValues {
    
    /**
     * The values belong to the given graph data. Entries are keyed by that graph's vertex data.
     */
    public VertexDoubleValues(GraphData data) {
        super(data);
    }
    
    /**
     * Assigns a value to an element, replacing the one it had.
     */
    public void assignValue(VertexData element, double value) {
        // A second assignment to the same vertex replaces the first.
        values.put(element, new Double(value));
    }
    
    /**
     * Returns the value of an element, or null when it has none.
     */
    public Double getValue(VertexData element) {
        return (Double)values.get(element);
    }
}
