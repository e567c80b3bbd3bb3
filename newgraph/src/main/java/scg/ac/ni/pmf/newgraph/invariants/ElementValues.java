package scg.ac.ni.pmf.newgraph.invariants;

import java.util.HashMap;
import java.util.Map;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * Holds the values of an invariant for the vertices or the edges of a graph.
 */
public abstract class ElementValues {
    
    /** The graph data the values belong to. */
    public GraphData data;
    
    /** Element -> value */
    protected Map values = new HashMap();
    
    protected ElementValues(GraphData data) {
        this.data = data;
    }
    
    /**
     * Returns the map from elements to their values.
     */
    public Map getValues() {
        // Returns the live map, not a copy, so changes to it change these values.
        return values;
    }
}
