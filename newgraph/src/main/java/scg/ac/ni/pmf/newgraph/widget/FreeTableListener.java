/*
 * Callback with a single notification that column widths have changed.
 */
package scg.ac.ni.pmf.newgraph.widget;

public interface FreeTableListener {
	public void columnWidthChanged();
}
