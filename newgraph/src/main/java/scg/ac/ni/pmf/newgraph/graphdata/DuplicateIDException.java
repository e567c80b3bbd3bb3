package scg.ac.ni.pmf.newgraph.graphdata;

/**
 * Thrown when a new vertex would take an id that another vertex already has.
 */
public class DuplicateIDException extends Exception {
}
