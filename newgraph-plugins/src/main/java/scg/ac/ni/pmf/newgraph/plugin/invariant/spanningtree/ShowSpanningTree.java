package scg.ac.ni.pmf.newgraph.plugin.invariant.spanningtree;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.connected.ConnectedInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.BTSpanningTrees;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.SimpleEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Plugin that displays a spanning
 * tree of the graph, if it exists.
 *
 */
public class ShowSpanningTree implements InvariantString
{

    /** Instance of connected invariant used to check connectivity of graph */
    private ConnectedInvariant ci;


    /*
     * (Overrides)
     */
    public String getName()
    {
        return "Spanning tree";
    }


    /*
     * (Overrides)
     */
    public String getDescription()
    {
        return "Displays a spanning tree of the graph, if it exists.";
    }


    /*
     * (Overrides)
     */
    public String calculate(GraphData graph)
    {
        ci = new ConnectedInvariant();

        // Create adjacency matrix and store it as local variable.
        int adjacency[][] = graph.adjacencyMatrix();

        // If graph is empty or not connected then
        // no spanning trees exist :)
        if (Utils.empty(adjacency) || !ci.calculate(adjacency))
        {
            return "No spanning trees";
        }

        // Used to store resulting string
        String result = "";
        int vCount = adjacency.length;

        // Find all of its edges
        ArrayList allEdges = Utils.edges(adjacency);
        int numberOfEdges = allEdges.size();

        // If the connected graph has only (order - 1) edges then
        //  it is a tree and it behaves as a spanning tree (itself).
        if (numberOfEdges == vCount - 1)
        {
            result += edgesToString(allEdges);

            return result;
        }

        // Get all edges from vertex number 1, remember
        // backtracking algorithm uses 0 based coordinate system
        // and add them to initial search space (two-demensional
        // arraylist).
        ArrayList first = Utils.edgesFrom(adjacency, 0);
        ArrayList space = new ArrayList();
        space.add(first);
        for (int i = 1; i < vCount - 1; i++)
        {
            space.add(allEdges);
        }

        // Now backtrack initial search space
        ArrayList spanningTree = Utils.backtrack(space, new BTSpanningTrees(), 1, adjacency);

        // Check if we really have a spanning tree?
        if (spanningTree.size() == 0)
        {
            // An empty result is reported as no spanning tree even though the graph passed the
            // connectivity check.
            return "No spanning trees";
        }

        // Display resulting spanning tree as one string
        result += edgesToString(spanningTree);

        return result;
    }


    /**
     * Converts arraylist containing SimpleEdge
     * items into string.
     * @param allEdges
     * @return string representation of the given edges
     */
    private String edgesToString(ArrayList allEdges)
    {
        String result = "{";
        int size = allEdges.size();

        for (int i = 0; i < size; i++)
        {
            SimpleEdge se = (SimpleEdge) allEdges.get(i);
            result += "{";
            result += se.getA() + ", " + se.getB();
            result += "}, ";
        }

        if (size > 0)
            result = result.substring(0, result.length() - 2);
        result += "}";

        return result;
    }
}
