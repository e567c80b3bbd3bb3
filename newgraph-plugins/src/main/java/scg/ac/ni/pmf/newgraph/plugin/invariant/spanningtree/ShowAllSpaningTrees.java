package scg.ac.ni.pmf.newgraph.plugin.invariant.spanningtree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.connected.ConnectedInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.BTSpanningTrees;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.SimpleEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Plugin that displays all spanning trees
 * of the graph.
 *
 */
public class ShowAllSpaningTrees implements InvariantString
{

    /** Instance of connected invariant used to check connectivity of graph */
    private ConnectedInvariant ci;


    /*
     * (Overrides)
     */
    public String getName()
    {
        return "Show all spaning trees";
    }


    /*
     * (Overrides)
     */
    public String getDescription()
    {
        return "Displays all spanning trees of the graph.";
    }


    /*
     * (Overrides)
     */
    public String calculate(GraphData graph)
    {
        ci = new ConnectedInvariant();
        // Create adjacency matrix and store it as local variable.
        int adjacency[][] = graph.adjacencyMatrix();

        // If graph is empty or not connected then no spanning trees exist :)
        if (Utils.empty(adjacency) || !ci.calculate(adjacency))
        {
            return "No spanning trees";
        }

        String result = "";
        int vCount = adjacency.length;

        // Find all of its edges
        ArrayList edges = Utils.edges(adjacency);
        int numberOfEdges = edges.size();

        // If the connected graph has only (order - 1) edges then
        // it is a tree and it has one spanning tree (itself).
        if (numberOfEdges == vCount - 1)
        {
            result += edgesToString(edges);

            return result;
        }

        // The search space has vCount - 1 slots, one per tree edge. Every spanning tree of a
        // connected graph with two or more vertices has an edge at vertex 0, so slot 0 can be
        // restricted to those edges. The other slots allow any edge. For 5 vertices that is 1 + 3
        // slots.
        ArrayList first = Utils.edgesFrom(adjacency, 0);
        ArrayList space = new ArrayList();
        space.add(first);
        for (int i = 1; i < vCount - 1; i++)
        {
            space.add(edges);
        }
        // With 2 here the result is a list of edge lists, one per solution. ShowSpanningTree
        // passes 1 and gets a single edge list.
        ArrayList spanningTrees = Utils.backtrack(space, new BTSpanningTrees(), 2, adjacency);
        int numberOfSpanningTrees = spanningTrees.size();
        if (numberOfSpanningTrees == 0)
            return "No spanning trees";

        // Now each set of edges may not create correct spanning
        //  tree because in each solution backtracking algorithm
        // (e.g. {{0,1}, {0,4}, {1,2}, {2,3}, {3,4}}) can add n - 1
        // edges in one of possibly n! ways (e.g. 4! = 24 for
        // sample graph above) creating 24 permutations and we need
        // only one. Problem is solved easily. We create new array
        // for storing unique spanning trees. Skip every spanning tree
        // than exist in new array.
        ArrayList different = new ArrayList();
        for (int i = 0; i < numberOfSpanningTrees; i++)
        {
            ArrayList spanningTree = (ArrayList) spanningTrees.get(i);
            // TreeSet orders the edges, so different orderings of the same edges become equal
            // sets. This needs SimpleEdge to be comparable. different.contains is linear, so
            // removing duplicates is quadratic in the number of solutions.
            TreeSet stree = new TreeSet();
            stree.addAll(spanningTree);
            if (!different.contains(stree))
                different.add(stree);
        }

        // Now convert each of values into string
        // of the form "{{a,b}, {c,d}, {e,f}}"
        numberOfSpanningTrees = different.size();
        for (int i = 0; i < numberOfSpanningTrees; i++)
        {
            TreeSet spanningTree = (TreeSet) different.get(i);
            result += edgesToString(spanningTree);
            result += ", ";
        }

        // Strips the final ", ". different holds at least one set because spanningTrees was
        // non-empty.
        result = result.substring(0, result.length() - 2);

        return result;
    }


    /**
     * Converts arraylist containing SimpleEdge
     * items into string.
     * @param edges
     * @return string representation of the given edges
     */
    private String edgesToString(ArrayList edges)
    {
        String result = "{";
        int size = edges.size();

        for (int i = 0; i < size; i++)
        {
            SimpleEdge se = (SimpleEdge) edges.get(i);
            result += "{";
            result += se.getA() + ", " + se.getB();
            result += "}, ";
        }

        // An empty list prints as "{}".
        if (size > 0)
            result = result.substring(0, result.length() - 2);
        result += "}";

        return result;
    }


    /**
     * Converts treeset containing SimpleEdge
     * items into string.
     * @param edges
     * @return string representation of the given edges
     */
    private String edgesToString(TreeSet edges)
    {
        // Edges print in the set's sorted order, so equal trees print identically.
        String result = "{";
        Iterator it = edges.iterator();

        while (it.hasNext())
        {
            SimpleEdge se = (SimpleEdge) it.next();
            result += "{";
            result += se.getA() + ", " + se.getB();
            result += "}, ";
        }

        if (edges.size() > 0)
            result = result.substring(0, result.length() - 2);
        result += "}";

        return result;
    }
}
