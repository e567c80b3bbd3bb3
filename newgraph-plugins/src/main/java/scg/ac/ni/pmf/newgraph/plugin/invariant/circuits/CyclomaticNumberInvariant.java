package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import java.util.ArrayList;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

public class CyclomaticNumberInvariant implements InvariantInt{
    
    /** Creates new CyclomaticNumberInvariant */
    public CyclomaticNumberInvariant() {
    }
    
    public String getName(){
        return("Cyclomatic number invariant");
    }
    
    public String getDescription(){
        return("Calculates the cyclomatic number of the graph.");
    }
    
    /**
     * Sums edges - vertices + 1 over connected components, which equals edges - vertices +
     * components for the whole graph. Example: a triangle plus an isolated vertex gives
     * (3-3+1)+(0-1+1)=1.
     */
    public int calculate(GraphData graph){
        
        // get matrix of the graph
        int [][] matrix=graph.adjacencyMatrix();
        
        // number of vertices
        int vCount=matrix.length;
        
        // the cycle number of the graph
        int result=0;
        
        // find all connected components
        ArrayList connectedComponents=Utils.connectedComponents(matrix);
                
        // for every connected component, calculate its cyclomatic number, and sum it
        for(int i=0; i<connectedComponents.size() ; i++){
            
            // a component of the graph
            ArrayList component=(ArrayList)connectedComponents.get(i);
            
            // list of vertices to delete
            ArrayList verticesToDelete=new ArrayList();
            
            // keep only the vertices of this connected component
            for(int j=0; j<vCount; j++){
                // Keeps only this component's vertices; contains compares Integer values.
                if(!component.contains(new Integer(j))){
                    // add it to the deletion list
                    verticesToDelete.add(new Integer(j));
                }
            }
            
            // create a subgraph
            int [][] reduced=Utils.deleteVertices(verticesToDelete, matrix);
            
            // add the cyclomatic number of the component to the result
            result+=cyclomaticNumber(reduced);
        }
        
        return(result);
    }
    
    private int cyclomaticNumber(int [][] matrix){
        
        // number of vertices
        int vCount=matrix.length;
        
        ArrayList edges=Utils.edges(matrix);
        int edgesNo=edges.size();
        
        // A tree gives 0, e.g. 4 vertices and 3 edges; a 4-cycle gives 4-4+1=1. The +1 form holds
        // only for one connected matrix, which is why calculate splits into components first.
        int result=edgesNo - vCount + 1;
        
        return(result);
    }
}
