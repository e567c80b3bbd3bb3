package scg.ac.ni.pmf.newgraph.invariants;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * An invariant whose value is a double matrix.
 */
public interface InvariantDoubleMatrix extends Invariant {
    
    /**
     * One matrix is returned for the whole graph, not one value per element.
     */
    public double[][] calculate(GraphData data);
}
