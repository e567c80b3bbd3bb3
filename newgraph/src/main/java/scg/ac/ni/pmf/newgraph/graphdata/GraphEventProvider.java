package scg.ac.ni.pmf.newgraph.graphdata;

/**
 * Anything that tells graph listeners about changes.
 */
public interface GraphEventProvider {
    
    /**
     * Registers a listener to be told of graph changes.
     */
    public void addGraphListener(GraphListener gl);
    
    /**
     * Stops telling the listener.
     */
    public void removeGraphListener(GraphListener gl);
}
