/*
 * Generates the complete bipartite graph. It first creates a vertices on the row y = -50 and b
 * vertices on the row y = 50, then joins every vertex of the first row to every vertex of the
 * second. This gives a * b edges and none within a row. All vertices exist before any edge is
 * made, so both vectors are full when the pairing loop runs.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import java.util.Vector;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates complete bipartite graphs.
 */
public class CompleteBipartite implements GraphGenerator, Parametrizable {
    /** The size of the first independent set of the graph. */
    private int a;

    /** The size of the second independent set of the graph. */
    private int b;

    public String getName() {
        return "Complete Bipartite";
    }

    public String getDescription() {
        return "Generates the complete bipartite graph with the given number of vertices on the partition classes.";
    }

    public void newGraph(Graph graph) {
        Vector sa = new Vector();
        Vector sb = new Vector();
        
        for (int i = 0; i < a; i++) {
            // Vertices of a class are spaced 10 apart from x = 0. For a = 3 they sit at x = 0, 10
            // and 20.
            Vertex v = graph.createVertex(10 * i, -50);
            sa.add(v);
        }
        
        for (int i = 0; i < b; i++) {
            Vertex v = graph.createVertex(10 * i, 50);
            sb.add(v);
        }
        
        // Indexes match creation order in sa and sb. For a = 2 and b = 3, this makes 6 edges.
        for (int i = 0; i < a; i++) {
            Vertex va = (Vertex) sa.get(i);
            for (int j = 0; j < b; j++) {
                Vertex vb = (Vertex) sb.get(j);
                graph.createEdge(va, vb);
            }
        }
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getA() {
        return a;
    }

    public String getADesc() {
        return "The number of vertices of the first class";
    }

    public void setB(int b) {
        this.b = b;
    }

    public int getB() {
        return b;
    }

    public String getBDesc() {
        return "The number of vertices of the second class";
    }

    public String checkParameters() {
        // Passes, returning null, only when both classes are non-empty. A zero or negative size in
        // either class yields the message.
        if (a > 0 && b > 0)
            return null;
        else
            return "The nuber of vertices in classes must be positive";
    }
}
