/*
 * Labels vertices with the number of the block they lie in. It walks the component lists from
 * Utils.biconnectedComponents in order and maps each matrix index to its VertexData through the
 * array from Utils.vertices.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.blocks;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntVertex;
import scg.ac.ni.pmf.newgraph.invariants.VertexIntValues;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class ShowBlocksInvariant implements InvariantIntVertex {

    public String getName() {
        return "Show blocks";
    }

    public String getDescription() {
        return "Enumerates vertices by the number of the block they belong to.";
    }

    public void calculate(GraphData graph, VertexIntValues viv) {
        ArrayList blocks = Utils.biconnectedComponents(graph.adjacencyMatrix());
        VertexData[] vertices = Utils.vertices(graph);
        int blockNo = 0;
        // The freshly built lists are consumed with remove(0). A vertex listed in two components,
        // such as a shared one, gets assignValue called once per component, with the later block's
        // call coming last.
        while (blocks.size() > 0) {
            ArrayList block = (ArrayList) blocks.remove(0);
            // The counter is raised before it is used, so the first block is labelled 1 and the
            // second 2.
            blockNo++;
            while (block.size() > 0) {
                // Component entries are matrix indices.
                int vertice = ((Integer) block.remove(0)).intValue();
                viv.assignValue(vertices[vertice],blockNo);
            }
        }
    }
    
}
