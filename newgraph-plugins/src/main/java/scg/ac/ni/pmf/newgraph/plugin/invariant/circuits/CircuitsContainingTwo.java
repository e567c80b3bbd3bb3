package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import java.util.ArrayList;
import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * The number of circuits that contain both of two selected points.
 *
 */
public class CircuitsContainingTwo implements InvariantInt{
    
    public CircuitsContainingTwo() {
    }
    
    public String getName(){
        return("Circuits containing two");
    }
    
    public String getDescription(){
        return("Calculates the number of circuits that contain two selected points.");
    }
    
    public int calculate(GraphData graph){
        
        // only if we have two points selected
        if(graph.getSelectedVerticesNo() != 2) return(-1);
        
        // Which selected vertex becomes v1 does not matter, since only cycles holding both are
        // counted. Both vertices are turned into matrix indices.
        Enumeration selected=graph.selectedVertices();
        VertexData vd=(VertexData)selected.nextElement();
        int v1=graph.getIndex(vd);
        
        vd=(VertexData)selected.nextElement();
        int v2=graph.getIndex(vd);
        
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
        ArrayList cycle= Utils.findCycleThrough(matrix, v1); 
        // The early exit checks only v1: if v1 lies on no cycle, no cycle can contain both
        // vertices.
        int cycleSize=cycle.size();
        
        //if no cycles, return 0
        if(cycleSize==0) return(result);
        
        // circuits: starting from cycle of size 3 to the one of size vertex count
        // that includes circumference as well
        
        // eliminate cycles of odd size in bipartite graphs, no need to check those graphs
        boolean bipartite=Utils.bipartite(matrix);
        
        for(int i=3; i<=vCount; i++){
            
            // don't check cycles of odd size if graph is bipartite
            if( (bipartite)&& (i%2==1) ) continue;
            
            // get all the cycles of a given size that contain the given vertex
            ArrayList found=Utils.findAllCycles(matrix, i, v1);
                    
            // add a number of cycles, if they contain the second selected vertex v2
            for(int j=0; j<found.size(); j++){
                cycle=(ArrayList)found.get(j);
                // Cycles hold Integer matrix indices, so v2 is compared in the same 0-based form;
                // each cycle adds at most one.
                if(cycle.contains(new Integer(v2))) result++;
            }
        }
        
        return(result);
    }
    
}
