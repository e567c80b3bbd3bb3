package scg.ac.ni.pmf.newgraph.plugin.invariant.circumference;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Circumference is the length of the longest cycle. Each cycle lies within one biconnected
 * component, so the answer is the maximum over components, and 0 for an acyclic graph.
 */
public class CircumferenceInvariant implements InvariantInt{
    
    /** Creates new CircumferenceInvariant */
    public CircumferenceInvariant() {
    }
    
    public String getName(){
        return("Circumference");
    }
    
    public String getDescription(){
        return("Calculates the circumference of the graph.");
    }
    
    public int calculate(GraphData graph){
        
        // zero if there is no circuits
        int result=0;
        
        int [][] matrix=graph.adjacencyMatrix();
        int vCount=matrix.length;
        
        // how many biconnected components
        ArrayList bicc=Utils.biconnectedComponents(matrix);
        
        int bccNo=bicc.size();
                
        // for every biconnected component
        for(int i=0; i<bccNo; i++){
            
            // get vertices of a bicc
            ArrayList biConnectedComponent=(ArrayList)bicc.get(i);
            
            // list of vertices to delete
            ArrayList verticesToDelete=new ArrayList();
            
            // Deleting every vertex outside the component leaves just its subgraph, as in
            // Circuits.
            for(int vertice=0; vertice<vCount; vertice++){
                if(!biConnectedComponent.contains(new Integer(vertice))){
                    // add it to the deletion list
                    verticesToDelete.add(new Integer(vertice));
                }
            }
            
            // create a subgraph
            int [][] reduced=Utils.deleteVertices(verticesToDelete, matrix);
            
            // calculate the circumference of a subgraph
            int length=circumference(reduced);
            
            // Maximum, not sum: the longest cycle in any one component is the answer.
            if(length > result) result=length;
            
        }
        
        // return a maximum number of all circumferences
        return(result);
    }
    
    /**
     * Length of the longest cycle. Circumference of an acyclic graph equals zero.
     */
    private int circumference(int [][] matrix){
        
        int vCount=matrix.length;
        
        // less than three vertices -> no cycles
        if(vCount<3) return(0);
        
        // this is an optimisation, we don't want to go through
        // all the cycles if there is no cycles at all
        // find if there is a cycle at all
       ArrayList cycle= Utils.findCycle(matrix); 
       // for acyclic graphs return 0
       int circumference=cycle.size();

      // Any found cycle is a lower bound, so sizes up to its length need no search.
      if(circumference==0) return(0);
       
       // subtract last vertex that appears two times in a list
       //[1, 4, 3, 1] -> length=3
       circumference--;
       
       // eliminate cycles of odd size in bipartite graphs, no need to check those graphs
       boolean bipartite=Utils.bipartite(matrix);
       
       // find a cycle larger than found one
       // the search starts from the largest possible cycle
       for(int i=vCount; i>circumference; i--){
           
           // don't check cycles of odd size if graph is bipartite
           if( (bipartite)&& (i%2==1) ) continue;
           
           // get a cycle of a given size
           ArrayList found=Utils.findCycle(matrix, i);
                   
           // if there is something, return the new circumference
           if(found.size()>0) return(i);
           
       }
       
       // Reached when no cycle longer than the first found one exists. Example: in a bipartite
       // 6-vertex component whose first cycle has length 4, size 6 is tried, 5 is skipped, and 4
       // is returned if 6 fails.
       return(circumference);
    }

    
}
