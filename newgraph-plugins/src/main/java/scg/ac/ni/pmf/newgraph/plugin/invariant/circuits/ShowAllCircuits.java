package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Shows all circuits of a graph as lists of vertices, grouped by their size.
 *
 */
public class ShowAllCircuits implements InvariantString{
    
    /** Creates new ShowAllCircuits */
    public ShowAllCircuits() {
    }
    
    public String getName(){
        return("Show all circuits");
    }
    
    public String getDescription(){
        return("Displays all circuits of a graph, ordered by their size.");
    }
    
    /**
     * Returns "No circuits" when nothing is found. Otherwise each size with cycles adds "\nSize i
     * : " followed by its cycles as {a, b, c} blocks with no separator, so the text begins with a
     * newline.
     */
    public String calculate(GraphData graph){
        
        // string to represent result
        String result="";
        
        // get graph adjacency matrix
        int [][] matrix=graph.adjacencyMatrix();
        
        // number of vertices
        int vCount=matrix.length;
        
        // less than three vertices -> no circuits
        if (vCount < 3) return("No circuits");
        
        // this is an optimisation, we don't want to go through
        // all the cycles if there is no cycles at all
        
        // is graph empty
        if (Utils.empty(matrix)) return("No circuits");
        
        // find if there is a cycle at all
        ArrayList cycle= Utils.findCycle(matrix);
        // no cycle -> no circuits
        if(cycle.size()==0) return("No circuits");
        
        // circuits: starting from cycle of size 3 to the one of size vertex count
        // that includes circumference as well
        
        // eliminate cycles of odd size in bipartite graphs, no need to check those graphs
        boolean bipartite=Utils.bipartite(matrix);
        
        for(int i=3; i<=vCount; i++){
            
            // don't check cycles of odd size if graph is bipartite
            if( (bipartite)&& (i%2==1) ) continue;
            
            // get all the cycles of a given size
            ArrayList found=Utils.findAllCycles(matrix, i);
                    
            // Sizes with no cycles get no header.
            if(found.size()>0){
                // add a header
                result+="\nSize "+i+" : ";
                
                // add this cycle to the list
                for(int j=0; j<found.size(); j++){
                    
                    // add braces at the begining of a cycle
                    result+="{";
                    
                    // form a cycle
                    cycle=(ArrayList)found.get(j);
                    
                    for(int k=0; k<cycle.size(); k++){
                        int x=((Integer)cycle.get(k)).intValue();
                        // Entries are printed as stored: matrix indices, the same form
                        // CircuitsContainingTwo compares against, not vertex IDs.
                        result+=(x+", ");
                    }
                    
                    // delete last comma and whitespace
                    result=result.substring(0, result.length()-2);
                    
                    // add braces at the end of a cycle
                    result+="}";
                }
            }
        }
        
        return(result);
    }
    
}
