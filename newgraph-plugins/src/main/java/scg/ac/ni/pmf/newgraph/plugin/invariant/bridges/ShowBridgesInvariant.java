/*
 * Numbers bridge edges 1, 2, ... in the order that the two-entry component lists come from
 * Utils.biconnectedComponents. Each edge is looked up in the graph through the VertexData of its
 * two endpoints.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.bridges;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.EdgeIntValues;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class ShowBridgesInvariant implements InvariantIntEdge {

    public String getName() {
        return "Show bridges";
    }

    public String getDescription() {
        return "Enumerates the bridges in the graph.";
    }

    public void calculate(GraphData graph, EdgeIntValues values) {
        ArrayList biConnected = Utils.biconnectedComponents(graph.adjacencyMatrix());
        VertexData[] vertices = Utils.vertices(graph);
        int counter = 0;
        for (int i=0;i<biConnected.size();i++) {
            ArrayList bridgeCandidate = (ArrayList) biConnected.get(i);
            // This is the same size-2 test used by the bridge count, so for the same matrix the
            // highest label equals that count.
            if (bridgeCandidate.size() == 2) {
                // The counter rises only for bridges, so labels stay consecutive even when other
                // blocks lie between them; components of sizes 3, 2, 2 give labels 1 and 2.
                counter++;
                int vertexA = ((Integer)bridgeCandidate.get(0)).intValue();
                int vertexB = ((Integer)bridgeCandidate.get(1)).intValue();
                // Entries are matrix indices.
                values.assignValue(graph.getEdge(vertices[vertexA], vertices[vertexB]),counter);
            }
        }
    }
    
}
