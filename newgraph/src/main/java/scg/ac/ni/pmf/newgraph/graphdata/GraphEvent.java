package scg.ac.ni.pmf.newgraph.graphdata;

import java.util.EventObject;

/**
 * Tells a listener that a graph has changed. The graph may be null.
 */
public class GraphEvent extends EventObject {
    
    private Graph graph;
    
    /**
     * Constructs the event for the given graph, which may be null.
     */
    public GraphEvent(Graph graph) {
        // EventObject rejects a null source, so a null graph falls back to this class object as
        // the source.
        super(graph == null ? (Object)GraphEvent.class : graph);
        this.graph = graph;
    }
    
    /**
     * Returns the changed graph, or null.
     */
    public Graph getGraph() {
        return graph;
    }
}
