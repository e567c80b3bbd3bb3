package scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesOfASizeInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Class for number of cocliques of a size calculation. Uses methods from {@link scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesOfASizeInvariant CliquesOfASizeInvariant} and {@link scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils Utils} classes.
 */
public class CocliquesOfASize implements InvariantInt, Parametrizable {

    /**
     * Object for cliques calculation.
     */
    private CliquesOfASizeInvariant cliquesOfASize;

    /**
     * Size of cocliques.
     */
    private int cocliqueSize;

    /**
     * Sets the default parameters.
     */
    public CocliquesOfASize() {
        // Size 1 cocliques are the single vertices, so the default counts the vertices, as the
        // clique count does.
        this.cocliqueSize = 1;
    }

    /**
     * Returns the name of this invariant.
     * @return name of this invariant
     */
    public String getName() {
        return "Cocliques of a size";
    }

    /**
     * Returns the description of this invariant.
     * @return description of this invariant
     */
    public String getDescription() {
        return "Calculates the number of cocliques of the given size in the graph.";
    }

    /**
     * Returns the number of cocliques of the given size.
     * @param graph graph
     * @return number of cocliques of the given size 
     */
    public int calculate(GraphData graph) {
        cliquesOfASize = new CliquesOfASizeInvariant();
        // Cocliques of size k are k-cliques of the complement. Example: an edgeless graph on 4
        // vertices has a complete complement, so size 3 gives C(4,3) = 4. The size is passed on
        // unchecked.
        return cliquesOfASize.calculate(Utils.graphComplement(graph.adjacencyMatrix()), cocliqueSize);
    }

    /**
     * Returns the coclique size.
     * @return size of coclique
     */
    public int getCocliqueSize() {
        return cocliqueSize;
    }

    /**
     * Sets size of coclique.
     * @param k size of coclique
     */
    public void setCocliqueSize(int k) {
        // No check here. A value of 0 or less is reported only by checkParameters.
        this.cocliqueSize = k;
    }

    /**
     * Checks parameters used in calculation.
     * @return null if parameters are correct, otherwise String with error message
     */
    public String checkParameters() {
        if (cocliqueSize <= 0) {
            return "cocliqueSize must be positive";
        }
        return null;
    }
}
