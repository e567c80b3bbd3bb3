/*
 * Callback that WeightManager invokes after a weight has been deleted from it.
 */
package scg.ac.ni.pmf.newgraph.weight;

import scg.ac.ni.pmf.newgraph.graphdata.Weight;

public interface WeightListener
{
	public void weightRemoved(Weight weight);
}
