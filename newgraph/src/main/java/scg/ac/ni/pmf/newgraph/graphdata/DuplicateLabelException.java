package scg.ac.ni.pmf.newgraph.graphdata;

/**
 * Thrown when a new vertex would take a label that another vertex already has.
 */
public class DuplicateLabelException extends Exception {
}
