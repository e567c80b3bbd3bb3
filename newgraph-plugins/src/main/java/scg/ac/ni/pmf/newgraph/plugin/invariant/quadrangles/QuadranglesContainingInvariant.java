package scg.ac.ni.pmf.newgraph.plugin.invariant.quadrangles;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Simple invariant that calculates the number
 * of quadrangles that contain the selected point.
 *
 */
public class QuadranglesContainingInvariant implements InvariantInt
{

    /*
     * (Overrides)
     */
    public String getName()
    {
        return "Quadrangles containing";
    }


    /*
     * (Overrides)
     */
    public String getDescription()
    {
        return "Calculates the number of quadrangles that contain the selected point.";
    }


    /*
     * (Overrides)
     */
    public int calculate(GraphData graph)
    {
        VertexData vd = graph.getPrimarySelectedVertex();
        // Without a primary selected vertex the count is 0 rather than an error.
        if (vd == null)
            return 0;

        // Only cycles through row v are listed, so the list size is the count.
        int v = graph.getIndex(vd);
        ArrayList tc = Utils.findAllCycles(graph.adjacencyMatrix(), 4, v);
        return tc.size();
    }
}
