package scg.ac.ni.pmf.newgraph.graphdata;

/**
 * Something that can be selected on a graph: a vertex or an edge.
 */
public interface Selectable {
}
