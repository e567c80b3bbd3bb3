/*
 * Pairs an invariant with an integer id. Two instances are equal when their ids match and their
 * invariants have the same runtime class, and hashCode combines the same two parts.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.io.Serializable;

import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;

public class ParamInvariant implements Serializable {

	private Invariant invariant;
	
	private int id;
	
	boolean inList = false;
	
	boolean visualized = false;
	
	public int getID() { return id; }
	
	public Invariant getInvariant() { return invariant; }
	
	public void setID(int id) { this.id = id; }
	
	public void setInvariant(Invariant invariant) { this.invariant = invariant; }
	
	public boolean equals(Object o) {
		if (o != null && o.getClass().equals(getClass())) {
			ParamInvariant pi = (ParamInvariant)o;
			// Equality ignores the invariant's state, including its parameters. Only the class and
			// the id count, which keeps equals consistent with hashCode.
			if (pi.id == id && pi.invariant.getClass().equals(invariant.getClass()))
				return true;
			return false;
		}
		return false;
	}
	
	public int hashCode() {
		return invariant.getClass().getName().hashCode()^id;
	}
	
	public String toString() {
		return "scg.ac.ni.pmf.newgraph.invariants.ParamInvariant[Invariant = "+invariant+", ID = "+id+"]";
	}
	
	/**
	 * For a Parametrizable invariant the detailed parameters are appended in brackets, as in "name
	 * [params]". Any other invariant returns its plain name.
	 */
	public String getName() {
		if (invariant instanceof Parametrizable) {
			return invariant.getName() + " ["+Parametrizator.getParamsAsDetailedString((Parametrizable)invariant)+"]";
		}
		else {
			return invariant.getName();
		}		
	}
	
}
