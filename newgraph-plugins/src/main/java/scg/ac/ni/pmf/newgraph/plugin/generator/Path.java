/*
 * Generates a path of length vertices laid on the line y = 0, each joined to the one before it.
 * This gives length - 1 edges. checkParameters rejects length <= 0.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a path.
 */
public class Path implements GraphGenerator, Parametrizable {
    /** The length of the path.*/
    private int length;

    public String getName() {
        return "Path";
    }

    public String getDescription() {
        return "Creates a path of the given length.";
    }

    public void newGraph(Graph graph) {
        Vertex previous = null;
        
        for (int i = 0; i < length; i++) {
            // Vertices are spaced 10 apart from x = 0. For length 3 they sit at x = 0, 10 and 20,
            // joined 0–10 and 10–20.
            Vertex v = graph.createVertex(i * 10, 0);
            
            if (previous != null)
                graph.createEdge(previous, v);
            
            previous = v;
        }
    }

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
