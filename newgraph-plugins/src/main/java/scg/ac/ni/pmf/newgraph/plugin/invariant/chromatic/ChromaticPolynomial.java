/*
 * Builds the chromatic polynomial as unexpanded text by recursion on the adjacency matrix.
 * Complete graphs and trees get closed forms. Graphs with more edges than the binomial bound go to
 * chromaticDense, which adds a missing edge and contracts it; the rest go to chromaticSparse,
 * which deletes an edge and contracts it. The recursion ends at edgeless or complete graphs.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.chromatic;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.SimpleEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class ChromaticPolynomial implements InvariantString {

    public String getName() {
        return "Chromatic polynomial";
    }

    public String getDescription() {
        return "Calculates the chromatic polynomial of the graph.";
    }

    public String calculate(GraphData graph) {
        int[][] adjacency = graph.adjacencyMatrix();
        return chromaticPolynomial(adjacency);
    }
    
    private String chromaticPolynomial(int[][] adjacency) {
        String result = "";
        int vCount = adjacency.length;
        if (vCount == 0) return "0";
        if (Utils.complete(adjacency)) {
            // The factors x - 0 up to x - (n-1) are concatenated, so three vertices give (x - 0)(x
            // - 1)(x - 2).
            for (int i=0;i<vCount;i++) {
                result+="(x - "+i+")";
            }
            return result;
        }
        if (Utils.tree(adjacency)) return "x(x - 1)^"+(vCount-1);
        // Utils.binomial(vCount,2) is the number of vertex pairs, which is 6 for four vertices.
        if (Utils.edges(adjacency).size() > Utils.binomial(vCount,2)) {
            return chromaticDense(adjacency);
        }
        return chromaticSparse(adjacency);
    }
    
    /**
     * Chromatic polynomial of sparse graphs.
     * 
     * @param adjacency a graph adjacency matrix
     */
    private String chromaticSparse(int[][] adjacency) {
        int vCount = adjacency.length;
        // An edgeless graph gives x^n, where every vertex can be coloured freely; the sparse
        // recursion stops here.
        if (Utils.empty(adjacency)) return "x^"+vCount;
        
        ArrayList edges = Utils.edges(adjacency);
        SimpleEdge edge = (SimpleEdge) edges.get(0);
        
        ArrayList forRemoval = new ArrayList();
        forRemoval.add(edge);
        int[][] withoutEdge = Utils.removeEdges(forRemoval, adjacency);
        // Both graphs are derived from the same original matrix and edge, and withoutEdge has
        // exactly one edge fewer.
        int[][] contracted = Utils.contract(adjacency, edge);
        
        // This applies P(G) = P(G - e) - P(G / e), with the contracted term written in brackets.
        return chromaticSparse(withoutEdge)+" - ("+chromaticSparse(contracted)+")";
    }
    
    /**
     * Chromatic polynomial of dense graphs (which don't have to be complete)
     * 
     * @param adjacency graph adjacency matrix
     */
    private String chromaticDense(int[][] adjacency) {
        // Complete graphs go back to chromaticPolynomial for the product form.
        if (Utils.complete(adjacency)) return chromaticPolynomial(adjacency);
        
        int[][] comp = Utils.graphComplement(adjacency);
        ArrayList cEdges = Utils.edges(comp);
        // The edge is taken from the complement, so it joins two vertices that are not adjacent in
        // adjacency.
        SimpleEdge edge = (SimpleEdge) cEdges.get(0);
        
        ArrayList forAddition = new ArrayList();
        forAddition.add(edge);
        int[][] withEdge = Utils.addEdges(forAddition, adjacency);
        int[][] contracted = Utils.contract(adjacency, edge);
        
        // This applies P(G) = P(G + e) + P(G / e), joining the two strings with a plus sign.
        return chromaticDense(withEdge)+"+"+chromaticDense(contracted);
    }
    
}
