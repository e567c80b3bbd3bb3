/*
 * Marks the central points of a connected graph. Once ConnectedInvariant confirms connectivity, it
 * finds the minimum of the Utils.eccentricity list and gives each vertex whose entry equals it a
 * running number, translating matrix indices through Utils.vertices. A disconnected graph returns
 * with no values assigned.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.centralpoints;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntVertex;
import scg.ac.ni.pmf.newgraph.invariants.VertexIntValues;
import scg.ac.ni.pmf.newgraph.plugin.invariant.connected.ConnectedInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class ShowCentralPointsInvariant implements InvariantIntVertex {

    public String getName() {
        return "Show central points";
    }

    public String getDescription() {
        return "Enumerates the central points in the graph.";
    }

    public void calculate(GraphData graph, VertexIntValues viv) {
        ConnectedInvariant connectedInvariant = new ConnectedInvariant();
        boolean connected = connectedInvariant.calculate(graph);
        if (!connected) return;
        
        ArrayList eccentricity = Utils.eccentricity(graph.adjacencyMatrix());
        
        // The first pass only fixes the minimum, which must be known before any vertex is
        // labelled; that is why there are two passes.
        int min = Integer.MAX_VALUE;
        int vCount = eccentricity.size();
        for (int i=0;i<vCount;i++) {
            int x = ((Integer) eccentricity.get(i)).intValue();
            if (x < min) min = x;
        }
        // vertices[i] must line up with eccentricity index i, because both are taken as indexed by
        // matrix row.
        VertexData[] vertices = Utils.vertices(graph);
        int centralPointNo = 0;
        for (int i=0;i<vCount;i++) {
            int x = ((Integer) eccentricity.get(i)).intValue();
            // Central points are numbered 1, 2, ... in matrix row order; a triangle's
            // eccentricities 1,1,1 number its three vertices 1, 2, 3.
            if (x == min) viv.assignValue(vertices[i],++centralPointNo);
        }
    }
    
}
