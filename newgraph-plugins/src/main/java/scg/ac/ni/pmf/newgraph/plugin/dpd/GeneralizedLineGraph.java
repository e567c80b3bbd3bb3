/*
 * Builds a generalized line graph of the source graph inside the graph passed to create. Each
 * source vertex gets 2w new vertices, w being its weight, forming a complete graph minus a perfect
 * matching. Each source edge gets one vertex at its midpoint, joined to earlier edges sharing an
 * end and to both ends' groups. setSource must come first.
 */
package scg.ac.ni.pmf.newgraph.plugin.dpd;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

public class GeneralizedLineGraph implements Dependency, Parametrizable
{




	/**
	 * This is the distance from a source vertex's coordinates at which its group of new vertices
	 * is placed.
	 */
	private static final double CP_RADIUS = 30;




	private WeightVertexInt weight;
	private GraphData source;




	public GeneralizedLineGraph()
	{
	}




	public void create(Graph graph)
	{
		// create V_u in C_u for each u
        final Map cp = new HashMap();
        Enumeration i = source.vertices();
		while (i.hasMoreElements()) {
			VertexData v = (VertexData) i.nextElement();

            final Vector vector = new Vector();

            // Weight 2 gives count 4, at angles 0, 90, 180 and 270 degrees; weight 0 gives no
            // vertices.
            int count = 2 * source.getWeight(v, weight);

            double x = v.getX();
            double y = v.getY();
            for (int j=0; j<count; ++j) {
                Vertex u = graph.createVertex(x + CP_RADIUS
                                              * Math.cos(2*Math.PI*j/count),
                                              y + CP_RADIUS
                                              * Math.sin(2*Math.PI*j/count));
                vector.add(u);
                for (int k=0; k<j; ++k) {
                    // Skips only the pair half the circle apart; with count 4, the pairs (0,2) and
                    // (1,3) are left out, which leaves a 4-cycle.
                    if ((j - k) != (count / 2))
                        graph.createEdge((Vertex)vector.elementAt(k), u);
                }
            }
            cp.put(v, vector);

		}


        // create ab in CC_V for each ab in E
        final Map edgesToVertices = new HashMap();
        for (Enumeration edgeEnum = source.edges();
			edgeEnum.hasMoreElements(); ) {
			EdgeData edge = (EdgeData) edgeEnum.nextElement();

            VertexData va = edge.getVertexA();
            VertexData vb = edge.getVertexB();

            final Vertex v = graph.createVertex((va.getX() + vb.getX()) / 2,
				(va.getY() + vb.getY()) / 2);

            // Only edges already stored in edgesToVertices get joined, so each adjacent pair is
            // linked once.
            for (Enumeration j=source.edges();
                 j.hasMoreElements(); ) {
                EdgeData eb = (EdgeData) j.nextElement();
                if (edge.getIDA() == eb.getIDA() || edge.getIDA() == eb.getIDB()
                    || edge.getIDB() == eb.getIDA() || edge.getIDB() == eb.getIDB()) {
                    Vertex w = (Vertex) edgesToVertices.get(eb);
                    if (w != null) {
                        graph.createEdge(v, w);
                    }

                }
            }

            for (Iterator vaIt = ((Vector)cp.get(va)).iterator();
                 vaIt.hasNext(); ) {
                Vertex w = (Vertex) vaIt.next();
                graph.createEdge(v, w);
            }
            for (Iterator vbIt = ((Vector)cp.get(vb)).iterator();
                 vbIt.hasNext(); ) {
                Vertex w = (Vertex) vbIt.next();
                graph.createEdge(v, w);
            }

            // This is stored last; storing it before the scan would make the edge match itself and
            // join v to v.
            edgesToVertices.put(edge, v);
		}
	}




	public String getName()
	{
		return "Generalized Line Graph";
	}

	public String getDescription()
	{
		return "Builds a generalized line graph";
	}

	public String checkParameters()
	{
		return null;
	}




	/**
	 * @return Returns the weight.
	 */
	public WeightVertexInt getWeight()
	{
		return weight;
	}

	/**
	 * @param weight The weight to set.
	 */
	public void setWeight(WeightVertexInt weight)
	{
		this.weight = weight;
	}

	/**
	 * @return Returns the source.
	 */
	public GraphData getSource()
	{
		return source;
	}

	/**
	 * @param source The source to set.
	 */
	public void setSource(GraphData source)
	{
		this.source = source;
	}
}
