/*
 * Generates a star made of a central vertex at the origin plus rays vertices spaced evenly on a
 * circle of radius 100. Each outer vertex is joined only to the centre, giving rays edges.
 * checkParameters rejects rays <= 0.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a star graph.
 */
public class Star implements GraphGenerator, Parametrizable {
    /** The number of rays of the star. */
    private int rays;

    public String getName() {
        return "Star";
    }

    public String getDescription() {
        return "Creates a star with the given number of rays.";
    }

    public void newGraph(Graph graph) {
        Vertex central = graph.createVertex(0, 0);

        for (int i = 0; i < rays; i++) {
            // Outer vertex 0 sits at (0, -100), and each next one turns by 2π / rays. With rays =
            // 4, vertex 1 is at (-100, 0).
            Vertex v = graph.createVertex(-Math.sin(2 * Math.PI / rays * i) * 100, -Math.cos(2 * Math.PI / rays * i) * 100);
            
            graph.createEdge(central, v);
        }
    }
    
    public int getRays() {
        return rays;
    }

    public void setRays(int rays) {
        this.rays = rays;
    }

    public String checkParameters() {
        if (rays <= 0)
            return "The number of rays must be positive";
        else
            return null;
    }
}
