/*
 * Lays out a graph's vertices with a force-directed relaxation, moving them in place through
 * GraphData.moveVertexFor. relax repeats relaxIteration for about one second, rebuilding the
 * vertex-ID-to-component-size map before each pass. It then calls move, which centres the layout
 * on the origin. The iteration methods look up graph distances by each vertex's position in
 * graph.vertices(), so that enumeration must follow the row and column order of graph.distances().
 * Each vertex moves as soon as its force is summed, so later vertices in the same pass see earlier
 * ones already moved.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SpringEmbedding {

    private static final float LAMBDA_REP = 1.0f;
    private static final float LAMBDA_ATT = 1.0f;
    private static final float LAMBDA_GRAV = 1.0f;
    private static final float IDEAL_DISTANCE = 30.0f;

    /**
     * The loop stops on elapsed time, so the number of passes depends on machine speed and graph
     * size. A pass that has started always finishes, so the run can go past one second.
     */
    public static void relax(GraphData graph) {
	long timer = System.currentTimeMillis();
	while(System.currentTimeMillis() - timer < 1000) {
	    relaxIteration(graph,componentSize(graph));
	}
	move(graph);
    }
    
    /**
     * Alternative pass with three forces. Springs pull each pair towards IDEAL_DISTANCE times its
     * graph distance. Pairs with no positive graph distance are pushed towards twice
     * IDEAL_DISTANCE, and a whole component is shifted at once when they are nearer than
     * IDEAL_DISTANCE. A vertex nearer than IDEAL_DISTANCE to an edge it is not on is pushed off
     * that edge.
     */
    private static void relaxIteration2(GraphData graph,Map componentSize) {
	int graphOrder = graph.getOrder();
	int[][] distances = graph.distances();

	int vertexIndex = 0;
	for(Enumeration vs = graph.vertices();vs.hasMoreElements();) {
	    VertexData currentVertex = (VertexData)vs.nextElement();
	    float dX = 0;
	    float dY = 0;
	    int vertexIndex2 = 0;
	    int degree = 0;
	    for(Enumeration vs2 = graph.vertices();vs2.hasMoreElements();) {
		VertexData vertex2 = (VertexData)vs2.nextElement();
		if (vertex2.getID() != currentVertex.getID()) {
		    float distanceEuclid = (float)Math.sqrt((currentVertex.getX() - vertex2.getX()) * (currentVertex.getX() - vertex2.getX()) +
							    (currentVertex.getY() - vertex2.getY()) * (currentVertex.getY() - vertex2.getY()));
		    float distanceIdeal = IDEAL_DISTANCE * distances[vertexIndex][vertexIndex2];
		    if (distanceIdeal > 0) {
			if (distanceEuclid < distanceIdeal) {
			    dX = dX + (distanceEuclid - distanceIdeal) * (vertex2.getX() - currentVertex.getX()) / distanceEuclid;
			    dY = dY + (distanceEuclid - distanceIdeal) * (vertex2.getY() - currentVertex.getY()) / distanceEuclid;
			} else {
			    dX = dX + (distanceEuclid - distanceIdeal) * (vertex2.getX() - currentVertex.getX()) / distanceEuclid;
			    dY = dY + (distanceEuclid - distanceIdeal) * (vertex2.getY() - currentVertex.getY()) / distanceEuclid;
			}
		    } else {
			int neightbourComponentSize = ((Integer)componentSize.get(new Integer(vertex2.getID()))).intValue();
			if (distanceEuclid < IDEAL_DISTANCE) {
			    for(Iterator vertices = currentVertex.component().iterator();vertices.hasNext();) {
				VertexData current = (VertexData)vertices.next();
				graph.moveVertexFor(current.getID(),(distanceEuclid - 2 * IDEAL_DISTANCE) * (vertex2.getX() - currentVertex.getX()) / distanceEuclid,
						    (distanceEuclid - 2 * IDEAL_DISTANCE) * (vertex2.getY() - currentVertex.getY()) / distanceEuclid);
			    }
			} else if (distanceEuclid < 2 * IDEAL_DISTANCE) {
			    dX = dX + (distanceEuclid - 2 * IDEAL_DISTANCE) * (vertex2.getX() - currentVertex.getX()) / distanceEuclid / neightbourComponentSize / 100;
			    dY = dY + (distanceEuclid - 2 * IDEAL_DISTANCE) * (vertex2.getY() - currentVertex.getY()) / distanceEuclid / neightbourComponentSize / 100;
			} else {
			    dX = dX + (distanceEuclid - 2 * IDEAL_DISTANCE) * (vertex2.getX() - currentVertex.getX()) / distanceEuclid / neightbourComponentSize / 100;
			    dY = dY + (distanceEuclid - 2 * IDEAL_DISTANCE) * (vertex2.getY() - currentVertex.getY()) / distanceEuclid / neightbourComponentSize / 100;
			}
		    }
		    degree++;
		}
		vertexIndex2++;
	    }

	    for(Enumeration es = graph.edges();es.hasMoreElements();) {
		EdgeData currentEdge = (EdgeData)es.nextElement();
		if (currentEdge.isIncident(currentVertex)) {
		    continue;
		}
		VertexData vertexa = currentEdge.getVertexA();
		VertexData vertexb = currentEdge.getVertexB();
		float dA = (float)Math.sqrt((vertexa.getX() - currentVertex.getX()) * (vertexa.getX() - currentVertex.getX()) +
					    (vertexa.getY() - currentVertex.getY()) * (vertexa.getY() - currentVertex.getY()));
		float dB = (float)Math.sqrt((vertexb.getX() - currentVertex.getX()) * (vertexb.getX() - currentVertex.getX()) +
					    (vertexb.getY() - currentVertex.getY()) * (vertexb.getY() - currentVertex.getY()));
		float edgeDistance = (float)Math.sqrt((vertexa.getX() - vertexb.getX()) * (vertexa.getX() - vertexb.getX()) +
						      (vertexa.getY() - vertexb.getY()) * (vertexa.getY() - vertexb.getY()));
		if (edgeDistance == 0) {
		    continue;
		}
		// tau is the distance from vertexa along the edge to the foot of the perpendicular from
		// the vertex, from the law of cosines. E.g. A=(0,0), B=(10,0), vertex (3,4): dA=5, dB²=65,
		// so tau=(10-40/10)/2=3 and the foot is (3,0). lineDistance is 4, so dY gains
		// (4-30)(0-4)/4=26.
		float tau = (edgeDistance - (dB * dB - dA * dA) / edgeDistance) / 2;
		if (tau < 0 || tau > edgeDistance) {
		    continue;
		}
		float x = vertexa.getX() + (vertexb.getX() - vertexa.getX()) * tau / edgeDistance;
		float y = vertexa.getY() + (vertexb.getY() - vertexa.getY()) * tau / edgeDistance;
		float lineDistance = (float)Math.sqrt((x - currentVertex.getX()) * (x - currentVertex.getX()) +
						      (y - currentVertex.getY()) * (y - currentVertex.getY()));
		if (lineDistance < IDEAL_DISTANCE) {
		    dX = dX + (lineDistance - IDEAL_DISTANCE) * (x - currentVertex.getX()) / lineDistance;
		    dY = dY + (lineDistance - IDEAL_DISTANCE) * (y - currentVertex.getY()) / lineDistance;
		    degree++;
		}
	    }
	    // Counts the vertex itself, so the divisor is at least one even when nothing else
	    // contributed.
	    degree++;
	    dX = dX / degree;
	    dY = dY / degree;
	    graph.moveVertexFor(currentVertex.getID(),dX,dY);
	    vertexIndex++;
	}
    }

    /**
     * For a pair with positive graph distance d and Euclidean distance e, the coefficient is
     * springConstant·ln(e/100) minus repulsionConstant/e², times the offset to the other vertex.
     * The logarithm changes sign at e=100 whatever d is. E.g. d=1, e=200: both constants are 0.5
     * and attraction is about 0.347, so the vertex moves that fraction towards the other. At e=50
     * the constants are 2 and attraction is about -1.39, which pushes the vertex away.
     */
    private static void relaxIteration(GraphData graph,Map componentSize) {
	float ks = LAMBDA_ATT;
	float kr = LAMBDA_REP;
	float cd = 100f;

	int graphOrder = graph.getOrder();
	int[][] distances = graph.distances();

	int vertexIndex = 0;
	for(Enumeration vs = graph.vertices();vs.hasMoreElements();) {
	    VertexData currentVertex = (VertexData)vs.nextElement();
	    float dX = 0;
	    float dY = 0;
	    int vertexIndex2 = 0;
	    int degree = 0;
	    for(Enumeration vs2 = graph.vertices();vs2.hasMoreElements();) {
		VertexData vertex2 = (VertexData)vs2.nextElement();
		if (vertex2.getID() != currentVertex.getID()) {
		    float distanceEuclid = (float)Math.sqrt((currentVertex.getX() - vertex2.getX()) * (currentVertex.getX() - vertex2.getX()) +
							    (currentVertex.getY() - vertex2.getY()) * (currentVertex.getY() - vertex2.getY()));
		    float distanceIdeal = distances[vertexIndex][vertexIndex2];
		    // Pairs with a graph distance of zero or less, or at the same position, add no force,
		    // but they still count towards degree.
		    if (distanceIdeal > 0 && distanceEuclid > 0) {
			float springConstant,repulsionConstant;
			if (distanceEuclid < distanceIdeal) {
			    springConstant = ks * distanceEuclid / (cd * distanceIdeal);
			    repulsionConstant = kr * distanceEuclid / (cd * distanceIdeal);
			} else {
			    springConstant = ks * (cd * distanceIdeal) / distanceEuclid;
			    repulsionConstant = kr * (cd * distanceIdeal) / distanceEuclid;
			}
			float attractionForce = (float)(springConstant * Math.log(distanceEuclid / cd));
			float repulsionForce = repulsionConstant / (distanceEuclid * distanceEuclid);
			dX = dX + (attractionForce - repulsionForce) * (vertex2.getX() - currentVertex.getX());
			dY = dY + (attractionForce - repulsionForce) * (vertex2.getY() - currentVertex.getY());
		    } 
		    degree++;
		}
		vertexIndex2++;
	    }
	    // a lone vertex has no neighbours to average over
	    if (degree > 0) {
		// The count includes pairs that added no force, so larger graphs take smaller steps.
		dX = dX / degree;
		dY = dY / degree;
	    }
	    graph.moveVertexFor(currentVertex.getID(),dX,dY);
	    vertexIndex++;
	}
    }
    
    /**
     * The first loop sums coordinates into the mean (bx, by), and the second subtracts that mean
     * from every vertex. If getOrder() is zero, the float division gives NaN instead of throwing.
     */
    private static void move(GraphData graph) {
	float bx = 0;
	float by = 0;
	for(Enumeration verts = graph.vertices();verts.hasMoreElements();) {
	    VertexData currentVertex = (VertexData)verts.nextElement();
	    bx += currentVertex.getX();
	    by += currentVertex.getY();
	}
	bx = bx / graph.getOrder();
	by = by / graph.getOrder();
	for(Enumeration verts = graph.vertices();verts.hasMoreElements();) {
	    VertexData currentVertex = (VertexData)verts.nextElement();
	    graph.moveVertexFor(currentVertex.getID(),-bx,-by);
	}
    }

    /**
     * Maps each vertex ID to the size of the set its component() returns. A vertex already in the
     * map is skipped, so each component is walked once. E.g. components {1,2,3} and {4} give 1,2,3
     * → 3 and 4 → 1.
     */
    private static Map componentSize(GraphData graph) {
	Map componentSize = new HashMap();
	for(Enumeration vs = graph.vertices();vs.hasMoreElements();) {
	    VertexData vertex = (VertexData)vs.nextElement();
	    Integer VID = new Integer(vertex.getID());
	    if (componentSize.containsKey(VID)) {
		continue;
	    }
	    Set component = vertex.component();
	    for(Iterator vertices = component.iterator();vertices.hasNext();) {
		VertexData vertex2 = (VertexData)vertices.next();
		componentSize.put(new Integer(vertex2.getID()),new Integer(component.size()));
	    }
	}
	return componentSize;
    }
}
