package scg.ac.ni.pmf.newgraph.plugin.dpd;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a sum of two graphs.
 */
public class Sum implements Dependency, Parametrizable {
    /** Graph A. */
    private GraphData ga;

    /** Graph B. */
    private GraphData gb;
    
    public String getName() {
        return "Sum";
    }

    public String getDescription() {
        return "The sum of two graphs";
    }

    /**
     * Builds one vertex for each pair (u from ga, v from gb), at the sum of their coordinates, so
     * a 3-vertex ga and a 4-vertex gb give 12 vertices.
     */
    public void create(Graph graph) {
        Map ma = new HashMap();
        
        for (Enumeration uEnum = ga.vertices(); uEnum.hasMoreElements();) {
            VertexData u = (VertexData) uEnum.nextElement();
            
            // the pair vertices of this row, keyed by their gb vertex
            Map cu = new HashMap();
            
            for (Enumeration vEnum = gb.vertices(); vEnum.hasMoreElements();) {
                VertexData v = (VertexData) vEnum.nextElement();
                
                Vertex w = graph.createVertex(u.getX() + v.getX(), u.getY() + v.getY());
                
                cu.put(v, w);
                
                // Only neighbours of u whose rows are already finished are in ma, so each ga-side
                // edge is made once, from the later row: (u, v) is joined to (u', v).
                for (Enumeration uNeighbors = u.getNeighbors(); uNeighbors.hasMoreElements();) {
                    VertexData uNeighbor = (VertexData) uNeighbors.nextElement();
                    
                    if (ma.containsKey(uNeighbor)) {
                        graph.createEdge(w, (Vertex) ((Map) ma.get(uNeighbor)).get(v));
                    }
                }
                
                // Likewise (u, v) is joined to (u, v') for the neighbours v' of v already in this row.
                for (Enumeration vNeighbors = v.getNeighbors(); vNeighbors.hasMoreElements();) {
                    VertexData vNeighbor = (VertexData) vNeighbors.nextElement();
                    
                    if (cu.containsKey(vNeighbor)) {
                        graph.createEdge(w, (Vertex) cu.get(vNeighbor));
                    }
                }
                
            }
            
            // Stored only after the inner loop, so u never sees its own row through ma.
            ma.put(u, cu);
        }
    }

    public String checkParameters() {
        return null;
    }

    public GraphData getGa() {
        return ga;
    }

    public void setGa(GraphData ga) {
        this.ga = ga;
    }

    public GraphData getGb() {
        return gb;
    }

    public void setGb(GraphData gb) {
        this.gb = gb;
    }
}
