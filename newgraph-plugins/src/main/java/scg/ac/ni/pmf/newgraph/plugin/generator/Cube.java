/*
 * Builds the d-dimensional hypercube by recursion. Dimension 0 is a single vertex. Dimension k
 * builds two (k-1)-cubes, the second shifted by the offset getDistance(k) returns, then joins the
 * vertices at equal positions in both copies. createCube returns vertices in a fixed order, first
 * copy then second, and this is what lines up the i-th vertex of one copy with the i-th of the
 * other at the next level. The result has 2^d vertices and d * 2^(d-1) edges.
 */
package scg.ac.ni.pmf.newgraph.plugin.generator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Creates a graph that is cube with the given number of dimensions.
 */
public class Cube implements GraphGenerator, Parametrizable {
    
    /**
     * Carries the x and y offset that getDistance computes for one dimension.
     */
    private class Point {
        public double x, y;
        
        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }
    };
    
    /** The number of dimensions of the cube. */
    private int dimensions;

    public String getName() {
        return "Cube";
    }

    public String getDescription() {
        return "Creates a cube with the given number of dimensions.";
    }

    public void newGraph(Graph graph) {
        createCube(graph, dimensions, 0, 0);
    }
    
    /**
     * dimension must be >= 0. A negative value is never decremented to the base case of 0.
     */
    private Collection createCube(Graph graph, int dimension, double x, double y) {
        Collection c = new Vector();
        
        if (dimension == 0) {
            c.add(graph.createVertex(x, y));
            return c;
        } else {
            Point p = getDistance(dimension);
            
            // two shifted copies of the lower-dimensional cube, joined vertex by vertex
            Collection a = createCube(graph, dimension - 1, x, y);
            Collection b = createCube(graph, dimension - 1, x + p.x, y + p.y);
            
            // Only aIt is tested, because both copies come from the same recursion and always have
            // 2^(dimension-1) vertices each.
            for (Iterator aIt = a.iterator(), bIt = b.iterator(); aIt.hasNext();) {
                Vertex va = (Vertex) aIt.next();
                Vertex vb = (Vertex) bIt.next();
                graph.createEdge(va, vb);
            }
            
            // Keeping a before b preserves the same vertex order in every copy, so the caller's
            // pairing joins corresponding vertices.
            c.addAll(a);
            c.addAll(b);
            
            return c;
        }
    }
    
    /**
     * Gives the shift for dimension d. Dimensions 1 and 2 move 100 units, and higher ones move 70
     * / 2^(d-3), halving each step. Odd d uses the angle directly, even d uses π/4 minus it. d = 1
     * gives (100, 0), d = 2 gives (0, -100), d = 3 gives about (49.5, -49.5), and d = 4 gives
     * about (-13.4, -32.3).
     */
    public Point getDistance(int d) {
        double distance;
        if (d == 1 || d == 2)
            distance = 100;
        else
            distance = 70 / Math.pow(2, (d - 3));
        
        double angle;
        if (d == 1)
            angle = Math.PI / 2;
        else if (d == 2)
            angle = Math.PI / 4;
        else
            angle = Math.PI / 2 / Math.pow(2, (d - 2));
        
        if (d % 2 == 1)
            return new Point(distance * Math.sin(angle), -distance * Math.cos(angle));
        else
            return new Point(-distance * Math.sin(Math.PI / 4 - angle), -distance * Math.cos(Math.PI / 4 - angle));
    }

    public int getDimensions() {
        return dimensions;
    }

    public void setDimensions(int dimensions) {
        this.dimensions = dimensions;
    }

    public String checkParameters() {
        if (dimensions <= 0)
            return "The number of dimensions must be positive";
        else
            return null;
    }
}
