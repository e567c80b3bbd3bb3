package scg.ac.ni.pmf.newgraph.plugin.invariant.circuits;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantInt;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * Number of circuits of the size k.
 *
 */
public class CircuitsOfASize implements InvariantInt, Parametrizable{
    
    /**
     * Cycle length to count. checkParameters rejects values below 3; calculate itself does not.
     */
    private int circuitSize;
    
    /** Creates new CircuitsOfASize */
    public CircuitsOfASize() {
        // set default size of a cycle
        circuitSize=3;
    }
    
    public String getName(){
        return("Circuits of a size");
    }
    
    public String getDescription(){
        return("Calculates the number of circuits of a graph of the given size.");
    }
    
    public int calculate(GraphData graph){
        
        // matrix of a graph
        int [][] matrix=graph.adjacencyMatrix();
        int vCount=matrix.length;
        
        // less than three vertices -> no circuits
        if (vCount < 3) return(0);
        
        // wrong size of a circuit
        if (circuitSize > vCount) return(0);
        
        // circuits: starting from cycle of size 3
        // that includes circumference as well
        
        // eliminate cycles of odd size in bipartite graphs, no need to check those graphs
        boolean bipartite=Utils.bipartite(matrix);
        
        // Bipartite graphs have no odd cycles, so an odd size answers 0 without searching.
        if ( (bipartite) && (circuitSize % 2 == 1) )
            return(0);
        else
            return(Utils.findAllCycles(matrix, circuitSize).size());
        
    }
    
    /**
     * @return the circuit size
     */
    public int getCircuitSize() {
        return circuitSize;
    }
    
    /**
     * @param k the circuit size
     */
    public void setCircuitSize(int k){
        this.circuitSize=k;
    }
    
    public String checkParameters(){
        
        // Returns null when the parameter is acceptable and an error message otherwise.
        if (circuitSize < 3)
            return("circuitSize must be >= 3");
        
        // ok
        return(null);
    }
}
