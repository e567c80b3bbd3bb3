package scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.ShowCliquesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for showing all cocliques in the graph. Uses method from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.ShowCliquesInvariant ShowCliquesInvariant} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} classes.
 */
public class ShowCocliques implements InvariantString {

    /**
     * Object for cliques calculation.
     */
    private ShowCliquesInvariant showCliques;

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Show cocliques";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Displays the cocliques of the graph, ordered by their size.";
    }

    /**
     * Returns one or more lines, separated by the \n newline character.
     * Every line starts with the coclique size, and then follows
     * all cocliques of that size.
     * @param graph graph
     * @return all cocliques of the graph, grouped by their size
     */
    public String calculate(GraphData graph) {
        showCliques = new ShowCliquesInvariant();
        // Cocliques are cliques of the complement, so the output has the same format and 0-based
        // vertex indices as ShowCliquesInvariant. A complete graph therefore yields only the "Size
        // 1" line.
        return showCliques.calculate(Utils.graphComplement(graph.adjacencyMatrix()));
    }
}
