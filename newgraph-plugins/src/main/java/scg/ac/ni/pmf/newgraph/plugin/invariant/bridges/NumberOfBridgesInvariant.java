/*
 * Counts bridges by taking the component lists from Utils.biconnectedComponents and counting those
 * with exactly two entries, each treated as one edge.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.bridges;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class NumberOfBridgesInvariant implements InvariantInt {

    public String getName() {
        return "Number of bridges";
    }

    public String getDescription() {
        return "Calculates the number of bridges in the graph.";
    }

    public int calculate(GraphData graph) {
        ArrayList biConnected = Utils.biconnectedComponents(graph.adjacencyMatrix());
        int result = 0;
        for (int i=0;i<biConnected.size();i++) {
            ArrayList bridgeCandidate = (ArrayList) biConnected.get(i);
            // Only a component of size 2 counts, while larger components and single-entry ones are
            // skipped; sizes 3, 2, 2 give 2.
            if (bridgeCandidate.size() == 2) result++;
        }
        return result;
    }
    
}
