package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * Holds the int values of an invariant for the edges of a graph.
 */
public class EdgeIntValues extends ElementValues {
    
    public EdgeIntValues(GraphData data) {
        super(data);
    }
    
    /**
     * Assigns a value to an element, replacing the one it had.
     */
    public void assignValue(EdgeData element, int value) {
        // The HashMap uses EdgeData.equals and hashCode, so getValue finds the value only with an
        // equal edge.
        values.put(element, new Integer(value));
    }
    
    /**
     * Returns the value of an element, or null when it has none.
     */
    public Integer getValue(EdgeData element) {
        return (Integer)values.get(element);
    }
}
