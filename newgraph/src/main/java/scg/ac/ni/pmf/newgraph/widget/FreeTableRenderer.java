/*
 * Maps an element and column index to cell text, a GC drawing at x,y, and a size.
 */
package scg.ac.ni.pmf.newgraph.widget;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

public interface FreeTableRenderer {

	public String getColumnText(Object element, int index);
	public void renderCell(Object element, int index, GC gc, int x, int y);
	public Point getCellSize(Object element, int index, GC gc);
}
