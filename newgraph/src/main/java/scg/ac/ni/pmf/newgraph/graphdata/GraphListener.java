package scg.ac.ni.pmf.newgraph.graphdata;

import java.util.EventListener;

/**
 * Listens for changes of a graph.
 */
public interface GraphListener extends EventListener {
    
    /**
     * Called after a graph has changed.
     */
    public void graphModified(GraphEvent e);
}
