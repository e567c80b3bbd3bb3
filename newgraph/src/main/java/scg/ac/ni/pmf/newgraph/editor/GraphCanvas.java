/*
 * An SWT canvas that draws a graph through a renderer and edits it with the mouse, with zoom and
 * scroll bars. Screen pixels map to world units by screen = world * zoom + origin. The canvas
 * rectangle, in world units, sets the scroll range and grows as vertices move or the view scrolls;
 * the visible rectangle keeps origin and view size divided by zoom, so a resize can refit the same
 * area. A press picks an element and updates the selection. Moves more than 100 ms after the press
 * become drags that move the selection, draw a connection line or stretch a rubber band, and the
 * release applies the result. Hints are shown on a timer thread after the pointer rests on an
 * element.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ScrollBar;

import scg.ac.ni.pmf.newgraph.action.ActionManager;
import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Element;
import scg.ac.ni.pmf.newgraph.graphdata.ElementData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantManager;
import scg.ac.ni.pmf.newgraph.render.BasicRenderer;
import scg.ac.ni.pmf.newgraph.render.Renderer;
import scg.ac.ni.pmf.newgraph.weight.WeightEdgeAction;
import scg.ac.ni.pmf.newgraph.weight.WeightVertexAction;

/**
 * Registers itself as its own mouse, mouse-move, resize and graph listener, so all input and all
 * graph changes pass through the methods of this one object.
 */
