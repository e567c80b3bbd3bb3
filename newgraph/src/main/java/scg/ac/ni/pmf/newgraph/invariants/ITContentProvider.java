package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Collection;
import java.util.Iterator;

import scg.ac.ni.pmf.newgraph.widget.FreeTableContentProvider;

/**
 * 
 * This content provider allows a particular FreeTable to display the list of parametrized invariants
 * shown by the invariant manager.
 *
 */
public class ITContentProvider implements FreeTableContentProvider {
	
	private InvariantManager graphInvariants;
	
	/**
	 * Holds the array built by the latest getElements call.
	 */
	private ParamInvariant[] pis;
	
	public ITContentProvider(InvariantManager graphInvariants) {		
    	this.graphInvariants = graphInvariants;
    }
    
	/**
	 * Method getElements.
	 * @see scg.ac.ni.pmf.newgraph.widget.FreeTableContentProvider#getElements()
	 */
	public Object[] getElements() {
		// Rebuilt from the manager's shown list on every call, so the table follows the list's
		// current order and contents.
		Collection selectedInvariants = graphInvariants.getInvariants();
		pis = new ParamInvariant[selectedInvariants.size()]; 
		int index = 0;
		Iterator iter = selectedInvariants.iterator();
		while (iter.hasNext()) {
			pis[index] = (ParamInvariant)iter.next();
			index++;
		}
		return pis;
	}
}
