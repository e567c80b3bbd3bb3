package scg.ac.ni.pmf.newgraph.plugin.invariant.cliques;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique;

/**
 * Class for clique number calculation. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Clique Clique} class.
 */
public class CliqueNumberInvariant implements InvariantInt {

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Clique number";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the clique number of the graph.";
    }

    /**
     * Returns the clique number of the graph.
     * @param graph graph
     * @return clique number of the graph
     */
    public int calculate(GraphData graph) {
        Clique clique = new Clique();
        // The clique number is the vertex count of a largest clique, so only the size of the list
        // returned for the adjacency matrix is used. A new Clique object is built on every call.
        ArrayList maximumClique = clique.maximumClique(graph.adjacencyMatrix());
        return maximumClique.size();
    }
}
