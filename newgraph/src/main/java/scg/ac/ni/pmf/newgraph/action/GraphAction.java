package scg.ac.ni.pmf.newgraph.action;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * A plug-in action on a graph, shown in the canvas menu. The name is dotted, "Group.Label".
 */
public interface GraphAction {
    
    /**
     * Only the text after the last dot is shown as the label. The text before it picks the menu
     * group.
     */
    public String getName();
    
    public String getDescription();
    
    /**
     * Tells whether the action can run on the given graph data.
     */
    public boolean isEnabled(GraphData data);
    
    /**
     * Runs the action; ctrl and shift tell which modifier keys were held.
     */
    public void action(Graph graph, boolean ctrl, boolean shift);
}
