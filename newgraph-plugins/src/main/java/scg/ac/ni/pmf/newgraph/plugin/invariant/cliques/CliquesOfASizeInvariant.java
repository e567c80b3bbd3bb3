package scg.ac.ni.pmf.newgraph.plugin.invariant.cliques;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for number of cliques of a size calculation. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique Clique} classes.
 */
public class CliquesOfASizeInvariant implements InvariantInt, Parametrizable {

    /**
     * Size of clique.
     */
    private int cliqueSize;

    /**
     * Sets the default parameters.
     */
    public CliquesOfASizeInvariant() {
        // The default size 1 counts the vertices.
        cliqueSize = 1;
    }

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Cliques of a size";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the number of cliques of the given size in the graph.";
    }

    /**
     * Returns the number of cliques of the given size.
     * @param adjacency adjacency matrix
     * @param k clique size
     * @return number of cliques of the given size
     */
    public int calculate(int[][] adjacency, int k) {
        int result;        // result
        int vCount;        // number of vertices
        int maxDegree;     // maximum vertex degree
        ArrayList degrees; // vertices degrees
        ArrayList edges;   // edges between vertices
        ArrayList cliques; // cliques for given size

        /* get the number of vertices */
        result = 0;
        vCount = adjacency.length;
        /* clique cannot be larger than number of points */
        if (k > vCount) {
            // This also returns 0 for an empty matrix with k of 1 or more.
            return result;
        }
        /* size 1 cliques are all points - done */
        if (k == 1) {
            // This comes before the empty check so that a graph without edges still counts its
            // vertices.
            result += vCount;
            return result;
        }
        /* zero matrix - done */
        if (Utils.empty(adjacency)) {
            // Without edges there are no cliques of size 2 or more.
            return result;
        }
        /* size of solution is 2 - get all edges */
        if (k == 2) {
            edges = Utils.edges(adjacency);
            result += edges.size();
            return result;
        }
        /* complete graph */
        if (Utils.complete(adjacency)) {
            // Every k-subset of a complete graph is a clique. Example: 5 vertices and k 3 give
            // C(5,3) = 10.
            result += Utils.binomial(vCount, k);
            return result;
        }
        /* get vertices degrees */
        degrees = Utils.degrees(adjacency);
        /* get the maximum degree using iterative algorithm */
        maxDegree = Integer.MIN_VALUE;
        for (int i = 0; i < vCount; i++) {
           int d = ((Integer) degrees.get(i)).intValue();
           if (d > maxDegree) {
              maxDegree = d;
           }
        }
        /* if solution is greater than maxDegree+1 - done */
        if (k > maxDegree+1) {
            // A clique of size k needs a vertex of degree at least k-1, so larger k has no
            // cliques.
            return result;
        }
        /* call clique object */
        Clique clique = new Clique();
        // Only cliques of exactly size k are searched for. Sizes below 3 were answered above.
        cliques = clique.findAllCliques(adjacency, k);
        if (!cliques.isEmpty()) {
            result += cliques.size();
        }
        return result;
    }

    /**
     * Returns the number of cliques of the graph for the given size.
     * @param graph graph
     * @return number of cliques of the graph for the given size
     */
    public int calculate(GraphData graph) {
        return calculate(graph.adjacencyMatrix(), cliqueSize);
    }

    /**
     * Returns the clique size.
     * @return size of clique
     */
    public int getCliqueSize() {
        return cliqueSize;
    }

    /**
    * Sets size of cliques (must be greater than 0).
    * @param k size of cliques
    */
    public void setCliqueSize(int k) {
        // No check here. A value of 0 or less is reported only by checkParameters.
        this.cliqueSize = k;
    }

    /**
     * Checks parameters used in calculation.
     * @return null if parameters are correct, otherwise String with error message
     */
    public String checkParameters() {
        // A null return means the parameters are accepted.
        if (cliqueSize <= 0) {
            return "cliqueSize must be positive";
        }
        return null;
    }
}
