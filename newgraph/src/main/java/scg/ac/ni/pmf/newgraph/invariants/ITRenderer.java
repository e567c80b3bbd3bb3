/*
 * Supplies the text, size and drawing of invariant values for one graph in a table. Every value
 * comes from the calculator for that graph and the row's parametrized invariant. Column 1 shows
 * the name and column 2 the text of non-matrix values; matrix values, double or int, give no text
 * and are instead measured by getCellSize and drawn by renderCell. A null value yields empty text,
 * a zero size or no drawing.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.widget.FreeTableRenderer;

/**
 * 
 * Given a graph a value can be calculated for every parametrized
 * invariant. This value can be a number, vector or (double) matrix. This
 * renderer is used for displaying these values in a FreeTable component.
 * Matrix values are drawn into the cell, all other values are returned as
 * the text of column 2.
 * 
 *  
 */
public class ITRenderer implements FreeTableRenderer {

	private Graph graph;

	private InvariantsCalculator calculator;

	private GC gc;

	public ITRenderer(Graph graph, InvariantsCalculator calculator, Display display) {
		this.graph = graph;
		this.calculator = calculator;
		gc = new GC(display);
	}

	/**
	 * Method getCellSize.
	 * 
	 * @see scg.ac.ni.pmf.newgraph.widget.FreeTableRenderer#getCellSize(Object,
	 *      int, GC)
	 */
	public Point getCellSize(Object element, int columnIndex, GC gc) {
		// Cell size of a matrix: each column i is as wide as its widest entry value[j][i] plus 8
		// pixels, the column widths are summed with another 8, and the height is one text line per
		// element of the outer array. For example, text widths of 10 and 14 pixels give columns of
		// 18 and 22, so the width is 18 + 22 + 8 = 48.
		ParamInvariant pi = (ParamInvariant) element;
		if (pi.getInvariant() instanceof InvariantDoubleMatrix) {
			double[][] value = (double[][]) calculator.getCalculatedValue(graph,
					pi);
			if (value == null)
				return new Point(0, 0);
			Point p;
			// The line height is the height of a single space in the current font.
			int lineHeight = gc.stringExtent(" ").y;
			int width = 0;
			for (int i = 0; i < value.length; i++) {
				int columnWidth = 0;
				for (int j = 0; j < value[i].length; j++) {
					p = gc.stringExtent(InvariantsViewer.toString(value[j][i]));
					if (p.x + 8 > columnWidth)
						columnWidth = p.x + 8;
				}
				width += columnWidth;
			}
			return new Point(width + 8, value.length * lineHeight);
		} else if (pi.getInvariant() instanceof InvariantIntMatrix) {
			int[][] value = (int[][]) calculator.getCalculatedValue(graph, pi);
			if (value == null)
				return new Point(0, 0);
			Point p;
			int lineHeight = gc.stringExtent(" ").y;
			int width = 0;
			for (int i = 0; i < value.length; i++) {
				int columnWidth = 0;
				for (int j = 0; j < value[i].length; j++) {
					p = gc.stringExtent(InvariantsViewer.toString(value[j][i]));
					if (p.x + 8 > columnWidth)
						columnWidth = p.x + 8;
				}
				width += columnWidth;
			}
			return new Point(width + 8, value.length * lineHeight);
		} else {
			// Non-matrix values need no extra space because they are shown as plain text in column
			// 2.
			return new Point(0, 0);
		}
	}

	/**
	 * Method getColumnText.
	 * 
	 * @see scg.ac.ni.pmf.newgraph.widget.FreeTableRenderer#getColumnText(Object,
	 *      int)
	 */
	public String getColumnText(Object element, int columnIndex) {
		ParamInvariant pi = (ParamInvariant) element;
		if (columnIndex == 0) {
			return null;
		} else if (columnIndex == 1) {
			return pi.getName();
		} else if (columnIndex == 2) {
			// Matrices return null here, so only renderCell shows them.
			if (pi.getInvariant() instanceof InvariantDoubleMatrix
					|| pi.getInvariant() instanceof InvariantIntMatrix) {
				return null;
			} else {
				Object value = calculator.getCalculatedValue(graph, pi);
				if (value != null)
					return InvariantsViewer.valueToString(value);
				else
					return "";
			}
		} else {
			return null;
		}
	}

	/**
	 * Method renderCell.
	 * 
	 * @see scg.ac.ni.pmf.newgraph.widget.FreeTableRenderer#renderCell(Object,
	 *      int, GC, int, int)
	 */
	public void renderCell(Object element, int columnIndex, GC gc, int shiftX, int shiftY) {
		// The clipping rectangle gives the visible width and height, while shiftX and shiftY are
		// subtracted from cell coordinates when drawing.
		Rectangle clipping = gc.getClipping();
		ParamInvariant pi = (ParamInvariant) element;
		if (pi.getInvariant() instanceof InvariantDoubleMatrix) {
			double[][] value = (double[][]) calculator.getCalculatedValue(graph, pi);
			if (value == null)
				return;
			Point p;
			int columnWidth;
			int columnHeight;
			// x starts 4 pixels from the cell's left edge before the shift is applied.
			int x = 4;
			int y;
			// Each column is measured first, since its width is needed both to test visibility and
			// to advance x to the next column.
			for (int i = 0; i < value.length; i++) {
				columnWidth = 0;
				columnHeight = 0;
				y = 0;
				for (int j = 0; j < value[i].length; j++) {
					p = gc.stringExtent(InvariantsViewer.toString(value[j][i]));
					if (p.x + 8 > columnWidth)
						columnWidth = p.x + 8;
					columnHeight += p.y;
				}
				// draw only the columns inside the clipping area
				if (x + columnWidth >= shiftX && x <= shiftX + clipping.width) {
					y = 0;
					for (int j = 0; j < value[i].length; j++) {
						p = gc.stringExtent(InvariantsViewer.toString(value[j][i]));
						// An entry is drawn only if its vertical span meets the visible band; with
						// shiftY 40 and clipping height 30, an entry at y 20 of height 15 ends at
						// 35 and is skipped, while one at y 35 is drawn at 35 - 40 = -5.
						if (y + p.y >= shiftY && y <= shiftY + clipping.height)
							gc.drawText(InvariantsViewer.toString(value[j][i]), x - shiftX, y - shiftY);
						y += p.y;
					}
				}
				x += columnWidth;
			}
			return;
		} else if (pi.getInvariant() instanceof InvariantIntMatrix) {
			// Same layout and clipping as the double case, for int entries.
			int[][] value = (int[][]) calculator.getCalculatedValue(graph, pi);
			if (value == null)
				return;
			Point p;
			int columnWidth;
			int columnHeight;
			int x = 4;
			int y;
			for (int i = 0; i < value.length; i++) {
				columnWidth = 0;
				columnHeight = 0;
				y = 0;
				for (int j = 0; j < value[i].length; j++) {
					p = gc.stringExtent(InvariantsViewer.toString(value[j][i]));
					if (p.x + 8 > columnWidth)
						columnWidth = p.x + 8;
					columnHeight += p.y;
				}
				// draw only the columns inside the clipping area
				if (x + columnWidth >= shiftX && x <= shiftX + clipping.width) {
					y = 0;
					for (int j = 0; j < value[i].length; j++) {
						p = gc.stringExtent(InvariantsViewer.toString(value[j][i]));
						if (y + p.y >= shiftY && y <= shiftY + clipping.height)
							gc.drawText(InvariantsViewer.toString(value[j][i]), x - shiftX, y - shiftY);
						y += p.y;
					}
				}
				x += columnWidth;
			}
			return;
		}
	}
}
