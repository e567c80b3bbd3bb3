/*
 * Generates the complete graph on the given number of vertices, placed evenly on a circle of
 * radius 100 starting at (0, -100). Each new vertex is joined to every vertex created before it,
 * so each unordered pair gets exactly one createEdge call. checkParameters rejects counts <= 0.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import java.util.Vector;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a complete graph.
 */
public class Complete implements GraphGenerator, Parametrizable {
    /** The number of vertices of the complete graph. */
    private int vertices;

    public String getName() {
        return "Complete";
    }

    public String getDescription() {
        return "Creates a complete graph with the given number of vertices.";
    }

    public void newGraph(Graph graph) {
        Vector set = new Vector();
        
        for (int i = 0; i < vertices; i++) {
            // For vertices = 4, vertex i lies at angle i * π/2, so vertex 1 is at (-100, 0).
            Vertex v = graph.createVertex(-Math.sin(2 * Math.PI / vertices * i) * 100, -Math.cos(2 * Math.PI / vertices * i) * 100);
            
            // set holds only earlier vertices, so no pair is joined twice. For 4 vertices the loop
            // adds 0 + 1 + 2 + 3 = 6 edges, which is n(n - 1) / 2.
            for (int j = 0; j < set.size(); j++) {
                Vertex a = (Vertex) set.get(j);
                graph.createEdge(v, a);
            }
                
            set.add(v);
        }
    }

    public int getVertices() {
        return vertices;
    }

    public void setVertices(int vertices) {
        this.vertices = vertices;
    }

    public String checkParameters() {
        if (vertices <= 0)
            return "The number of vertices must be positive";
        else
            return null;
    }
}
