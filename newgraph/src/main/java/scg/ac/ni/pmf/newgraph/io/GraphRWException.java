package scg.ac.ni.pmf.newgraph.io;

/**
 * Thrown when a graph file cannot be read or written in its format.
 */
public class GraphRWException extends Exception {
    
    /**
     * Only a message is carried; no cause exception is attached.
     */
    public GraphRWException(String message) {
        super(message);
    }
}
