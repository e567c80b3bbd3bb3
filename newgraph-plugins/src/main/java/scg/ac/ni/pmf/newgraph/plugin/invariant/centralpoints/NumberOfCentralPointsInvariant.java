/*
 * Counts central points. It returns -1 when ConnectedInvariant reports the graph as not connected.
 * Otherwise it takes the eccentricity list from Utils.eccentricity, finds its minimum and counts
 * the entries equal to it.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.centralpoints;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.connected.ConnectedInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class NumberOfCentralPointsInvariant implements InvariantInt {
    
    /**
     * A new ConnectedInvariant is stored here on every calculate call, so nothing carries over
     * between calls.
     */
    private ConnectedInvariant connectedInvariant;

    public String getName() {
        return "Number of central points";
    }

    public String getDescription() {
        return "The number of central points in the graph.";
    }

    public int calculate(GraphData graph) {
        connectedInvariant = new ConnectedInvariant();
        boolean connected = connectedInvariant.calculate(graph);
        // The value -1 marks a disconnected graph and cannot be confused with a real count.
        if (!connected) return -1;
        
        int result = 0;
        ArrayList eccentricity = Utils.eccentricity(graph.adjacencyMatrix());
        
        int min = Integer.MAX_VALUE;
        int vCount = eccentricity.size();
        for (int i=0;i<vCount;i++) {
            int x = ((Integer) eccentricity.get(i)).intValue();
            if (x < min) min = x;
        }
        for (int i=0;i<vCount;i++) {
            int x = ((Integer) eccentricity.get(i)).intValue();
            // Eccentricities 2, 1, 1, 2 give a minimum of 1 and a count of 2.
            if (x == min) result++;
        }
        
        return result;
    }
    
}
