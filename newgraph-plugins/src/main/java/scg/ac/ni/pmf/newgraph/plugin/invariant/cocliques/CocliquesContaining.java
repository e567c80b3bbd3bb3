package scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesContainingInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for number of cocliques that contain a given vertex calculation. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesContainingInvariant CliquesContainingInvariant} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} classes.
 */
public class CocliquesContaining implements InvariantInt {

    /**
     * Object for cliques calculation.
     */
    private CliquesContainingInvariant cliquesContaining;

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Cocliques containing";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the number of cocliques that contain the selected point of the graph.";
    }

    /**
     * Returns the number of cocliques that contain the selected vertex.
     * @param graph graph
     * @return number of cocliques that contain the selected vertex
     */
    public int calculate(GraphData graph) {
        cliquesContaining = new CliquesContainingInvariant();
        VertexData vd = graph.getPrimarySelectedVertex();
        if (vd == null) {
            // With no selected vertex the result is 0.
            return 0;
        }
        // Cocliques through the vertex are exactly the cliques through it in the complement. The
        // ID is turned into a 0-based index just as CliquesContainingInvariant does for its own
        // graph.
        return cliquesContaining.calculate(Utils.graphComplement(graph.adjacencyMatrix()), graph.getIndex(vd));
    }
}
