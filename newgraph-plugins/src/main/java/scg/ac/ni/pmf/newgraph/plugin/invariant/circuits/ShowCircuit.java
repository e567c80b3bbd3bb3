package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Shows only one circuit of a graph as a list of vertices. If graph is acyclic, "No circuits" is returned.
 *
 */
public class ShowCircuit implements InvariantString{
    
    /** Creates new ShowCircuit */
    public ShowCircuit() {
    }
    
    public String getName(){
        return("Show circuit");
    }
    
    public String getDescription(){
        return("Displays a circuit of a graph, if it exists.");
    }
    
    public String calculate(GraphData graph){
        
         // string to represent result
        String result="";
        
        // get graph adjacency matrix
        int [][] matrix=graph.adjacencyMatrix();
        
        // number of vertices
        int vCount=matrix.length;
        
        // less than three vertices -> no circuits
        if (vCount < 3) return("No circuits");
        
        // is graph empty
        if (Utils.empty(matrix)) return("No circuits");
        
        // find and show only one circuit at all
        ArrayList cycle= Utils.findCycle(matrix);
        
        // findCycle returns a closed list whose first vertex is repeated at the end, so the length
        // is cycleSize-1. Example: [1, 4, 3, 1] prints as "Size 3 : {1, 4, 3, 1}".
        int cycleSize = cycle.size();
        
        // if there is no cycle
        if(cycleSize == 0) return("No circuits");
        
        // add a header
        result+="Size "+(cycleSize-1)+" : ";
        
        // add braces at the begining of a cycle
        result+="{";
        
        // Prints every entry, so the starting vertex appears at both ends.
        for(int k=0; k< cycleSize; k++){
            int x=((Integer)cycle.get(k)).intValue();
            result+=(x+", ");
        }
        
        // delete last comma and whitespace
        result=result.substring(0, result.length()-2);
        
        // add braces at the end of a cycle
        result+="}";
            
        return(result);
    }
    
}
