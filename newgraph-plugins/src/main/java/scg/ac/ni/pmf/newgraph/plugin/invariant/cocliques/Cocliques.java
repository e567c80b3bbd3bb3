package scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for number of cocliques in the graph calculation. Uses method from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesInvariant CliquesInvariant} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} classes.
 */
public class Cocliques implements InvariantInt {

    /**
     * Object for cliques calculation.
     */
    private CliquesInvariant cliques;

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Cocliques";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the number of cocliques in the graph.";
    }

    /**
     * Returns the number of cocliques of the given graph.
     * @param graph graph
     * @return number of cocliques of given graph
     */
    public int calculate(GraphData graph) {
        cliques = new CliquesInvariant();
        // A coclique is a set of pairwise non-adjacent vertices, which is a clique in the
        // complement. The count is therefore the clique count of the complement matrix. A new
        // CliquesInvariant is made on every call.
        return cliques.calculate(Utils.graphComplement(graph.adjacencyMatrix()));
    }
}
