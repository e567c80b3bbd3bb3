package scg.ac.ni.pmf.newgraph.plugin.dpd;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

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
        Map mb = new HashMap();
        
        for (Enumeration uEnum = ga.vertices(); uEnum.hasMoreElements();) {
            VertexData u = (VertexData) uEnum.nextElement();
            
            Collection cu = new Vector();
            
            for (Enumeration vEnum = gb.vertices(); vEnum.hasMoreElements();) {
                VertexData v = (VertexData) vEnum.nextElement();
                
                // The list for v is shared by every u, so it collects the pair vertices of v
                // across all rows of ga.
                if (!mb.containsKey(v))
                    mb.put(v, new Vector());
                
                Collection cv = (Collection) mb.get(v);
                
                Vertex w = graph.createVertex(u.getX() + v.getX(), u.getY() + v.getY());
                
                cu.add(w);
                cv.add(w);
                
                // Only neighbours of u whose rows are already finished are in ma, so each ga-side
                // edge is made once, from the later row.
                for (Enumeration uNeighbors = u.getNeighbors(); uNeighbors.hasMoreElements();) {
                    VertexData uNeighbor = (VertexData) uNeighbors.nextElement();
                    
                    if (ma.containsKey(uNeighbor)) {
                        // w is joined to every pair vertex of the neighbour, whatever its gb
                        // vertex is.
                        for (Iterator wIt = ((Collection) ma.get(uNeighbor)).iterator(); wIt.hasNext();) {
                            Vertex wOther = (Vertex) wIt.next();
                            graph.createEdge(w, wOther);
                        }
                    }
                }
                
                for (Enumeration vNeighbors = v.getNeighbors(); vNeighbors.hasMoreElements();) {
                    VertexData vNeighbor = (VertexData) vNeighbors.nextElement();
                    
                    // mb holds vertices already visited for earlier u as well, so w also joins
                    // pair vertices of v's neighbours taken from previous rows, not just the
                    // current one.
                    if (mb.containsKey(vNeighbor)) {
                        for (Iterator wIt = ((Collection) mb.get(vNeighbor)).iterator(); wIt.hasNext();) {
                            Vertex wOther = (Vertex) wIt.next();
                            graph.createEdge(w, wOther);
                        }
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
