package scg.ac.ni.pmf.newgraph.plugin.invariant.cliques;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.SimpleEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for shows all cliques of the graph. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils}, {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique Clique} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.SimpleEdge SimpleEdge} classes.
 */
public class ShowCliquesInvariant implements InvariantString {

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Show cliques";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Displays the cliques of a graph, ordered by their size.";
    }

    /**
     * Returns one or more lines, separated by the \n newline character.
     * Every line starts with the clique size, and then follows
     * all cliques of that size.
     * @param adjacency adjacency matrix
     * @return all cliques of the given graph, grouped by their size
     */
    public String calculate(int[][] adjacency) {
        String result;     // result
        int vCount;        // number of vertices
        int maxDegree;     // maximum degree of all vertices
        ArrayList degrees; // vertices degrees
        ArrayList edges;   // edges for size 2 cliques
        ArrayList cliques; // current size cliques
        ArrayList oneClique; // one clique of current size

        /* get the number of vertices */
        result = "";
        vCount = adjacency.length;
        /* no vertices in graph - done */
        if ( vCount == 0) {
            // A graph with no vertices gets this text instead of any size line.
            return "No objects";
        }
        /* size one cliques are vertices */
        result += "Size 1 : ";
        for (int i = 0; i < vCount; i++) {
            // Vertices are printed as 0-based indices with no separator. Example: 3 vertices give
            // "{0}{1}{2}".
            result += "{"+i+"}";
        }
        /* zero matrix - done */
        if (Utils.empty(adjacency)) {
            // For a graph without edges the output is the single "Size 1" line with no trailing
            // newline.
            return result;
        }
        /* next line */
        result += '\n';
        /* size two cliques are edges */
        result += "Size 2 : ";
        /* all edges */
        edges = Utils.edges(adjacency);
        for (int i = 0; i < edges.size(); i++) {
            SimpleEdge se = (SimpleEdge) edges.get(i);
            // Each edge is printed as one size 2 clique, "{a, b}", written back to back with the
            // next.
            result += "{"+se.getA()+", "+se.getB()+"}";
        }
        /* get vertices degrees */
        degrees = Utils.degrees(adjacency);
        /* get the maximum degree using iterative algorithm */
        maxDegree = Integer.MIN_VALUE;
        // A clique containing a vertex of degree d has at most d+1 vertices, so maxDegree+1 bounds
        // the sizes listed.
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
                // Every larger clique contains one of this size, so no further lines can follow.
                // No line is written for a size with no cliques.
                break;
            }
            /* next line */
            result += "\n";
            /* size of the cliques in this line */
            result += "Size "+i+" : ";
            // All cliques of one size share a line and follow each other with no separator.
            for (int j = 0; j < cliques.size(); j++) {
                /* take one clique */
                oneClique = (ArrayList) cliques.get(j);
                /* open the clique */
                result += "{";
                /* print the whole clique */
                for (int k = 0; k < oneClique.size(); k++) {
                    // Vertex indices are separated by ", ", as in the size 2 line.
                    if (k > 0) result += ", ";
                    result += ((Integer) oneClique.get(k)).intValue();
                }
                result += "}";
            }
        }
        return result;
    }

    /**
     * Returns all cliques of the graph.
     * @param graph graph
     * @return all cliques of the graph
     */
    public String calculate(GraphData graph) {
        return calculate(graph.adjacencyMatrix());
    }
}
