package scg.ac.ni.pmf.newgraph.plugin.invariant.cliques;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for cliques number calculation. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique Clique} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} classes.
 */
public class CliquesInvariant implements InvariantInt {

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Cliques";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the number of cliques in the graph.";
    }

    /**
     * Returns the number of cliques of the given graph.
     * @param adjacency adjacency matrix
     * @return number of cliques of the given graph
     */
    public int calculate(int[][] adjacency) {
        int result;        // result
        int vCount;        // number of vertices
        int maxDegree;     // maximum degree of all vertices
        ArrayList degrees; // vertices degrees
        ArrayList edges;   // edges for size 2 cliques
        ArrayList cliques; // current size cliques

        /* get the number of vertices */
        result = 0;
        vCount = adjacency.length;
        /* no vertices in graph - done */
        if (vCount == 0) {
            // An empty matrix has no cliques at all.
            return result;
        }
        /* add number of vertices to the result */
        result += vCount;
        /* zero matrix - done */
        if (Utils.empty(adjacency)) {
            // Without edges, the single vertices are the only cliques.
            return result;
        }
        /* all edges represent 2-subgraphs - solution is number of edges */
        edges = Utils.edges(adjacency);
        /* add number of edges to the result */
        result += edges.size();
        /* complete graph - solution are subsets of all points */
        if (Utils.complete(adjacency)) {
            // In a complete graph every subset of i vertices is a clique, so each size from 3 to
            // vCount adds C(vCount, i). Example: for 4 vertices the loop adds C(4,3) + C(4,4) = 5.
            for (int i = 3; i <= vCount; i++) {
                result += Utils.binomial(vCount, i);
            }
            return result;
        }
        /* get vertices degrees */
        degrees = Utils.degrees(adjacency);
        /* get the maximum degree using iterative algorithm */
        maxDegree = Integer.MIN_VALUE;
        // A clique containing a vertex of degree d has at most d+1 vertices, so maxDegree+1 bounds
        // the sizes tried.
        for (int i = 0; i < vCount; i++) {
           int d = ((Integer) degrees.get(i)).intValue();
           if (d > maxDegree) {
              maxDegree = d;
           }
        }
        /* call clique object */
        Clique clique = new Clique();
        /* for all sizes between 3 and maxDegree+1 */
        for (int i = 3; i <= maxDegree+1; i++) {
            /* find all matching cliques */
            cliques = clique.findAllCliques(adjacency, i);
            /* no cliques - done */
            if (cliques.isEmpty()) {
                // Every clique of size i+1 contains one of size i, so once a size has none, no
                // larger size has any.
                break;
            }
            /* add number of found cliques of current size to the result */
            result += cliques.size();
        }
        return result;
    }

    /**
     * Returns the number of cliques of the graph.
     * @param graph graph
     * @return number of cliques of the graph
     */
    public int calculate(GraphData graph) {
        return calculate(graph.adjacencyMatrix());
    }
}
