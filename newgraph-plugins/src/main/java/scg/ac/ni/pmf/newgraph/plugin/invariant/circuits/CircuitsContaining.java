package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Number of circuits that contain the selected point.
 *
 */
public class CircuitsContaining implements InvariantInt{
    
    public CircuitsContaining() {
    }
    
    public String getName(){
        return("Circuits containing");
    }
    
    public String getDescription(){
        return("Calculates the number of circuits that contain the selected point.");
    }
    
    public int calculate(GraphData graph){
        
        // only if we have a selected point
        if(graph.getSelectedVerticesNo() != 1) return(-1);
        
        VertexData vd=graph.getPrimarySelectedVertex();
        // the selected vertex's row in the adjacency matrix
        int v=graph.getIndex(vd);
        
        // zero if there is no circuits
        int result=0;
        
        // get graph's adjacency matrix
        int [][] matrix=graph.adjacencyMatrix();
        int vCount=matrix.length;
        
        // less than three vertices -> no circuits
        if(vCount<3) return(result);
        
        // find a cycle
        // this is an optimisation, we don't want to go through
        // all the cycles if there is no cycles at all
        // find if there is a cycle containing the given vertex
        ArrayList cycle= Utils.findCycleThrough(matrix, v); 
        int cycleSize=cycle.size();
        
        //if no cycles, return 0
        if(cycleSize==0) return(result);
        
        // circuits: starting from cycle of size 3 to the one of size vertex count
        // that includes circumference as well
        
        // eliminate cycles of odd size in bipartite graphs, no need to check those graphs
        boolean bipartite=Utils.bipartite(matrix);
        
        // Unlike Circuits, this searches the whole graph without splitting it into biconnected
        // components, counting only cycles that pass through v.
        for(int i=3; i<=vCount; i++){
            
            // don't check cycles of odd size if graph is bipartite
            if( (bipartite)&& (i%2==1) ) continue;
            
            // get all the cycles of a given size that contain the given vertex
            ArrayList found=Utils.findAllCycles(matrix, i, v);
                    
            // add a number of cycles
            result+=found.size();
        }
        
        return(result);
    }
    
}