public class GraphCanvas
		extends Canvas
		implements MouseListener, MouseMoveListener, GraphListener, ControlListener {

	private MenuManager menuManager;

	/**
	 * Ordered mix of Separators and Actions that menuAboutToShow copies into the context menu each
	 * time it opens.
	 */
	private Collection menuItems;

	private Graph graph;
	
	private InvariantManager invariantManager;

	private GraphEditor editor;

	/**
	 * Used both to draw and to hit-test points and rectangles in world coordinates, so what is
	 * drawn and what is picked agree.
	 */
	private Renderer screenRenderer;


	/**
	 * Margin in screen pixels kept around vertices; it is divided by zoom to give world units,
	 * e.g. 10 world units at zoom 2.
	 */
	private static final int FREE_SCROLLING = 20;


	public GraphCanvas(
			Composite parent,
			Graph graph,
			GraphEditor editor,
			ActionManager actionManager,
			Application application,
			InvariantManager invariantManager) {
		// NO_BACKGROUND is workable because paint covers the area by copying a full offscreen
		// buffer.
		super(parent, SWT.NO_BACKGROUND | SWT.V_SCROLL | SWT.H_SCROLL);

		this.graph = graph;
		
		this.invariantManager = invariantManager;
		
		this.editor = editor;

		zoom = 1;

		// origin must exist before initScrollBars, since setScrollBars reads it.
		origin = new Point(0, 0);

		initScrollBars();

		addControlListener(this);

		addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e);
			}
		});

		addMouseListener(this);
		addMouseMoveListener(this);

		graph.addGraphListener(this);

		screenRenderer = new BasicRenderer(getDisplay(), true);

		// Grows the canvas around vertices already in the graph before anything is painted.
		checkCanvasSize();

		menuManager = new MenuManager();

		final Menu menu = menuManager.createContextMenu(this);

		addMouseListener(new GraphCanvasMenuListener(this, menu));

		menuItems = new Vector();

		menuItems.add(new CutAction(editor));
		menuItems.add(new CopyAction(editor, application));
		menuItems.add(new PasteAction(editor, application));

		menuItems.add(new Separator());

		menuItems.add(new SelectAllAction(editor));
		menuItems.add(new DeleteSelectionAction(editor));

		menuItems.add(new Separator());

		menuItems.add(new WeightVertexAction(application, graph));
		menuItems.add(new WeightEdgeAction(application, graph));
		
		// Actions supplied by the action manager follow the fixed items, in the order returned.
		menuItems.addAll(actionManager.getActionInstances(editor));

		menuManager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				// The menu is rebuilt on every show so that isEnabled is read again; disabled
				// actions are left out, while contribution items such as separators are always
				// added.
				manager.removeAll();

				Iterator iter = menuItems.iterator();
				while (iter.hasNext()) {
					Object obj = iter.next();

					if (obj instanceof IContributionItem) {
						manager.add((IContributionItem) obj);
					} else if (obj instanceof Action) {
						Action action = (Action) obj;

						if (action.isEnabled()) {
							manager.add(action);
						}
					}
				}
			}
		});
	}

	public void dispose() {
		super.dispose();
		// a hint due later would redraw the disposed canvas
		hintTimer.cancel();
		// The buffer is created only on first paint, so it is null if the canvas was never drawn.
		if (buffer != null) {
			buffer.dispose();
		}
		screenRenderer.dispose();
	}

	/**
	 * Walks every vertex and grows the canvas to keep a margin around it, then always resets the
	 * scroll bars.
	 */
	private void checkCanvasSize() {
		Enumeration e = graph.vertices();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();

			// Padding is given in screen pixels and converted to world units through zoom. The far
			// side gets twice the margin of the near side. Here the canvas only grows and never
			// shrinks: when the near edge moves, the size grows by the same amount.
			if (v.getX() - FREE_SCROLLING / zoom < canvas.x) {
				// Example at zoom 2, canvas.x 0 and width 100, vertex x -5: -5 - 10 < 0, so width
				// becomes 100 + 15 = 115 and x becomes -15.
				canvas.width += canvas.x - v.getX() + FREE_SCROLLING / zoom;
				canvas.x = v.getX() - FREE_SCROLLING / zoom;
			}
			if (v.getX() + 2 * FREE_SCROLLING / zoom > canvas.x + canvas.width) {
				canvas.width = v.getX() + 2 * FREE_SCROLLING / zoom - canvas.x;
			}
			if (v.getY() - FREE_SCROLLING / zoom < canvas.y) {
				canvas.height += canvas.y - v.getY() + FREE_SCROLLING / zoom;
				canvas.y = v.getY() - FREE_SCROLLING / zoom;
			}
			if (v.getY() + 2 * FREE_SCROLLING / zoom > canvas.y + canvas.height) {
				canvas.height = v.getY() + 2 * FREE_SCROLLING / zoom - canvas.y;
			}
		}

		setScrollBars();
	}


	/**
	 * Moves the selection by a world-unit offset, then grows the canvas around each moved vertex.
	 */
	public void moveSelection(float dx, float dy) {
		graph.moveSelection(dx, dy);

		boolean resized = false;

		Enumeration e = graph.selectedVertices();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();

			resized |= resizeCanvas(v);
		}


		Enumeration e1 = graph.selectedEdges();
		while (e1.hasMoreElements()) {
			Edge edge = (Edge) e1.nextElement();


			// Endpoints of selected edges are checked too, whether or not those vertices are
			// themselves selected.
			resized |= resizeCanvas(edge.getVertexA());
			resized |= resizeCanvas(edge.getVertexB());
		}

		// Scroll bars are reset only when some edge of the canvas actually grew.
		if (resized) {
			setScrollBars();
		}
	}


	/**
	 * Grows the canvas so the vertex keeps one margin on every side and reports whether anything
	 * changed; unlike checkCanvasSize the far side gets a single margin.
	 */
	private boolean resizeCanvas(Vertex v) {
		boolean resized = false;

		if (v.getX() - FREE_SCROLLING / zoom < canvas.x) {
			canvas.width += canvas.x - v.getX() + FREE_SCROLLING / zoom;
			canvas.x = v.getX() - FREE_SCROLLING / zoom;
			resized = true;
		}

		if (v.getX() + FREE_SCROLLING / zoom > canvas.x + canvas.width) {
			canvas.width = v.getX() + FREE_SCROLLING / zoom - canvas.x;
			resized = true;
		}

		if (v.getY() - FREE_SCROLLING / zoom < canvas.y) {
			canvas.height += canvas.y - v.getY() + FREE_SCROLLING / zoom;
			canvas.y = v.getY() - FREE_SCROLLING / zoom;
			resized = true;
		}

		if (v.getY() + FREE_SCROLLING / zoom > canvas.y + canvas.height) {
			canvas.height = v.getY() - canvas.y + FREE_SCROLLING / zoom;
			resized = true;
		}

		return resized;
	}


	/**
	 * Scrollable extent in world units; the scroll range is this rectangle scaled by zoom.
	 */
	RectangleF canvas = new RectangleF(0, 0, 0, 0);

	/**
	 * Screen pixels per world unit.
	 */
	float zoom = 1;

	/**
	 * Screen position, in pixels, of world point (0, 0).
	 */
	private Point origin;

	private Point previousSize;


	/**
	 * Zooms about the centre of the drawable area, so the point at the centre stays there.
	 */
	public void setZoom(float zoom) {
		Point size = getSizeWithoutScrollBars();

		zoom(size.x / 2, size.y / 2, zoom);
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Moves the world point under screen (x, y) to the centre of the view at the new zoom.
	 * Example: zoom 1 to 2, origin 0, view 400 wide, x 200: cx is 200, which lands at 400, so
	 * scrollX is 200 and origin.x becomes -200, putting cx back at 200.
	 */
	public void zoom(int x, int y, float zoom) {
		if (zoom <= 0) {
			throw new IllegalArgumentException("zoom must be positive");
		}

		// The world point is taken before zoom changes, while worldX still uses the old scale.
		float cx = worldX(x);
		float cy = worldY(y);

		origin.x *= zoom / this.zoom;
		origin.y *= zoom / this.zoom;

		this.zoom = zoom;

		Point size = getSizeWithoutScrollBars();

		int scrollX = screenX(cx) - size.x / 2;
		int scrollY = screenY(cy) - size.y / 2;

		// No pixel copy is made, since the whole view is redrawn after a zoom.
		scroll(-scrollX, -scrollY, false);

		redraw();
	}


	/**
	 * Fits all vertices into the view, then centres the drawing and sets the scroll bars and
	 * visible area.
	 */
	public void zoomDrawing() {
		boolean first = true;

		Enumeration e = graph.vertices();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();


			// The first vertex seeds a zero-size box that later vertices stretch.
			if (first) {
				canvas.x = v.getX();
				canvas.y = v.getY();
				canvas.width = 0;
				canvas.height = 0;

				first = false;
			} else {
				if (v.getX() < canvas.x) {
					canvas.width += canvas.x - v.getX();
					canvas.x = v.getX();
				}
				if (v.getX() > canvas.x + canvas.width) {
					canvas.width = v.getX() - canvas.x;
				}
				if (v.getY() < canvas.y) {
					canvas.height += canvas.y - v.getY();
					canvas.y = v.getY();
				}
				if (v.getY() > canvas.y + canvas.height) {
					canvas.height = v.getY() - canvas.y;
				}
			}
		}

		// An empty graph gets zoom 1 and a default 640 by 480 canvas.
		if (first) {
			zoom = 1;

			canvas.x = 0;
			canvas.y = 0;
			canvas.width = 640;
			canvas.height = 480;
		} else {
			Point size = getSizeWithoutScrollBars();

			// The smaller of the horizontal and vertical fit wins. Example: box 200 by 100 in a
			// 440 by 240 view gives 400 / 200 = 2 and 200 / 100 = 2, so zoom is 2.
			zoom = (size.x - 2 * FREE_SCROLLING) / canvas.width;

			if ((size.y - 2 * FREE_SCROLLING) / canvas.height < zoom) {
				zoom = (size.y - 2 * FREE_SCROLLING) / canvas.height;
			}

			if (zoom > 4) {
				zoom = 4;
			}

			// A graph of order below 2 always gets zoom 1, overriding the fit and the cap of 4.
			if (graph.getOrder() < 2) {
				zoom = 1;
			}

			// Adds the pixel margin on each side after zoom is known; at zoom 2 the box above
			// becomes -10, -10, 220, 120.
			canvas.x -= FREE_SCROLLING / zoom;
			canvas.y -= FREE_SCROLLING / zoom;
			canvas.width += 2 * FREE_SCROLLING / zoom;
			canvas.height += 2 * FREE_SCROLLING / zoom;

			// A canvas narrower or shorter than the view is widened to fill it, growing equally on
			// both sides.
			if (canvas.width * zoom < size.x) {
				canvas.x -= (size.x / zoom - canvas.width) / 2;
				canvas.width = size.x / zoom;
			}

			if (canvas.height * zoom < size.y) {
				canvas.y -= (size.y / zoom - canvas.height) / 2;
				canvas.height = size.y / zoom;
			}
		}

		Point size = getSizeWithoutScrollBars();
		// Places the canvas centre at the view centre; in the example above origin is 20, 20, so
		// vertex (0, 0) appears at pixel 20, 20.
		origin.x = (int) (-canvas.x * zoom + (-canvas.width * zoom + size.x) / 2);
		origin.y = (int) (-canvas.y * zoom + (-canvas.height * zoom + size.y) / 2);

		previousSize = null;
		setScrollBars();

		// visible keeps origin and view size divided by zoom; controlResized multiplies them back.
		visible.x = origin.x / zoom;
		visible.y = origin.y / zoom;
		visible.width = size.x / zoom;
		visible.height = size.y / zoom;

		redraw();
		// Tells the editor that the view changed, although the graph data did not.
		editor.graphModified(new GraphEvent(graph));
	}


	/**
	 * Returns a copy, so callers cannot move the view through it.
	 */
	public Point getOrigin() {
		return new Point(origin.x, origin.y);
	}

	/**
	 * Copies the values only; scroll bars and the picture are not updated here.
	 */
	public void setOrigin(Point origin) {
		this.origin.x = origin.x;
		this.origin.y = origin.y;
	}


	/**
	 * Shifts the view by (x, y) pixels, grows the canvas if the view's far edges pass it, then
	 * updates scroll bars and the visible area.
	 */
	private void scroll(int x, int y, boolean scroll) {
		Rectangle rectangle = getBounds();

		if (scroll) {
			// Moves existing pixels by (x, y) by copying from (-x, -y) to (0, 0).
			scroll(0, 0, -x, -y, rectangle.width, rectangle.height, false);
		}

		origin.x += x;
		origin.y += y;

		// The right edge of the view in world units is (width - origin.x) / zoom; the canvas is
		// stretched to reach it.
		if (getSizeWithoutScrollBars().x - origin.x > (canvas.x + canvas.width) * zoom) {
			canvas.width = (getSizeWithoutScrollBars().x - origin.x) / zoom - canvas.x;
		}

		if (getSizeWithoutScrollBars().y - origin.y > (canvas.y + canvas.height) * zoom) {
			canvas.height = (getSizeWithoutScrollBars().y - origin.y) / zoom - canvas.y;
		}

		setScrollBars();

		Point size = getSizeWithoutScrollBars();
		visible.x = origin.x / zoom;
		visible.y = origin.y / zoom;
		visible.width = size.x / zoom;
		visible.height = size.y / zoom;
	}


	/**
	 * Control size less the thickness of both scroll bars, i.e. the area that can be drawn on.
	 */
	private Point getSizeWithoutScrollBars() {
		Point size = getSize();
		size.y -= getHorizontalBar().getSize().y;
		size.x -= getVerticalBar().getSize().x;

		return size;
	}


	/**
	 * One-shot flag: when set, the next setScrollBars keeps origin and canvas as they are, then
	 * clears it.
	 */
	boolean doNotMoveOriginOnFirstDisplay = false;

	/**
	 * Offscreen image the size of the whole display, reused by every paint.
	 */
	private Image buffer;

	/**
	 * Fits origin and canvas to each other, then maps them onto the scroll bars, where maximum is
	 * canvas size in pixels and selection is the view's offset from the canvas start.
	 */
	private void setScrollBars() {
		Point size = getSizeWithoutScrollBars();

		if (!doNotMoveOriginOnFirstDisplay) {
			// If the view runs past the canvas end, origin is pulled back to align the ends, and
			// if that exposes the canvas start, origin aligns the starts instead.
			if (size.x - origin.x > (canvas.x + canvas.width) * zoom) {
				origin.x = (int) (size.x - (canvas.x + canvas.width) * zoom);

				if (-origin.x < canvas.x * zoom) {
					origin.x = (int) (-canvas.x * zoom);
				}

				// A canvas still narrower than the view is widened and shifted left by half the
				// gap, and origin moves right by the same half, centring the drawing.
				if (size.x - origin.x > (canvas.x + canvas.width) * zoom) {
					float gap = (size.x - origin.x) / zoom - canvas.x - canvas.width;
					canvas.width = (size.x - origin.x) / zoom - canvas.x;

					canvas.x -= gap / 2;

					origin.x += gap / 2 * zoom;
				}
			}

			// A view starting before the canvas extends the canvas leftwards to include it.
			if (-origin.x < canvas.x * zoom) {
				canvas.width += (canvas.x * zoom + origin.x) / zoom;
				canvas.x = -origin.x / zoom;
			}

			if (size.y - origin.y > (canvas.y + canvas.height) * zoom) {
				origin.y = (int) (size.y - (canvas.y + canvas.height) * zoom);

				if (-origin.y < canvas.y * zoom) {
					origin.y = (int) (-canvas.y * zoom);
				}

				if (size.y - origin.y > (canvas.y + canvas.height) * zoom) {
					float gap = (size.y - origin.y) / zoom - canvas.y - canvas.height;
					canvas.height = (size.y - origin.y) / zoom - canvas.y;

					canvas.y -= gap / 2;

					origin.y += gap / 2 * zoom;
				}
			}

			if (-origin.y < canvas.y * zoom) {
				canvas.height += (canvas.y * zoom + origin.y) / zoom;
				canvas.y = -origin.y / zoom;
			}
		} else {
			doNotMoveOriginOnFirstDisplay = false;
		}

		ScrollBar scrollBar = getHorizontalBar();

		scrollBar.setMinimum(0);
		scrollBar.setThumb(size.x);
		scrollBar.setMaximum((int) (canvas.width * zoom));
		// Setting the thumb again after the maximum leaves it equal to the view width once the new
		// range is in place.
		scrollBar.setThumb(size.x);
		// Example: origin.x -50, canvas.x -10, zoom 2 gives selection 50 - (-20) = 70.
		scrollBar.setSelection(-origin.x - (int) (canvas.x * zoom));
		scrollBar.setEnabled(true);
		// A page step scrolls 80 % of the view.
		scrollBar.setPageIncrement((int) (size.x * 0.8));

		scrollBar = getVerticalBar();

		scrollBar.setMinimum(0);
		scrollBar.setThumb(size.y);
		scrollBar.setMaximum((int) (canvas.height * zoom));
		scrollBar.setThumb(size.y);
		scrollBar.setSelection(-origin.y - (int) (canvas.y * zoom));
		scrollBar.setEnabled(true);
		scrollBar.setPageIncrement((int) (size.y * 0.8));
	}

	/**
	 * Sets the first range, then a 16-pixel arrow step, and turns scroll bar selections into calls
	 * of scroll.
	 */
	private void initScrollBars() {
		setScrollBars();

		ScrollBar scrollBar = getHorizontalBar();

		scrollBar.setIncrement(16);

		scrollBar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				ScrollBar scrollBar = getHorizontalBar();

				// Inverts the selection formula of setScrollBars to get the origin offset that
				// brings the view to the thumb.
				int destX = -scrollBar.getSelection() - origin.x - (int) (canvas.x * zoom);

				// Arrow events move by exactly one increment; an arrow towards larger values moves
				// the origin by a negative amount.
				if (e.detail == SWT.ARROW_DOWN) {
					destX = -scrollBar.getIncrement();
				} else if (e.detail == SWT.ARROW_UP) {
					destX = scrollBar.getIncrement();
				}

				scroll(destX, 0, true);
			}
		});

		scrollBar = getVerticalBar();

		scrollBar.setIncrement(16);

		scrollBar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				ScrollBar scrollBar = getVerticalBar();

				int destY = -scrollBar.getSelection() - origin.y - (int) (canvas.y * zoom);

				if (e.detail == SWT.ARROW_DOWN) {
					destY = -scrollBar.getIncrement();
				} else if (e.detail == SWT.ARROW_UP) {
					destY = scrollBar.getIncrement();
				}

				scroll(0, destY, true);
			}
		});
	}

	/**
	 * Prefers the canvas size in pixels whatever hints are given.
	 */
	public Point computeSize(int wHint, int hHint, boolean changed) {
		return new Point((int) (canvas.width * zoom), (int) (canvas.height * zoom));
	}


	boolean zoomDrawingOnFirstPaint = true;
	boolean setScrollBarsOnFirstPaint = false;

	private void paint(PaintEvent event) {
		// Fitting waits for the first paint, so it uses the size the control has when first drawn
		// rather than at construction.
		if (zoomDrawingOnFirstPaint) {
			zoomDrawing();
			zoomDrawingOnFirstPaint = false;
		}
		if(setScrollBarsOnFirstPaint) {
			setScrollBars();
			setScrollBarsOnFirstPaint = false;
		}

		GC gc = event.gc;

		Display display = getDisplay();

		if (buffer == null) {
			buffer = new Image(display, display.getBounds());
		}

		// The renderer draws into the buffer, not into the event's GC, and the finished image is
		// copied in one step.
		gc = new GC(buffer);

		screenRenderer.setOrigin(origin);
		screenRenderer.setZoom(zoom);
		screenRenderer.setConnect(connect);
		screenRenderer.setConnectPoint(connectX, connectY);
		screenRenderer.setDragSelection(dragSelection);
		screenRenderer.setDrawID(editor.isDrawID());
		screenRenderer.setDrawWeights(editor.isDrawWeights());
		screenRenderer.setDrawInvariants(editor.isDrawInvariants());
		// The hint element is passed only once showHint has been set.
		screenRenderer.setHintElement(showHint ? hintElement : null);
		screenRenderer.render(gc, graph.getData(), invariantManager.getVisualizedInvariants(graph));

		event.gc.drawImage(buffer, 0, 0);

		// Only the GC created here is disposed; event.gc belongs to the paint event.
		gc.dispose();
	}

	/**
	 * Clearing mouseDown makes a following mouseUp skip the click branch, so a double click does
	 * not create or connect a vertex.
	 */
	public void mouseDoubleClick(MouseEvent e) {
		mouseDown = false;
	}

	private boolean mouseDown = false;

	private boolean drag = false;

	/**
	 * Screen point of the press, then of the last drag step, so each move applies only the new
	 * offset.
	 */
	private int dragX, dragY;

	private long dragTime;

	/**
	 * Milliseconds after a press before movement counts as a drag.
	 */
	private static final long CONDITIONAL_DRAG_TIME = 100;

	/**
	 * Rubber band in screen pixels from the press point; width and height go negative when dragged
	 * up or left.
	 */
	Rectangle dragSelection = null;

	boolean connect = false;

	/**
	 * World point the connection line is drawn to while connect is set.
	 */
	float connectX, connectY;

	private Element clickedElement;

	/**
	 * Modifier keys at the press, which decide what a later drag does.
	 */
	private int stateMask = 0;

	/**
	 * Picks the element under the pointer, updates the selection for buttons 1 and 3, and starts
	 * drag tracking for button 1 only.
	 */
	public void mouseDown(MouseEvent e) {
		if (!isFocusControl()) {
			forceFocus();
		}

		float x = worldX(e.x);
		float y = worldY(e.y);

		clickedElement = graph.getElement(screenRenderer.getElement(graph.getData(), x, y));

		hideHint();

		if (e.button == 1
				|| e.button == 3) {
			if (clickedElement == null) {
				if ((e.stateMask & SWT.SHIFT) == 0
						&& (e.stateMask & SWT.CTRL) == 0) {
					graph.clearSelection();
				}
			} else {
				if ((e.stateMask & SWT.SHIFT) == 0) {
					if ((e.stateMask & SWT.CTRL) == 0) {
						// Pressing an already selected element keeps the whole selection, so a
						// group can be dragged.
						if (!clickedElement.isSelected()) {
							graph.clearSelection();
						}

						clickedElement.select();
					} else {
						if (clickedElement.isSelected()) {
							// Ctrl with the right button never deselects, so the element stays
							// selected for the context menu.
							if (e.button == 1) {
								clickedElement.deselect();
							}
						} else {
							clickedElement.select();
						}
					}
				} else {
					// Shift alone leaves the selection unchanged; the release will connect
					// instead.
					if ((e.stateMask & SWT.CTRL) != 0) {
						if (clickedElement.isSelected()) {
							clickedElement.deselect();
						} else {
							clickedElement.select();
						}
					}
				}

				graph.historySnapshot();
			}

			// mouseDown and drag are set only here, so releases of other buttons never reach the
			// click branch of mouseUp.
			if (e.button == 1) {
				dragTime = System.currentTimeMillis();

				dragX = e.x;
				dragY = e.y;

				mouseDown = true;
				drag = false;

				stateMask = e.stateMask;

			}
		}
	}


	public void mouseMove(MouseEvent e) {
		if (mouseDown) {
			// Movement becomes a drag only after the delay; until then hints are tracked instead.
			if (System.currentTimeMillis() - dragTime > CONDITIONAL_DRAG_TIME) {
				drag = true;
			}
		}

		if (drag) {
			if (clickedElement != null) {
				if ((stateMask & SWT.SHIFT) == 0) {
					// Example: a 10-pixel move at zoom 2 moves the selection 5 world units.
					float dx = (e.x - dragX) / zoom;
					float dy = (e.y - dragY) / zoom;

					moveSelection(dx, dy);

					dragX = e.x;
					dragY = e.y;

					// Runs after moveSelection's own resizing and adds checkCanvasSize's larger
					// far margin.
					checkCanvasSize();
				} else {
					// Shift-drag from an element draws a line from the selection to the pointer
					// instead of moving it.
					connect = true;

					connectX = worldX(e.x);
					connectY = worldY(e.y);
				}
			} else {
				// The first drag move only creates a zero-size band; later moves stretch it from
				// the press point.
				if (dragSelection == null) {
					dragSelection = new Rectangle(dragX, dragY, 0, 0);
				} else {
					dragSelection.width = e.x - dragSelection.x;
					dragSelection.height = e.y - dragSelection.y;
				}
			}

			redraw();
		} else {
			// Without a drag, the element under the pointer becomes the hint candidate.
			float x = worldX(e.x);
			float y = worldY(e.y);

			showHint(graph.getElement(screenRenderer.getElement(graph.getData(), x, y)));
		}
	}


	/**
	 * Synchronized because hint tasks run on the timer thread.
	 */
	private synchronized void hideHint() {
		boolean redraw = showHint;

		hintTimer.cancel();
		// A cancelled Timer cannot schedule again, so a new daemon Timer replaces it.
		hintTimer = new Timer(true);

		hintElement = null;
		showHint = false;

		if (redraw) {
			redraw();
		}
	}

	/**
	 * Restarts the hint delay only when the element data under the pointer changes, so moving
	 * within one element keeps the running delay.
	 */
	private synchronized void showHint(Element element) {
		ElementData ed = null;
		if (element != null) {
			if (element instanceof Vertex) {
				ed = ((Vertex) element).getData();
			} else if (element instanceof Edge) {
				ed = ((Edge) element).getData();
			}
		}

		if (ed != hintElement) {
			hideHint();

			if (element != null) {
				hintElement = ed;
			}

			if (element != null) {
				// the hint becomes visible once the delay has passed
				hintTimer.schedule(new GraphCanvasHintTask(this), HINT_DELAY);
			}
		}
	}


	/**
	 * A daemon timer, so it does not keep the program running.
	 */
	private Timer hintTimer = new Timer(true);

	private ElementData hintElement = null;

	boolean showHint = false;

	private static final long HINT_DELAY = 1000;


	/**
	 * Applies what the press and drag began: a rubber-band selection, a connection, or a click
	 * that may create or connect a vertex.
	 */
	public void mouseUp(MouseEvent e) {
		float x = worldX(e.x);
		float y = worldY(e.y);

		if (dragSelection != null) {
			x = worldX(dragSelection.x);
			y = worldY(dragSelection.y);

			float width = dragSelection.width / zoom;
			float height = dragSelection.height / zoom;

			// Example: a band from pixel 100 to 60 at zoom 2 has width -20; x moves back 20 and
			// width becomes 20.
			if (width < 0) {
				x += width;
				width = -width;
			}
			if (height < 0) {
				y += height;
				height = -height;
			}

			Collection elements = screenRenderer.getElementsRectangle(graph.getData(), x, y, width, height);

			// Shift connects every vertex in the band to the selection; adding Ctrl also toggles
			// the band's elements as one set.
			if ((e.stateMask & SWT.SHIFT) != 0) {
				Iterator iter = elements.iterator();
				while (iter.hasNext()) {
					ElementData element = (ElementData) iter.next();

					if (element instanceof VertexData) {
						graph.connectToSelection((VertexData) element);
					}
				}

				if ((e.stateMask & SWT.CTRL) != 0) {
					if (!graph.isSelected(elements)) {
						graph.addToSelection(elements);
					} else {
						graph.removeFromSelection(elements);
					}
				}
			} else {
				// Without Shift, a plain band replaces the selection and Ctrl toggles the band's
				// elements.
				if ((e.stateMask & SWT.CTRL) == 0) {
					graph.setSelection(elements);
				} else {
					if (!graph.isSelected(elements)) {
						graph.addToSelection(elements);
					} else {
						graph.removeFromSelection(elements);
					}
				}
			}

			dragSelection = null;
		} else if (connect) {
			// Connects the selection to the vertex under the release point; Ctrl also toggles that
			// vertex.
			Element element = graph.getElement(screenRenderer.getElement(graph.getData(), x, y));

			if (element instanceof Vertex) {
				Vertex v = (Vertex) element;

				graph.connectToSelection(v);

				if ((e.stateMask & SWT.CTRL) != 0) {
					if (v.isSelected()) {
						v.deselect();
					} else {
						v.select();
					}
				}
			}

			connect = false;
		} else if (drag) {
			// a drag of the selection was already applied in mouseMove
		} else {
			// Shift-click on empty space creates a vertex at the world point, and Ctrl also
			// selects it; Shift-click on a vertex connects the selection to it.
			if (mouseDown) {
				if (clickedElement == null) {
					if ((e.stateMask & SWT.SHIFT) != 0) {
						Vertex v = graph.createVertex(x, y);

						if ((e.stateMask & SWT.CTRL) != 0) {
							v.select();
						}
					}
				} else if ((e.stateMask & SWT.SHIFT) == 0) {
					// a plain click on an element was already handled in mouseDown
				} else {
					if (clickedElement instanceof Vertex) {
						graph.connectToSelection((Vertex) clickedElement);
					}
				}
			}
		}

		mouseDown = false;
		drag = false;

		// The canvas redraws itself here only when historySnapshot returns false.
		if (!graph.historySnapshot()) {
			redraw();
		}
	}

	/**
	 * Example: origin.x 20 at zoom 2 maps pixel 120 to world 50; screenX maps 50 back to 120.
	 */
	private float worldX(int x) {
		return (x - origin.x) / zoom;
	}

	private float worldY(int y) {
		return (y - origin.y) / zoom;
	}

	/**
	 * The cast truncates toward zero, so a round trip through world units can lose a fraction of a
	 * pixel.
	 */
	private int screenX(float x) {
		return (int) (x * zoom + origin.x);
	}

	private int screenY(float y) {
		return (int) (y * zoom + origin.y);
	}


	private Vector undo = new Vector();

	private static final int UNDO_LEVELS = 100;


	public void mouseHover(MouseEvent e) {
	}


	/**
	 * Any graph change redraws the whole canvas.
	 */
	public void graphModified(GraphEvent event) {
		redraw();
	}

	public void controlMoved(ControlEvent e) {
	}

	private RectangleF visible = new RectangleF(0, 0, 0, 0);

	/**
	 * Copies the values; the view is not changed until the next controlResized.
	 */
	public void setVisibleArea(RectangleF r) {
		visible.x = r.x;
		visible.y = r.y;
		visible.width = r.width;
		visible.height = r.height;
	}

	public RectangleF getVisibleArea() {
		return new RectangleF(visible.x, visible.y, visible.width, visible.height);
	}

	/**
	 * Refits the stored visible area to the new size along the limiting axis, capped at zoom 4,
	 * and centres it along the other axis.
	 */
	public void controlResized(ControlEvent e) {
		Point size = getSizeWithoutScrollBars();
		// a control without room to draw gives no zoom
		if (size.x <= 0 || size.y <= 0) {
			return;
		}

		// Compares size.y / visible.height with size.x / visible.width by cross-multiplying.
		// Example: visible 200 by 100, size 600 by 200: 40000 < 60000, so zoom is 2, origin.y is 0
		// and origin.x is (600 - 400) / 2 = 100.
		if (size.y * visible.width < size.x * visible.height) {
			zoom = size.y / visible.height;

			if (zoom > 4) {
				zoom = 4;
			}

			origin.y = (int) (visible.y * zoom);
			origin.x = (int) (visible.x * zoom + (size.x - visible.width * zoom) / 2);
		} else {
			zoom = size.x / visible.width;

			if (zoom > 4) {
				zoom = 4;
			}

			origin.x = (int) (visible.x * zoom);
			origin.y = (int) (visible.y * zoom + (size.y - visible.height * zoom) / 2);
		}

		setScrollBars();
	}

}
