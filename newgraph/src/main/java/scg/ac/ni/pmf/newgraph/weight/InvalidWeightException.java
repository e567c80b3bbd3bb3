/*
 * Checked exception that carries both the weight already present and the new weight that clashed
 * with it, so a handler can inspect either one.
 */
package scg.ac.ni.pmf.newgraph.weight;

import scg.ac.ni.pmf.newgraph.graphdata.Weight;

public class InvalidWeightException  extends Exception {
	
	private Weight existingWeight;
	private Weight newWeight;
	
	public InvalidWeightException(Weight existingWeight,Weight newWeight) {
		this.existingWeight = existingWeight;
		this.newWeight = newWeight;
	}
	
	public Weight getExistingWeight(){
		return existingWeight;
	}
	
	public Weight getNewWeight(){
		return newWeight;
	}
	
}
