/*
 * Gives every edge of each 4-cycle found in the adjacency matrix the 1-based number of that cycle.
 * Cycle entries are vertex indexes that are turned into VertexData through Utils.vertices and then
 * into edges through getEdge.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.quadrangles;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.EdgeIntValues;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntEdge;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Simple invariant that shows all
 * quadrangles of the graph.
 *
 */
public class ShowQuadranglesInvariant implements InvariantIntEdge
{

    public String getName()
    {
        return "Quadrangles";
    }


    public String getDescription()
    {
        return "Enumerates the edges of the quadrangles of the graph.";
    }


    public void calculate(GraphData graph, EdgeIntValues eiv)
    {
        ArrayList qc = Utils.findAllCycles(graph.adjacencyMatrix(), 4);
        // Cycle entries index this array, so its order has to follow the rows of the adjacency
        // matrix.
        VertexData[] vertices = Utils.vertices(graph);
        for (int i=0; i<qc.size(); i++)
        {
            ArrayList quadrangle = (ArrayList)qc.get(i);
            for (int j=0; j<4; j++)
            {
                VertexData a = vertices[((Integer)quadrangle.get(j)).intValue()];
                // With j up to 3, j+1 reaches index 4, so each cycle list needs a fifth entry that
                // closes the last edge.
                VertexData b = vertices[((Integer)quadrangle.get(j+1)).intValue()];
                EdgeData ed = graph.getEdge(a,b);
                // Numbering starts at 1, so the edges of the first cycle in qc get the value 1.
                eiv.assignValue(ed, i+1);
            }
        }
    }
}
