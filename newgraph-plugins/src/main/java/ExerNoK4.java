import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;

public class ExerNoK4 implements InvariantString {
    public String getName(){
		return "Exercise 1";
    }

	public String getDescription(){
		return "Draw a graph in which every vertex belongs to at least two triangles, but some vertex belongs to no K4";
	}

	/**
	 * For each vertex v, counts the edges whose two endpoints are both neighbours of v, that is,
	 * the triangles through v.
	 */
	private void triangles(GraphData graph, HashMap vTriangles) {
		for(Enumeration e = graph.vertices(); e.hasMoreElements();) {
			VertexData v = (VertexData)e.nextElement();
			int t = 0;
			for(Enumeration f = graph.edges(); f.hasMoreElements();) {
				EdgeData edge = (EdgeData)f.nextElement();
				if (graph.isAdjanced(v,edge.getVertexA()) && graph.isAdjanced(v,edge.getVertexB()))
					t++;
			}
			vTriangles.put(v, new Integer(t));
		}
	}

	public String calculate(GraphData graph){
		HashMap vTriangles = new HashMap();
		triangles(graph, vTriangles);
		int cnt = 0;
		VertexData badVertex = null;
		for(Enumeration e = graph.vertices(); e.hasMoreElements();) {
			VertexData v = (VertexData)e.nextElement();
			// Any vertex in fewer than two triangles fails the first condition.
			if (((Integer)vTriangles.get(v)).intValue() < 2) {
				cnt++;
				// Only the last such vertex is kept. It is reported only when it is the sole one.
				badVertex = v;
			}
		}
		if (cnt == 1) return "NO - vertex " + badVertex.getID() + " in less than two triangles";
		if (cnt > 1) return "NO - there are several vertices in less than two triangles";

		// there is no vertex in less than two triangles, now check for K4
		for(Enumeration e1 = graph.vertices(); e1.hasMoreElements();) {
			VertexData v = (VertexData)e1.nextElement();
			// now we will check whether v belongs to a K4
			// we will create a auxilliary graph vGr
			Graph vGr = new Graph();
			Map vGrV = new HashMap();
			// vGr will be determined as a part of graph induced on neighbourhood of v
			// first we create vertices of vGr, and associate neighbours of v to vGr vertices
			for(Enumeration e2 = v.getNeighbors(); e2.hasMoreElements();) {
				VertexData w = (VertexData)e2.nextElement();
				Vertex gw = vGr.createVertex(w.getX(), w.getY());
				vGrV.put(w, gw);
			}
			// now we create the edges of vGr
			for(Enumeration e2 = v.getNeighbors(); e2.hasMoreElements();) {
				VertexData x = (VertexData)e2.nextElement();
				for(Enumeration e3 = v.getNeighbors(); e3.hasMoreElements();) {
					VertexData y = (VertexData)e3.nextElement();
					if (graph.isAdjanced(x,y))
						vGr.createEdge((Vertex)vGrV.get(x), (Vertex)vGrV.get(y));
				}
			}

			// vGr has been created, now let us count triangles in it
			int totalT = 0;
			// The map is reused, so it is cleared to keep counts from the whole graph out of the
			// neighbourhood counts.
			vTriangles.clear();
			GraphData grData = vGr.getData();
			triangles(grData, vTriangles);
			for(Enumeration e2 = grData.vertices(); e2.hasMoreElements();) {
				totalT += ((Integer)vTriangles.get(e2.nextElement())).intValue();
			}
			// Each triangle is counted three times, but only zero matters. Zero means v is in no
			// K4 and the exercise is satisfied.
			if (totalT == 0) return "YES!";
		}

		// Reached only when every vertex is in at least two triangles and in some K4.
		return "NO - each vertex is in some K4.";
	}
}
