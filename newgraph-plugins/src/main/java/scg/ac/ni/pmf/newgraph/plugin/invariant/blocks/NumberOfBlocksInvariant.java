/*
 * Counts blocks as the number of component lists that Utils.biconnectedComponents builds from the
 * graph's adjacency matrix.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.blocks;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class NumberOfBlocksInvariant implements InvariantInt {

    public String getName() {
        return "Number of blocks";
    }

    public String getDescription() {
        return "Calculates the number of blocks in the graph.";
    }

    public int calculate(GraphData graph) {
        ArrayList blocks = Utils.biconnectedComponents(graph.adjacencyMatrix());
        // The component lists themselves are never inspected here, and an empty list gives 0.
        return blocks.size();
    }
    
}
