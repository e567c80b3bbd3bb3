/*
 * Generates a coctail party graph of pairs * 2 vertices spaced evenly on a circle of radius 100.
 * Each vertex is joined to every earlier vertex except the one pairs positions before it, which is
 * the vertex opposite it on the circle. So every vertex ends with degree 2 * pairs - 2.
 * checkParameters rejects pairs <= 0.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import java.util.Vector;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a coctail party graph.
 */
public class CoctailParty implements GraphGenerator, Parametrizable {
    /** The number of pairs of the coctail party graph. */
    private int pairs;

    public String getName() {
        return "Coctail Party";
    }

    public String getDescription() {
        return "Creates a coctail party of the given number of pairs.";
    }

    public void newGraph(Graph graph) {
        Vector set = new Vector();
        
        int vertices = pairs * 2;
        
        for (int i = 0; i < vertices; i++) {
            // Each step turns by 2π / vertices, and vertex 0 sits at (0, -100). With pairs = 2,
            // vertex 1 is at (-100, 0).
            Vertex v = graph.createVertex(-Math.sin(2 * Math.PI / vertices * i) * 100, -Math.cos(2 * Math.PI / vertices * i) * 100);
            
            // connect to every earlier vertex except the partner of this pair
            for (int j = 0; j < set.size(); j++) {
                // For i < pairs, i - pairs is negative, so no earlier index is skipped. From i =
                // pairs on, index i - pairs is skipped. With pairs = 3, vertex 4 is not joined to
                // vertex 1.
                if ((i - pairs) != j) {
                    Vertex a = (Vertex) set.get(j);
                    graph.createEdge(v, a);
                }
            }
                
            set.add(v);
        }
    }

    public int getPairs() {
        return pairs;
    }

    public void setPairs(int pairs) {
        this.pairs = pairs;
    }

    public String checkParameters() {
        if (pairs <= 0)
            return "The number of pairs must be positive";
        else
            return null;
    }
}
