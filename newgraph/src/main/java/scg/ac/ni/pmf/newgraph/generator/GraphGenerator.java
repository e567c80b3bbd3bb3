package scg.ac.ni.pmf.newgraph.generator;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;

/**
 * A plug-in that builds a new graph.
 */
public interface GraphGenerator {
    
    /**
     * Free text; the interface sets no rule for the name or the description.
     */
    public String getName();
    
    public String getDescription();
    
    /**
     * Builds the graph into the given, empty graph.
     */
    public void newGraph(Graph graph);
}
