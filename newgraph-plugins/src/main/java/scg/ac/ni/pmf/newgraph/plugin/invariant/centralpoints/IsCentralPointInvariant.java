/*
 * Decides whether the primary selected vertex is central. With no selection or a disconnected
 * graph it answers false. Otherwise it finds the smallest value in the eccentricity list from
 * Utils.eccentricity and checks whether the selected vertex's own entry matches it. Connectivity
 * is checked first through ConnectedInvariant, so the eccentricity list is built only for
 * connected graphs.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.centralpoints;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantBoolean;
import scg.ac.ni.pmf.newgraph.plugin.invariant.connected.ConnectedInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class IsCentralPointInvariant implements InvariantBoolean {

    public String getName() {
        return "Is central point";
    }

    public String getDescription() {
        return "Check whether the selected vertex is a central point in the graph.";
    }

    public boolean calculate(GraphData graph) {
        boolean result = false;
        VertexData vd = graph.getPrimarySelectedVertex();
        if (vd == null) return false;
        
        ConnectedInvariant connectedInvariant = new ConnectedInvariant();
        boolean connected = connectedInvariant.calculate(graph);
        if (!connected) return false;
        
        ArrayList eccentricity = Utils.eccentricity(graph.adjacencyMatrix());
        
        // Starting at Integer.MAX_VALUE lets the first entry become the minimum, and an empty list
        // leaves the answer false.
        int min = Integer.MAX_VALUE;
        int vCount = eccentricity.size();
        for (int i=0;i<vCount;i++) {
            int x = ((Integer) eccentricity.get(i)).intValue();
            if (x < min) min = x;
        }
        // For a three-vertex path with eccentricities 2, 1, 2 the minimum is 1, so only the vertex
        // at index 1 yields true.
        for (int i=0;i<vCount;i++) {
            int x = ((Integer) eccentricity.get(i)).intValue();
            // Eccentricity index i belongs to the i-th vertex; the vertex is central when its value
            // equals the minimum, the radius.
            if (x == min && graph.getIndex(vd) == i) {
                result = true;
                break;
            }
            
        }
        
        return result;
    }
    
}
