/*
 * Reports a yes/no property of the graph by passing its adjacency matrix to Utils.bipartite and
 * returning that answer unchanged, while getName and getDescription only supply fixed display
 * labels.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.bipartite;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantBoolean;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class BipartiteInvariant implements InvariantBoolean {

    public String getName() {
        return "Bipartite";
    }

    public String getDescription() {
        return "Returns true if the graph is bipartite.";
    }

    public boolean calculate(GraphData graph) {
        return Utils.bipartite(graph.adjacencyMatrix());
    }
    
}
