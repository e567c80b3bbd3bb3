package scg.ac.ni.pmf.newgraph.graphdata;

/**
 * The data record of a graph element, a vertex or an edge.
 */
public interface ElementData {
}
