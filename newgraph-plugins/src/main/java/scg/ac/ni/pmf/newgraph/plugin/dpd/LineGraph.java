/*
 * Builds the line graph of the source graph into the target graph. Each source edge becomes a new
 * vertex at the midpoint of its two endpoints, and two new vertices are joined when their edges
 * share an endpoint. create works in two passes: the first records every edge's new vertex in a
 * map, and the second compares every ordered pair of source edges and looks both vertices up in
 * that map. source must be set before create runs, because create enumerates it with no check.
 */
package scg.ac.ni.pmf.newgraph.plugin.dpd;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a line graph for the given graph.
 */
public class LineGraph implements Dependency, Parametrizable {
    /** The source graph for the line graph. */
    private GraphData source;

    public String getName() {
        return "Line Graph";
    }

    public String getDescription() {
        return "Creates a line graph of the source graph";
    }

    public void create(Graph graph) {
        Map edgesToVertices = new HashMap();
        
        for (Enumeration i = source.edges(); i.hasMoreElements();) {
            EdgeData ed = (EdgeData) i.nextElement();
            VertexData va = ed.getVertexA();
            VertexData vb = ed.getVertexB();
            
            // Integer or double halving of the summed coordinates puts the vertex at the midpoint:
            // endpoints (0, 0) and (10, 20) give a vertex at (5, 10).
            Vertex v = graph.createVertex((va.getX() + vb.getX()) / 2, (va.getY() + vb.getY()) / 2);
            
            edgesToVertices.put(ed, v);
        }
        
        // Both loops cover all edges, so every adjacent pair is reached in both orders, A then B
        // and B then A, and createEdge is called twice for it.
        for (Enumeration i = source.edges(); i.hasMoreElements();) {
            EdgeData edgeA = (EdgeData) i.nextElement();
            Vertex va = (Vertex) edgesToVertices.get(edgeA);
            
            for (Enumeration j = source.edges(); j.hasMoreElements();) {
                EdgeData edgeB = (EdgeData) j.nextElement();
                Vertex vb = (Vertex) edgesToVertices.get(edgeB);
                
                // The identity check skips pairing an edge with itself. Adjacency is tested by
                // asking whether either endpoint of edgeB lies on edgeA.
                if (edgeA != edgeB && (edgeA.isIncident(edgeB.getVertexA()) || edgeA.isIncident(edgeB.getVertexB())))
                    graph.createEdge(va, vb);
            }
        }
    }

    public GraphData getSource() {
        return source;
    }

    public void setSource(GraphData source) {
        this.source = source;
    }

    public String checkParameters() {
        return null;
    }
}
