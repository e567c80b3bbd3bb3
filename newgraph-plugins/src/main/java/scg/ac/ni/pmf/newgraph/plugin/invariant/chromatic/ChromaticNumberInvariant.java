/*
 * Returns the chromatic number exactly as Utils.chromaticNumber computes it from the graph's
 * adjacency matrix, while getName and getDescription only give fixed labels.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.chromatic;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class ChromaticNumberInvariant implements InvariantInt {

    public String getName() {
        return "Chromatic number";
    }

    public String getDescription() {
        return "Calculates the chromatic number of the graph.";
    }

    public int calculate(GraphData graph) {
        return Utils.chromaticNumber(graph.adjacencyMatrix());
    }
    
}
