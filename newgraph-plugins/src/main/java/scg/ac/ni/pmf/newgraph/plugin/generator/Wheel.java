/*
 * Generates a wheel: a central vertex at the origin plus spokes rim vertices spaced evenly on a
 * circle of radius 100. Each rim vertex is joined to the centre and to the rim vertex before it.
 * After the loop, the last rim vertex is joined back to the first to close the rim. For spokes >=
 * 3, this gives 2 * spokes edges.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a wheel graph.
 */
public class Wheel implements GraphGenerator, Parametrizable {
    /** The number of spokes. */
    private int spokes;

    public String getName() {
        return "Wheel";
    }

    public String getDescription() {
        return "Creates a wheel with the given number of spokes.";
    }

    public void newGraph(Graph graph) {
        Vertex first = null;
        Vertex previous = null;
        
        // The centre is created before the rim, so every spoke edge inside the loop has both ends
        // available.
        Vertex central = graph.createVertex(0, 0);

        for (int i = 0; i < spokes; i++) {
            Vertex v = graph.createVertex(-Math.sin(2 * Math.PI / spokes * i) * 100, -Math.cos(2 * Math.PI / spokes * i) * 100);
            
            if (previous != null)
                graph.createEdge(previous, v);

            graph.createEdge(central, v);
            
            if (first == null)
                first = v;

            previous = v;
        }

        // Closes the rim. With spokes = 1, first and previous are the same rim vertex, so this
        // call joins it to itself.
        if (previous != null && first != null)
            graph.createEdge(previous, first);
    }
    
    public int getSpokes() {
        return spokes;
    }

    public void setSpokes(int spokes) {
        this.spokes = spokes;
    }

    public String checkParameters() {
        if (spokes <= 0)
            return "The number of rays must be positive";
        else
            return null;
    }
}
