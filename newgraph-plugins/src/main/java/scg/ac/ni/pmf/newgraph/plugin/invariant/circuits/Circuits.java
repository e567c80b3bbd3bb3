package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Counts circuits of every length from 3 to the vertex count. Every cycle lies entirely inside one
 * biconnected component, so counting per component and summing counts each cycle once, even where
 * components share a cut vertex.
 */
public class Circuits implements InvariantInt{
    
    /** Creates new Circuits */
    public Circuits() {
    }
    
    public String getName(){
        return("Circuits");
    }
    
    public String getDescription(){
        return("Calculates the number of circuits in the graph.");
    }
    
    public int calculate(GraphData graph){
        
        // zero if there is no circuits
        int result=0;
        
        int [][] matrix=graph.adjacencyMatrix();
        int vCount=matrix.length;
        
        // less than three vertices -> no circuits
        if(vCount<3) return(result);
        
        // how many biconnected components
        ArrayList bicc=Utils.biconnectedComponents(matrix);
        int bccNo=bicc.size();
                
        // for every biconnected component
        for(int i=0; i<bccNo; i++){
            
            // get vertices of a bicc
            ArrayList biConnectedComponent=(ArrayList)bicc.get(i);
            
            // list of vertices to delete
            ArrayList verticesToDelete=new ArrayList();
            
            // Collects every vertex outside the component so deleteVertices leaves only the
            // component; contains matches by Integer value, so component lists must hold Integer
            // indices.
            for(int vertice=0; vertice<vCount; vertice++){
                if(!biConnectedComponent.contains(new Integer(vertice))){
                    // add it to the deletion list
                    verticesToDelete.add(new Integer(vertice));
                }
            }
            // create a subgraph
            int [][] reduced=Utils.deleteVertices(verticesToDelete, matrix);
            
            // add number of cycles to the result
            result+=numberOfCycles(reduced);
        }
        
        return(result);
    }
    
    
    private int numberOfCycles(int [][] matrix){
        int result=0;
        int vCount=matrix.length;
        
        // less than three vertices -> no circuits
        if(vCount<3) return(result);
        
        // find a cycle
        // this is an optimisation, we don't want to go through
        // all the cycles if there is no cycles at all
       ArrayList cycle= Utils.findCycle(matrix); 
       int cycleSize=cycle.size();
       
       //if no cycles, return 0
       if(cycleSize==0) return(0);
       
       // circuits: starting from cycle of size 3 to the one of size vertex count
       // that includes circumference as well
       
       // eliminate cycles of odd size in bipartite graphs, no need to check those graphs
       boolean bipartite=Utils.bipartite(matrix);
       
       // A cycle cannot have more vertices than the subgraph, so vCount is the largest size tried.
       for(int i=3; i<=vCount; i++){
           
           // don't check cycles of odd size if graph is bipartite
           if( (bipartite)&& (i%2==1) ) continue;
           
           // get all the cycles of a given size
           ArrayList found=Utils.findAllCycles(matrix, i);
                   
           // add a number of cycles
           result+=found.size();
       }
       
       return(result);
    }
    
}
