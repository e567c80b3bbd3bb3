/*
 * Generates a cycle of length vertices spaced evenly on a circle of radius 100. Each vertex is
 * joined to the one before it, and after the loop the last vertex is joined back to the first.
 * With length 1, first and previous are the same vertex, so the closing call joins it to itself.
 * checkParameters rejects length <= 0.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a cycle graph.
 */
public class Cycle implements GraphGenerator, Parametrizable {

    public String getName() {
        return "Cycle";
    }

    public String getDescription() {
        return "Creates a cycle of the given length.";
    }

    public void newGraph(Graph graph) {
        Vertex first = null;
        Vertex previous = null;
        
        for (int i = 0; i < length; i++) {
            Vertex v = graph.createVertex(-Math.sin(2 * Math.PI / length * i) * 100, -Math.cos(2 * Math.PI / length * i) * 100);
            
            // The first vertex has no predecessor, so it gets no edge here. Its link comes from
            // the closing edge.
            if (previous != null)
                graph.createEdge(previous, v);

            if (first == null)
                first = v;
            
            previous = v;
        }

        // Both references are null only when the loop never ran, as with length 0, and then no
        // closing edge is made.
        if (previous != null && first != null)
            graph.createEdge(previous, first);
    }
    
    /** The length of the cycle.*/
    private int length = 0;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String checkParameters() {
        if (length <= 0)
            return "The length must be positive";
        else
            return null;
    }
}
