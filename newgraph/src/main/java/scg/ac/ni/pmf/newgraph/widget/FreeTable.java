/*
 * A custom-drawn SWT table that pulls its rows from a content provider and asks a renderer for
 * each cell's text, or lets the renderer draw the cell itself. Everything is painted into a shared
 * off-screen image and then copied to the screen. Row heights and the total content size are
 * cached; the cache is reset when contents or column widths change, and these sizes drive the
 * scrollbars and the limits on scrolling. Mouse and key handlers keep a focused row, a set of
 * selected rows with a shift anchor, check box states, and column resizing from the header
 * borders. Selection changes go to SelectionListeners and width changes go to FreeTableListeners.
 * setContentProvider must come before setRenderer, because both read the elements through the
 * provider.
 */
package scg.ac.ni.pmf.newgraph.widget;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * Paints itself and handles its own mouse, key and focus events; the listener methods below are
 * registered on this same instance in the constructor.
 */
public class FreeTable extends Canvas implements MouseMoveListener, MouseListener, KeyListener, FocusListener {

	/** Table content */
	private FreeTableContentProvider contentProvider;
	/**
	 * Stays null until readContents first runs; getRows treats null as zero rows, while most other
	 * methods expect it to be set.
	 */
	private Object[] content;

	public FreeTable(Composite parent, int style) {
		// Of the caller's style bits only SWT.CHECK is read. Both scrollbars and the border are
		// always requested, and NO_BACKGROUND is used because paint fills the whole clip area
		// itself.
		super(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.NO_BACKGROUND);

		checkColumn = (style & SWT.CHECK) != 0;

		this.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				FreeTable.this.paint(e);
			}
		});
		this.addMouseMoveListener(this);
		this.addMouseListener(this);
		this.addKeyListener(this);
		this.addFocusListener(this);
	}

	public void dispose() {
		super.dispose();
	}

	/**
	 * Reads the elements at once, so the provider must already be able to answer getElements.
	 */
	public void setContentProvider(FreeTableContentProvider contentProvider) {
		this.contentProvider = contentProvider;
		readContents();
	}

	public void refresh() {
		readContents();
		redraw();
	}

	/**
	 * Replaces the rows and fits the per-row arrays to the new count. Old heights are dropped
	 * because resetContentsSizeCache marks every row as unmeasured. The check flags keep their
	 * values for the shared prefix: going from 5 rows to 3 keeps the first 3 flags, and going from
	 * 3 to 5 adds two false ones. Selection and focus are cleared, and listeners get a selection
	 * event.
	 */
	private void readContents() {
		Object[] c = contentProvider.getElements();

		// Read contents
		content = c;
		if (content.length != rowHeight.length) {
			rowHeight = new int[content.length];
		}
		if (content.length != checked.length) {
			boolean newChecked[] = new boolean[content.length];
			System.arraycopy(checked, 0, newChecked, 0, Math.min(checked.length, newChecked.length));
			checked = newChecked;
		}
		selectedRows.clear();
		selectedRow = -1;

		resetContentsSizeCache();
		TypedEvent event = new TypedEvent(this);
		event.widget = this;
		fireWidgetSelected(event);
	}

	// Rows
	private int[] rowHeight = new int[0];

	/**
	 * A height of -1 marks a row as not yet measured, and a null contentSize forces getContentSize
	 * to recompute.
	 */
	private void resetContentsSizeCache() {
		for (int i = 0; i < content.length; i++)
			rowHeight[i] = -1;
		contentSize = null;
	}

	/**
	 * Returns null for any index outside the current rows instead of throwing.
	 */
	public Object getElement(int row) {
		if (row >= 0 && row < content.length) return content[row];
		else return null;
	}

	public int getRows() {
		if (content == null) {
			return 0;
		}
		return content.length;
	}

	public int getColumns() {
		return columns.length;
	}

	// Values
	private Point contentSize;

	// Rendering
	private FreeTableRenderer renderer;

	public void setRenderer(FreeTableRenderer renderer) {
		this.renderer = renderer;
		readContents();
	}

	// Columns
	FreeTableColumn[] columns = new FreeTableColumn[0];
	/** Whether the first column shows check boxes */
	private boolean checkColumn;

	/**
	 * Grows the column array by copying it into a new array that is one slot longer, so columns
	 * keep the order in which they were added.
	 */
	void addColumn(FreeTableColumn column) {
		FreeTableColumn[] a = new FreeTableColumn[columns.length+1];
		System.arraycopy(columns, 0, a, 0, columns.length);
		a[a.length-1] = column;
		columns = a;
	}

	public FreeTableColumn getColumn(int column) {
		return columns[column];
	}

	// Check boxes
	private boolean[] checked = new boolean[0];

	/**
	 * Only changes the flag; the check box shows the new state on the next paint.
	 */
	public void setChecked(int row, boolean check) {
		checked[row] = check;
	}

	public boolean isChecked(int row) {
		return checked[row];
	}

	/** Returns bounds of this widget without scrollbars size */
	private Point getSizeWithoutScrollbars() {
		Rectangle r = getClientArea();
		return new Point(r.width, r.height);
	}

	private int lineHeight = 0;

	/**
	 * Returns the cached height, which is -1 for a row not measured since contents or widths last
	 * changed; getRow and getCheckboxBounds use this version.
	 */
	public int getRowHeight(int row) {
		return rowHeight[row];
	}

	/**
	 * A row is as tall as its tallest cell. Text cells are wrapped to the column width and
	 * measured; other cells report their size through the renderer. The result is cached in
	 * rowHeight until the next reset.
	 */
	private int getRowHeight(Object[] content, int row, GC gc) {
		if (rowHeight[row] != -1) return rowHeight[row];

		int height = 0;
		for (int j = 0; j < columns.length; j++) {
			String cellText = renderer.getColumnText(content[row], j);
			int cellHeight = 0;
			if (cellText != null) {
				cellHeight = getTextCellHeight(columns[j].getWidth(), cellText, gc);
			} else {
				cellHeight = renderer.getCellSize(content[row], j, gc).y;
			}
			if (cellHeight > height)		{
				height = cellHeight;
			}
		}
		rowHeight[row] = height;
		return height;
	}

	private int getTextCellHeight(int width, String text, GC gc) {
		// Eight pixels of horizontal padding are removed before wrapping, and 2 is added to the
		// height; three wrapped lines at a lineHeight of 15 give 47. lineHeight stays 0 until the
		// first paint, so a text cell measured before that counts as 2.
		return 2 + new FreeTableStringTokenizer(text, width - 8, gc).tokens() * lineHeight;
	}

	/** Return preffered width of given column */
	private int getPrefferedColumnWidth(Object[] content, int column) {
		// The check box column has a fixed width of 16 pixels, so the first column is never sized
		// to its cells.
		if (checkColumn && column == 0) {
			return 16;
		}

		GC gc = new GC(getDisplay());
		int columnWidth = 0;
		if (columns[column].getText().length() > 0) {
			// The header needs at least room for its first character followed by "...", plus 8
			// padding, which is the shortest form drawText can produce.
			columnWidth = gc.stringExtent(new StringBuffer(String.valueOf(columns[column].getText().charAt(0))).append("...").toString()).x + 8;
		}

		for (int i = 0; i < content.length ; i++)
		{
			String cellText = renderer.getColumnText(content[i], column);
			int cellWidth = 0;
			if (cellText != null)
				cellWidth = 8 + gc.stringExtent(cellText).x;
			else {
				cellWidth = renderer.getCellSize(content[i], column, gc).x;
			}
			if (cellWidth > columnWidth)
				columnWidth = cellWidth;
		}
		gc.dispose();
		return columnWidth;
	}

	/** Returns content size */
	private Point getContentSize() {
		// The width is the sum of all column widths plus one separator pixel each, so columns of
		// 100 and 50 give 152. The height is the header plus each row height plus one. Rows not
		// yet measured are measured here, which fills the rowHeight cache.
		if (contentSize != null) return contentSize;
		GC gc = new GC(getDisplay());

		// Calculate width
		int width = 0;
		for (int i = 0; i < columns.length; i ++) {
			width += columns[i].getWidth() + 1;
		}

		// Calculate height
		int height = headerHeight;
		for (int i = 0; i < content.length; i++) {
			if (rowHeight[i] != -1) {
				height += rowHeight[i] + 1;
			} else {
				height += getRowHeight(content, i, gc) + 1;
			}
		}
		gc.dispose();

		contentSize = new Point(width, height);
		return  contentSize;
	}

	// Scrollbars
	Point scrollOrigin = new Point(0, 0);
	/**
	 * Keeps the requested origin, so that setScrollbars can clamp it again from scratch after the
	 * view or content size changes.
	 */
	private Point desiredScrollOrigin = new Point(0, 0);
	private boolean scrollbarsInitialized = false;
	private Point lastSetScrollbarsSize;
	private Point lastSetScrollbarsContentSize;

	/**
	 * Runs its body only once. Each listener turns the new scrollbar selection into a delta of old
	 * origin minus selection, so that after scroll the origin equals the selection.
	 */
	private void initScrollbars() {
		if (scrollbarsInitialized) return;
		scrollbarsInitialized = true;

		ScrollBar scrollBar = getHorizontalBar();
		scrollBar.setIncrement(16);
		scrollBar.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				FreeTable.this.scroll(
					FreeTable.this.scrollOrigin.x - FreeTable.this.getHorizontalBar().getSelection(),
					0);
			}

			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});
		scrollBar = getVerticalBar();
		scrollBar.setIncrement(16);
		scrollBar.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				FreeTable.this.scroll(
					0,
					FreeTable.this.scrollOrigin.y - FreeTable.this.getVerticalBar().getSelection());
			}

			public void widgetDefaultSelected(SelectionEvent event) {
			}
		});
	}

	/**
	 * x and y are pixel deltas by which the content moves, so a positive value lowers the origin.
	 * They are clamped so the origin stays between 0 and content minus view. Example: origin.y 0,
	 * content 500, view 200 and y of -400 give 400 > 300, so y becomes -300 and the origin ends at
	 * 300.
	 */
	private void scroll(int x, int y) {
		Point contentSize = getContentSize();
		Point size = getSizeWithoutScrollbars();

		if (this.scrollOrigin.x - x > contentSize.x - size.x) {
			x = scrollOrigin.x - contentSize.x + size.x;
			if (scrollOrigin.x - x < 0) {
				x = scrollOrigin.x;
			}
		}
		if (this.scrollOrigin.x - x < 0) {
			x = this.scrollOrigin.x;
		}

		if (this.scrollOrigin.y - y > contentSize.y - size.y) {
			y = scrollOrigin.y - contentSize.y + size.y;
			if (scrollOrigin.y - y < 0) {
				y = scrollOrigin.y;
			}
		} else if (this.scrollOrigin.y - y < 0) {
			y = this.scrollOrigin.y;
		}

		this.scrollOrigin.x -= x;
		this.scrollOrigin.y -= y;
		this.desiredScrollOrigin.x = this.scrollOrigin.x;
		this.desiredScrollOrigin.y = this.scrollOrigin.y;
		// The row area below the header is copied vertically and horizontally, while the header
		// strip is copied only horizontally, so the header stays fixed while rows scroll under it.
		if (y > 0) {
			scroll(0, y + headerHeight, -x, headerHeight, size.x, size.y - headerHeight, false);
		} else {
			scroll(0, headerHeight, -x, -y + headerHeight, size.x, size.y - headerHeight, false);
		}
		scroll(0, 0, -x, 0, size.x, headerHeight, false);
		scroll(0, 0, 0, 0, 1, 1, false);

		setScrollbars(true);
	}

	/** Sets scrollbars, redraws if scrollbars appearing state has changed */
	private void setScrollbars(boolean force) {
		Point size = getSizeWithoutScrollbars();
		Point contentSize = getContentSize();

		lastSetScrollbarsSize = size;
		lastSetScrollbarsContentSize = contentSize;
		this.scrollOrigin.x = this.desiredScrollOrigin.x;
		this.scrollOrigin.y = this.desiredScrollOrigin.y;
		if (this.scrollOrigin.x > contentSize.x - size.x) {
			this.scrollOrigin.x = contentSize.x - size.x;
		}
		if (this.scrollOrigin.x < 0) {
			this.scrollOrigin.x = 0;
		}
		if (this.scrollOrigin.y > contentSize.y - size.y) {
			this.scrollOrigin.y = contentSize.y - size.y;
		}
		if (this.scrollOrigin.y < 0) {
			this.scrollOrigin.y = 0;
		}

		ScrollBar scrollBar = getHorizontalBar();
		scrollBar.setMinimum(0);
		scrollBar.setThumb(size.x);
		scrollBar.setMaximum(contentSize.x);
		scrollBar.setSelection(scrollOrigin.x);
		boolean enabledChange = false;
		if (scrollBar.isVisible() != size.x < contentSize.x) {
			scrollBar.setEnabled(size.x < contentSize.x);
			scrollBar.setVisible(scrollBar.isEnabled());
			enabledChange = true;
		}
		scrollBar.setPageIncrement(size.x);

		scrollBar = getVerticalBar();
		scrollBar.setMinimum(0);
		scrollBar.setThumb(size.y);
		scrollBar.setMaximum(contentSize.y);
		scrollBar.setSelection(scrollOrigin.y);
		if (scrollBar.isVisible() != size.y < contentSize.y) {
			scrollBar.setEnabled(size.y < contentSize.y);
			scrollBar.setVisible(scrollBar.isEnabled());
			enabledChange = true;
		}
		// A vertical page leaves out the header, because the header always covers that many pixels
		// of the view.
		scrollBar.setPageIncrement(size.y - getHeaderHeight());

		if (enabledChange) {
			redraw();
		}
	}

	/**
	 * Static, so every FreeTable shares it. It is created once at the size of the display bounds
	 * and used as scratch space for cells the renderer draws itself.
	 */
	private static Image cellBuffer;
	private int headerHeight = 0;

	public int getHeaderHeight() {
		return headerHeight;
	}

	/**
	 * Static frame image shared by all tables and sized to the display bounds. Each paint draws
	 * into it and then copies the clipped region to the screen.
	 */
	private static Image frameBuffer;

	/**
	 * Draws into frameBuffer at coordinates shifted by the clip origin, so the image's (0,0) is
	 * the clip's top-left corner; this is why every position subtracts both scrollOrigin and
	 * clipping. It also refreshes headerHeight, lineHeight and the scrollbars, which other methods
	 * then rely on.
	 */
	private void paint(PaintEvent event) {
		Display display = getParent().getShell().getDisplay();
		if (frameBuffer == null) {
			frameBuffer = new Image(display, display.getBounds());
		}
		GC gc = new GC(frameBuffer);

		if (lineHeight == 0) {
			// Every text line is assumed to be as tall as the letter "A" in the current font.
			lineHeight = gc.stringExtent("A").y;
		}

		if (content == null) readContents();

		initScrollbars();
		setScrollbars(false);
		Point size = getSizeWithoutScrollbars();
		Rectangle clipping = event.gc.getClipping();
		gc.setClipping(0, 0, clipping.width, clipping.height);

		Color widgetBackground = display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);
		Color widgetForeground = display.getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
		Color widgetLightShadow = display.getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW);
		Color widgetNormalShadow = display.getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW);
		Color listBackground = display.getSystemColor(SWT.COLOR_LIST_BACKGROUND);
		Color listForeground = display.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
		Color listSelection = display.getSystemColor(SWT.COLOR_LIST_SELECTION);
		Color listSelectionText = display.getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);

		if (cellBuffer == null) {
			cellBuffer = new Image(display, display.getBounds());
		}
		GC cellGC = new GC(cellBuffer);
		cellGC.setBackground(listBackground);

		gc.setBackground(listBackground);
		gc.fillRectangle(0, 0, clipping.width, clipping.height);

		// Draw header
		this.headerHeight = gc.getFontMetrics().getHeight() + 3;
		gc.setBackground(widgetBackground);
		gc.fillRectangle(0, 0, clipping.width, this.headerHeight - 1 - clipping.y);
		gc.setForeground(widgetNormalShadow);
		gc.drawLine(0, headerHeight - 1 - clipping.y, clipping.width, headerHeight - 1 - clipping.y);

		int left = 0;
		Rectangle newClipping = gc.getClipping();
		for (int i = 0; i < columns.length; i++) {
			gc.setForeground(widgetForeground);
			// Clips each header caption to its own column so that long text cannot spill into the
			// next column.
			gc.setClipping(left - scrollOrigin.x - clipping.x, -clipping.y, columns[i].getWidth(), headerHeight - 1);
			drawText(gc, columns[i].getText(), left + 4 - scrollOrigin.x - clipping.x, 1 - clipping.y, columns[i].getWidth());

			left += columns[i].getWidth() + 1;
			gc.setClipping(newClipping);
			gc.setForeground(widgetNormalShadow);
			gc.drawLine(left - 1 - scrollOrigin.x - clipping.x, -clipping.y, left - 1 - scrollOrigin.x - clipping.x, headerHeight - 1 - clipping.y);
		}

		// Once the header is drawn, later drawing is clipped to the area below it, so rows
		// scrolled partly under the header cannot paint over it.
		if (clipping.y < headerHeight) {
			gc.setClipping(0, headerHeight - clipping.y, clipping.width, clipping.height - headerHeight + clipping.y);
			newClipping = gc.getClipping();
		}

		// Draw rows
		int row = 0;
		int top = headerHeight;
		if (content.length > 0) {
			int rowHeight = getRowHeight(content, row, gc);

			// Advance up to first visible row
			while (row + 1 < content.length && top + rowHeight - scrollOrigin.y < headerHeight) {
				top += rowHeight + 1;
				rowHeight = getRowHeight(content, ++row, gc);
			}
			gc.setBackground(listBackground);
			// Draws rows until a row's top passes the bottom of the view.
			while (row < content.length && top - scrollOrigin.y < size.y) {
				left = 0;
				rowHeight = getRowHeight(content, row, gc);

				int clipCut = 0;
				// clipCut is the part of the row hidden behind the header; a row whose top is 10
				// pixels into the view under an 18-pixel header loses 8.
				if (top - scrollOrigin.y < headerHeight) {
					clipCut = headerHeight - (top - scrollOrigin.y);
				}

				// Selected rows use the list selection colors only while the table has focus;
				// otherwise they use the plain widget colors.
				if (selectedRows.contains(new Integer(row)) && isFocusControl()) {
					gc.setBackground(listSelection);
					gc.setForeground(listSelectionText);
					gc.fillRectangle(0, top - scrollOrigin.y + clipCut - clipping.y, clipping.width, rowHeight - clipCut);
				} else if (selectedRows.contains(new Integer(row)) && !isFocusControl()) {
					gc.setBackground(widgetBackground);
					gc.setForeground(widgetForeground);
					gc.fillRectangle(0, top - scrollOrigin.y + clipCut - clipping.y, clipping.width, rowHeight - clipCut);
				} else {
					gc.setBackground(listBackground);
					gc.setForeground(widgetForeground);
				}

				for (int i = 0; i < columns.length; i++) {
					// Columns entirely outside the horizontal clip range are skipped, but left
					// still advances past them below.
					if (clipping.x <= left + columns[i].getWidth() - scrollOrigin.x && clipping.x + clipping.width >= left - scrollOrigin.x) {
						gc.setClipping(left - scrollOrigin.x - clipping.x, top - scrollOrigin.y + clipCut - clipping.y, columns[i].getWidth(), rowHeight - clipCut);

						String cellText = renderer.getColumnText(content[row], i);

						int x = left - scrollOrigin.x - clipping.x;
						int y = top - scrollOrigin.y - clipping.y;
						int width = columns[i].getWidth();
						int height = rowHeight;
						if (checkColumn && i == 0) {
							Color background = gc.getBackground();
							Color foreground = gc.getForeground();
							gc.setBackground(listBackground);
							gc.setForeground(listForeground);
							gc.fillRectangle(gc.getClipping());

							// A 12x12 box centered in the column: with the default width of 16,
							// (16-13)/2 puts it 1 pixel in. getCheckboxBounds uses the same
							// formula for hit testing.
							Rectangle bounds = new Rectangle(x + (width - 13) / 2, y + 1, 12, 12);
							gc.drawRectangle(bounds);
							gc.drawRectangle(bounds.x + 1, bounds.y + 1, bounds.width - 2, bounds.width - 2);
							// The check mark is two strokes, each drawn three pixels thick as
							// three offset lines.
							if (checked[row]) {
								gc.drawLine(bounds.x + 3, bounds.y + 5, bounds.x + 5, bounds.y + 7);
								gc.drawLine(bounds.x + 3, bounds.y + 6, bounds.x + 5, bounds.y + 8);
								gc.drawLine(bounds.x + 3, bounds.y + 7, bounds.x + 5, bounds.y + 9);

								gc.drawLine(bounds.x + 5, bounds.y + 7, bounds.x + 9, bounds.y + 3);
								gc.drawLine(bounds.x + 5, bounds.y + 8, bounds.x + 9, bounds.y + 4);
								gc.drawLine(bounds.x + 5, bounds.y + 9, bounds.x + 9, bounds.y + 5);
							}
							gc.setBackground(background);
							gc.setForeground(foreground);
						} else if (cellText != null) {
							// Wrapped lines start 1 pixel below the row top and are spaced
							// lineHeight apart, the same as getTextCellHeight assumes.
							FreeTableStringTokenizer tokenizer = new FreeTableStringTokenizer(cellText, columns[i].getWidth() - 8, gc);
							int h = 1;
							while (tokenizer.hasMoreTokens()) {
								drawText(gc, tokenizer.nextToken(), x + 4, y + h, columns[i].getWidth());
								h += lineHeight;
							}
						} else
						{
							// For cells the renderer draws itself, only the part of the cell
							// inside the clip is prepared. Example: clip.x 0, width 300 and cell
							// left 50 give -50+300=250, which is capped to a column width of 100.
							// That area of cellBuffer is cleared with the row's background.
							int shiftX = 0;
							int shiftY = 0;
							if (clipping.x < left - scrollOrigin.x) {
								shiftX = clipping.x - (left - scrollOrigin.x);
							}
							if (clipping.y < top - scrollOrigin.y) {
								shiftY = clipping.y - (top - scrollOrigin.y);
							}
							shiftX += clipping.width;
							shiftY += clipping.height;
							if (shiftX > columns[i].getWidth()) {
								shiftX = columns[i].getWidth();
							}
							if (shiftY > rowHeight) {
								shiftY = rowHeight;
							}

							cellGC.setBackground(gc.getBackground());
							cellGC.setForeground(gc.getForeground());
							cellGC.setClipping(0, 0, shiftX, shiftY);
							cellGC.fillRectangle(0, 0, shiftX, shiftY);

							// When the clip starts inside the cell, the offset of the hidden part
							// is computed. With clip.x 70 and cell left 50, shiftX is 20, and
							// since x is -20 the image lands at frame x 0.
							shiftX = 0;
							shiftY = 0;
							if (clipping.x > left - scrollOrigin.x) {
								shiftX = clipping.x - (left - scrollOrigin.x);
							}
							if (clipping.y > top - scrollOrigin.y) {
								shiftY = clipping.y - (top - scrollOrigin.y);
							}
							// The renderer draws into cellBuffer and receives the offset of the
							// visible part within the cell; the buffer is then copied to the cell
							// position plus that offset.
							renderer.renderCell(content[row], i, cellGC, shiftX, shiftY);
							gc.drawImage(cellBuffer, x + shiftX, y + shiftY);
						}
					}
					left += columns[i].getWidth() + 1;
					gc.setClipping(newClipping);
				}

				// The focus outline spans every column, because left has by now advanced past all
				// of them.
				if (row == selectedRow && isFocusControl()) {
					gc.drawRectangle(-clipping.x - scrollOrigin.x, top - scrollOrigin.y - clipping.y, left - 2, rowHeight - 1);
				}

				row++;
				// The extra pixel is the row separator, drawn just below on the next line.
				top += rowHeight + 1;

				gc.setForeground(widgetLightShadow);
				gc.drawLine(0, top - 1 - scrollOrigin.y - clipping.y, clipping.width, top - 1 - scrollOrigin.y - clipping.y);
			}
		}

		// Fills each column below the last row and draws the vertical grid lines over the full
		// clip height.
		left = 0;
		for (int i = 0; i < columns.length; i++) {
			gc.setBackground(listBackground);
			gc.fillRectangle(left - scrollOrigin.x - clipping.x, top - scrollOrigin.y - clipping.y, columns[i].getWidth() - 1, size.y);
			left += columns[i].getWidth() + 1;
			gc.setForeground(widgetLightShadow);
			gc.drawLine(left - 1 - scrollOrigin.x - clipping.x, 0, left - 1 - scrollOrigin.x - clipping.x, clipping.height);
		}


		gc.setBackground(listBackground);
		// Clears whatever lies past the last column and below the last row.
		gc.fillRectangle(left - scrollOrigin.x - clipping.x, top - scrollOrigin.y - clipping.y, size.x, size.y);

		event.gc.drawImage(frameBuffer, clipping.x, clipping.y);

		gc.dispose();
		cellGC.dispose();
	}

	/**
	 * Text wider than width minus 8 is shortened by growing a prefix while prefix, next character
	 * and "..." stay under the limit. The first character is always kept, so very narrow columns
	 * still show one character and "...".
	 */
	private void drawText(GC gc, String text, int x, int y, int width) {
		if (text.length() == 0) return;

		// Shorten text with an ellipsis if it does not fit
		if (gc.stringExtent(text).x > width - 8) {
			StringBuffer s = new StringBuffer();
			s.append(text.charAt(0));
			int i = 0;
			while (i + 1 < text.length() && gc.stringExtent(new StringBuffer(s.toString()).append(text.charAt(i+1)).append("...").toString()).x < width - 8) {
				i ++;
				s.append(text.charAt(i));
			}
			text = new StringBuffer(s.toString()).append("...").toString();
		}
		gc.drawText(text, x, y);
	}

	public void mouseUp(MouseEvent event) {
		// Ends a drag that was started in mouseDown.
		if (resize) {
			resize = false;
		}
	}

	/**
	 * resizeColumn is the column whose right border the pointer last hovered in the header; resize
	 * is true while a drag on that border is in progress.
	 */
	private boolean resizeCursorActive = false;
	private int resizeColumn;
	private boolean resize = false;

	/**
	 * Static cursors shared by all tables, created lazily on the first mouse move.
	 */
	private static Cursor normalCursor;
	private static Cursor resizeCursor;

	public void mouseMove(MouseEvent event) {
		if (normalCursor == null) {
			normalCursor = new Cursor(getDisplay(), SWT.CURSOR_ARROW);
		}
		if (resizeCursor == null) {
			resizeCursor = new Cursor(getDisplay(), SWT.CURSOR_SIZEWE);
		}

		// While dragging, the new width is the pointer x in content coordinates minus the column's
		// left position. Example: column 1 after a column of width 100 starts at 101, so a pointer
		// at 180 without scrolling gives 79. Negative widths are raised to 0.
		if (resize) {
			int pos = 1;
			for (int i = 0; i < resizeColumn; i++) {
				pos += columns[i].getWidth();
			}
			columns[resizeColumn].setWidth(event.x - pos + scrollOrigin.x);
			if (columns[resizeColumn].getWidth() < 0) {
				columns[resizeColumn].setWidth(0);
			}
			resetContentsSizeCache();
			redraw();
			fireColumnWidthChanged();
		}

		boolean overResize = false;
		// The pointer is over a border when it is inside the header and within 4 pixels of a
		// column's right edge; when borders overlap, the rightmost matching column wins.
		if (event.y < headerHeight) {
			int pos = 1;
			for (int i = 0; i < columns.length; i++) {
				pos += columns[i].getWidth();
				if (event.x > pos - 4 - scrollOrigin.x && event.x < pos + 4 - scrollOrigin.x) {
					overResize = true;
					resizeColumn = i;
				}
			}
		}

		// The cursor is only set when the hover state changes, not on every move.
		if (overResize && !resizeCursorActive) {
			setCursor(resizeCursor);
			resizeCursorActive = true;
		} else if (!overResize && resizeCursorActive) {
			setCursor(normalCursor);
			resizeCursorActive = false;
		}
	}

	/**
	 * Double-clicking a header border autosizes that column to its widest cell; any other
	 * double-click is reported as a default selection.
	 */
	public void mouseDoubleClick(MouseEvent e) {
		if (resizeCursorActive) {
			columns[resizeColumn].setWidth(getPrefferedColumnWidth(content, resizeColumn));
			resetContentsSizeCache();
			redraw();
			fireColumnWidthChanged();
		} else {
			fireWidgetDefaultSelected(e);
		}
	}

	/**
	 * selectedRow is the focused row, firstShiftSelectedRow is the anchor for shift ranges, and
	 * selectedRows holds Integer indexes.
	 */
	private int selectedRow = -1;
	private int firstShiftSelectedRow = -1;
	private Set selectedRows = new HashSet();

	public boolean isSelected(int row) {
		return selectedRows.contains(new Integer(row));
	}

	public int getSelectedRows() {
		return selectedRows.size();
	}

	public int getFocusedRow() {
		return selectedRow;
	}

	/**
	 * A press on a header border starts a resize. Otherwise, without CTRL the selection is cleared
	 * first, even for a click on a check box or below the last row. A check box click only flips
	 * its flag. SHIFT selects the range from the anchor, CTRL toggles the row, and a plain click
	 * selects the row alone.
	 */
	public void mouseDown(MouseEvent event) {
		if (resizeCursorActive) {
			resize = true;
		} else {
			// getRow returns -1 for the header and for space below the last row, so such clicks
			// only clear the selection.
			int row = getRow(event.y);
			if ((event.stateMask & SWT.CTRL) == 0) {
				selectedRows.clear();
			}
			if (row != -1) {
				if (checkColumn && getCheckboxBounds(row).contains(event.x, event.y)) {
					checked[row] = !checked[row];
				} else if ((event.stateMask & SWT.SHIFT) != 0) {
					// The shift anchor is taken from the focused row on the first shifted action,
					// or is the clicked row when no row has the focus. It stays fixed until a plain
					// or CTRL action resets it to -1.
					if (firstShiftSelectedRow == -1) {
						// When neither an anchor nor a focused row exists, the clicked row becomes
						// the anchor, so the range is just that row.
						firstShiftSelectedRow = selectedRow != -1 ? selectedRow : row;
					}

					int min = Math.min(firstShiftSelectedRow, row);
					int max = Math.max(firstShiftSelectedRow, row);
					for (int i = min; i <= max; i++) {
						selectedRows.add(new Integer(i));
					}

					setSelectedRow(row);
				} else
				if ((event.stateMask & SWT.CTRL) != 0) {
					if (selectedRows.contains(new Integer(row))) {
						selectedRows.remove(new Integer(row));
					} else {
						selectedRows.add(new Integer(row));
					}
					firstShiftSelectedRow = -1;
					this.setSelectedRow(row);
				} else {
					selectedRows.add(new Integer(row));
					firstShiftSelectedRow = -1;
					this.setSelectedRow(row);
				}
			}
			redraw();
			fireWidgetSelected(event);
		}
		// Focus is taken on every press, including presses that start a column resize.
		forceFocus();
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Up and down move focus through setSelectedRow, which clamps the row and scrolls it into
	 * view. With SHIFT the selection becomes exactly the range from the anchor to the new focus,
	 * CTRL moves focus without changing the selection, and a plain key selects the new focused row
	 * alone.
	 */
	public void keyPressed(KeyEvent event) {
		if (event.keyCode == SWT.ARROW_UP) {
			if ((event.stateMask & SWT.SHIFT) != 0) {
				if (firstShiftSelectedRow == -1) {
					firstShiftSelectedRow = selectedRow;
				}
				this.setSelectedRow(this.selectedRow - 1);
				int min = Math.min(firstShiftSelectedRow, selectedRow);
				int max = Math.max(firstShiftSelectedRow, selectedRow);
				selectedRows.clear();
				for (int i = min; i <= max; i++) {
					selectedRows.add(new Integer(i));
				}
			} else
			if ((event.stateMask & SWT.CTRL) != 0) {
				this.setSelectedRow(this.selectedRow - 1);
				firstShiftSelectedRow = -1;
			} else {
				this.setSelectedRow(this.selectedRow - 1);
				selectedRows.clear();
				selectedRows.add(new Integer(selectedRow));
				firstShiftSelectedRow = -1;
			}
			redraw();
			fireWidgetSelected(event);
		} else if (event.keyCode == SWT.ARROW_DOWN) {
			if ((event.stateMask & SWT.SHIFT) != 0) {
				if (firstShiftSelectedRow == -1) {
					firstShiftSelectedRow = selectedRow;
				}
				this.setSelectedRow(this.selectedRow + 1);
				int min = Math.min(firstShiftSelectedRow, selectedRow);
				int max = Math.max(firstShiftSelectedRow, selectedRow);
				selectedRows.clear();
				for (int i = min; i <= max; i++) {
					selectedRows.add(new Integer(i));
				}
			} else if ((event.stateMask & SWT.CTRL) != 0) {
				this.setSelectedRow(this.selectedRow + 1);
				firstShiftSelectedRow = -1;
			} else {
				this.setSelectedRow(this.selectedRow + 1);
				selectedRows.clear();
				selectedRows.add(new Integer(selectedRow));
				firstShiftSelectedRow = -1;
			}
			redraw();
			fireWidgetSelected(event);
		} else if (event.keyCode == SWT.SPACE && selectedRow != -1) {
			// Space acts on the focused row; with none focused it does nothing.
			selectedRows.add(new Integer(selectedRow));
			if (checkColumn) {
				checked[selectedRow] = !checked[selectedRow];
			}
			redraw();
			fireWidgetSelected(event);
		} else if (event.keyCode == SWT.CR) {
			// Enter is reported to listeners as a default selection, the same as a double-click on
			// a row.
			fireWidgetDefaultSelected(event);
		} else if (event.keyCode == SWT.ARROW_LEFT) {
			// Left and right scroll the view horizontally by 16 pixels, the same as the scrollbar
			// increment.
			scroll(16, 0);
		} else if (event.keyCode == SWT.ARROW_RIGHT) {
			scroll(-16, 0);
		}
	}

	/**
	 * Clamps row to 0..rows-1 and then scrolls it into view using cached heights. Example: rows 20
	 * high, row 3, origin 0, header 18 and view 100 give top 63 and bottom 84+18=102. That is 2
	 * past the view, so it scrolls by -2.
	 */
	public void setSelectedRow(int row) {
		if (content.length == 0) {
			this.selectedRow = -1;
			return;
		}
		if (row < 0) row = 0;
		if (row > content.length - 1) row = content.length - 1;
		this.selectedRow = row;

		// Scroll so that the selected row is visible
		int top = 0;
		for (int i = 0; i < row; i++) {
			top += rowHeight[i] + 1;
		}
		int bottom = top + rowHeight[row] + 1;
		top -= scrollOrigin.y;
		bottom -= scrollOrigin.y - headerHeight;
		Point size = getSizeWithoutScrollbars();
		if (top < 0) {
			scroll(0, -top);
		} else if (bottom - size.y > 0) {
			scroll(0, -bottom + size.y);
		}
	}

	public int getSelectedRow() {
		return selectedRow;
	}

	/**
	 * Walks down from the header with cached heights until reaching the row that contains y. A y
	 * on the separator pixel between two rows counts for the upper row, and -1 means no row was
	 * hit.
	 */
	private int getRow(int y) {
		if (content == null || content.length == 0) return -1;

		int row = 0;
		int top = headerHeight;
		int rowHeight = getRowHeight(row);
		while (row + 1 < content.length && top + rowHeight - scrollOrigin.y < y) {
			top += rowHeight + 1;
			rowHeight = getRowHeight(++row);
		}
		if (top + rowHeight - scrollOrigin.y >= y && top - scrollOrigin.y <= y) {
			return row;
		} else {
			return -1;
		}
	}

	/** Returns checkbox bounds for given row */
	private Rectangle getCheckboxBounds(int row) {
		// Uses the same box geometry as paint, but in widget coordinates, because mouse events
		// carry no clip offset.
		int x = 0 - scrollOrigin.x;
		int y = headerHeight - scrollOrigin.y;
		for (int i = 0; i < row; i++) {
			y += getRowHeight(i) + 1;
		}
		int width = columns[0].getWidth();
		return new Rectangle(x + (width - 13) / 2, y + 1, 12, 12);
	}

	/**
	 * Repaints on focus changes, because selection colors and the focus outline depend on
	 * isFocusControl.
	 */
	public void focusGained(FocusEvent event) {
		redraw();
	}

	public void focusLost(FocusEvent event) {
		redraw();
	}

	// Events
	private Collection selectionListeners = new Vector();

	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		selectionListeners.remove(listener);
	}

	/**
	 * Each listener gets its own SelectionEvent built from a new Event that carries only the
	 * widget of the triggering event.
	 */
	private void fireWidgetSelected(TypedEvent event) {
		Event e = new Event();
		e.widget = event.widget;
		Iterator iter = selectionListeners.iterator();
		while (iter.hasNext()) {
			SelectionListener listener = (SelectionListener) iter.next();
			listener.widgetSelected(new SelectionEvent(e));
		}
	}

	private void fireWidgetDefaultSelected(TypedEvent event) {
		Event e = new Event();
		e.widget = event.widget;
		Iterator iter = selectionListeners.iterator();
		while (iter.hasNext()) {
			SelectionListener listener = (SelectionListener) iter.next();
			listener.widgetDefaultSelected(new SelectionEvent(e));
		}
	}

	// Internal events

	private Collection freeTableListeners = new Vector();

	public void addFreeTableListener(FreeTableListener listener) {
		freeTableListeners.add(listener);
	}

	public void removeFreeTableListener(FreeTableListener listener) {
		freeTableListeners.remove(listener);
	}

	/**
	 * Called after a column width changes by dragging or by double-click autosizing.
	 */
	void fireColumnWidthChanged() {
		Iterator iter = freeTableListeners.iterator();
		while (iter.hasNext()) {
			FreeTableListener listener = (FreeTableListener) iter.next();
			listener.columnWidthChanged();
		}
	}
}
