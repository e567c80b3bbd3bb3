package scg.ac.ni.pmf.newgraph.plugin.invariant.cliques;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.BTCliques;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for number of cliques that contain a given vertex calculation. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.BTCliques BTCliques} classes.
 */
public class CliquesContainingInvariant implements InvariantInt {

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Cliques containing";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the number of cliques that contain the selected point of the graph.";
    }

    /**
     * Returns the number of cliques that contain the given vertex.
     * @param adjacency adjacency matrix
     * @param v vertex number
     * @return number of cliques that contain the given vertex
     */
    public int calculate(int[][] adjacency, int v) {
        int result;           // result
        int vCount;           // number of vertices
        int newVCount;        // number of vertices in neighbor graph
        int maxDegree;        // maximum degree of all vertices in neighbor graph
        ArrayList choices;    // choices
        ArrayList mustHave;   // vertex must be in the clique
        ArrayList space;      // search space
        ArrayList degrees;    // vertices degrees
        ArrayList clique;     // clique for current size
        BTCliques bt;         // backtracking object
        int[][] neighborGraph;  // neighbor graph

        // Starts at 1 because the vertex alone is a size 1 clique. Every early return below
        // therefore reports at least 1, and the edge count added next counts the size 2 cliques
        // through v.
        result = 1;
        /* get the number of vertices */
        vCount = adjacency.length;
        /* only one vertex in graph - done */
        if (vCount == 1) {
            // A single vertex has no edges, so the vertex itself is the only clique.
            return result;
        }
        /* zero matrix - done */
        if (Utils.empty(adjacency)) {
            return result;
        }
        /* number of edges the given vertex has */
        result += Utils.neighbors(adjacency, v).size();
        /* create neighbor graph of given vertex */
        neighborGraph = makeNeighborGraph(adjacency, v);
        /* get the number of vertices in neighbor graph */
        newVCount = neighborGraph.length;
        /* not enough vertices - done */
        if (newVCount < 3) {
            // Fewer than three vertices means v has at most one neighbor, so no clique of size 3
            // or more can contain it.
            return result;
        }
        /* force neighbor graph node to be in the clique */
        mustHave = new ArrayList();
        // Position 0 of the search space is v itself in the neighbor graph. Allowing only true
        // there makes every candidate include v.
        mustHave.add(new Boolean(true));
        /* set possible choices */
        choices = new ArrayList();
        choices.add(new Boolean(true));
        choices.add(new Boolean(false));
        /* set basic search space for creating cliques */
        space = new ArrayList();
        space.add(mustHave);
        for (int i = 1; i < newVCount; i++) {
           // The same choices list object is shared by every position after the first. Each
           // neighbor may be in or out.
           space.add(choices);
        }
        /* get vertices degrees for neighbor graph */
        degrees = Utils.degrees(neighborGraph);
        /* get the maximum degree using iterative algorithm */
        maxDegree = Integer.MIN_VALUE;
        // Row 0 of the neighbor graph joins v to every neighbor, so it holds newVCount-1 ones. A
        // clique holding a vertex of degree d has at most d+1 vertices, which bounds the size loop
        // below.
        for (int i = 0; i < newVCount; i++) {
           int d = ((Integer) degrees.get(i)).intValue();
           if (d > maxDegree) {
              maxDegree = d;
           }
        }
        /* for all sizes between 3 and maxDegree+1 */
        for (int i = 3; i <= maxDegree+1; i++) {
            /* find clique of that size using backtrack */
            bt = new BTCliques(i);
            clique = Utils.backtrack(space, bt, 2, neighborGraph);
            /* no more cliques for next sizes - done */
            if (clique.isEmpty()) {
                // Every clique of size i+1 containing v includes a clique of size i containing v.
                // An empty result here therefore means no larger ones exist.
                break;
            }
            /* add number of found cliques of current size to the result */
            result += clique.size();
        }
        return result;
    }

    /**
     * Returns the number of cliques that contain the selected vertex.
     * @param graph graph
     * @return number of cliques that contain the selected vertex
     */
    public int calculate(GraphData graph) {
        int vNum;  // selected vertex number

        VertexData vd = graph.getPrimarySelectedVertex();
        if (vd == null) {
            return 0;
        }
        // The vertex's matrix index is its place in the vertex order. With no selected vertex the
        // result is 0, not the 1 the vertex itself would give.
        vNum = graph.getIndex(vd);
        return calculate(graph.adjacencyMatrix(), vNum);
    }
    
    /**
     * Returns the neighbor graph of the given vertex.
     * @param adjacency adjacency matrix
     * @param node vertex number (0 based)
     * @return neighbor graph of the given vertex
     */
    private int[][] makeNeighborGraph(int[][] adjacency, int node) {
        int[][] result;  // result
        ArrayList neighbors;  // neighbors of given vertex
        int vCount;           // number of vertices in original graph
        int newGraphSize;     // number of vertices in new graph

        /* get the number of vertices in original graph */
        vCount = adjacency.length;
        /* get neighbors of given vertex */
        neighbors = Utils.neighbors(adjacency, node);
        /* add all neighbors and given vertex to the new graph */
        newGraphSize = 1 + neighbors.size();
        // Index 0 is the given vertex, and index i is entry i-1 of the list from Utils.neighbors.
        // Example: neighbors 2, 5, 7 give a 4 by 4 matrix whose row 2 is read from original row 5.
        result = new int[newGraphSize][newGraphSize];
        /* add first row and column - given node */
        result[0][0] = 0;
        for (int i = 1; i < newGraphSize; i++) {
           // The given vertex is adjacent to all of its neighbors and has no loop on itself.
           result[i][0] = result[0][i] = 1; 
        }
        /* add all other vertices */
        for (int i = 1; i < newGraphSize; i++) {
            int originalI = ((Integer) neighbors.get(i-1)).intValue();
            for (int j = 1; j < newGraphSize; j++) {
                int originalJ = ((Integer) neighbors.get(j-1)).intValue();
                // Edges among the neighbors are copied unchanged, so each clique through the given
                // vertex corresponds to a clique through index 0 here.
                result[i][j] = adjacency[originalI][originalJ];
            }
        }
        /* result is adjacency matrix of neighbor graph */
        return result;
    }

}
