package scg.ac.ni.pmf.newgraph.invariants;

import java.io.Serializable;

/**
 * A graph invariant. Each kind of value has a sub-interface with its calculate method.
 */
public interface Invariant extends Serializable {
    
    /**
     * Every kind of invariant gives a name and description next to its calculate method.
     */
    public String getName();
    
    public String getDescription();
}
