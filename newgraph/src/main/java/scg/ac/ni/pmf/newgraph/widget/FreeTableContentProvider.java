package scg.ac.ni.pmf.newgraph.widget;

/**
 * Supplies the row objects a free table displays, one per row.
 */
public interface FreeTableContentProvider {
	/**
	 * Returns the elements to display in the list when it is opened. 
	 * @return the elements to display in the list
	 */
	public Object[] getElements();

}
