/*
 * Answers the block question by handing the graph's adjacency matrix to Utils.biconnected and
 * returning that boolean as is, while getName and getDescription only supply fixed labels.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.blocks;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantBoolean;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class BlockInvariant implements InvariantBoolean {

    public String getName() {
        return "Block";
    }

    public String getDescription() {
        return "Checks whether the graph is a block.";
    }

    public boolean calculate(GraphData graph) {
        return Utils.biconnected(graph.adjacencyMatrix());
    }
    
}
