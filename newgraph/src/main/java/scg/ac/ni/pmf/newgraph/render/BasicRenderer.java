package scg.ac.ni.pmf.newgraph.render;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.ElementData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.invariants.VisualizedInvariants;

/**
 * Draws a graph as white circles joined by black lines, with the selection in orange, and finds
 * the elements under a point or inside a rectangle. Screen = world * zoom + origin; when printing
 * the graph is fitted to the page.
 */
public class BasicRenderer extends Renderer {

	/** Vertex radius in pixels. */
	private static final int RADIUS = 4;

	/** How far from an edge, in pixels, a point still hits it. */
	private static final int EDGE_TOLERANCE = 3;

	public BasicRenderer(Device device, boolean windowed) {
		super(device, windowed);
	}

	/**
	 * Screen x = x * zoom + origin.x, rounded; e.g. x 10, zoom 2, origin.x 5 gives 25. A null
	 * origin counts as 0.
	 */
	private int screenX(float x) {
		return Math.round(x * zoom + (origin == null ? 0 : origin.x));
	}

	private int screenY(float y) {
		return Math.round(y * zoom + (origin == null ? 0 : origin.y));
	}

	/**
	 * Returns the vertex under the point, else the edge under it, else null; the point is in world
	 * coordinates.
	 */
	public ElementData getElement(GraphData g, float rx, float ry) {
		// The hit radius is one pixel beyond the drawn radius, in world units; at zoom 2 it is 5 /
		// 2 = 2.5.
		float r = (RADIUS + 1) / zoom;
		VertexData found = null;
		for (Enumeration e = g.vertices(); e.hasMoreElements();) {
			VertexData v = (VertexData) e.nextElement();
			float dx = v.getX() - rx;
			float dy = v.getY() - ry;
			// the last drawn vertex is on top
			if (dx * dx + dy * dy <= r * r) {
				found = v;
			}
		}
		if (found != null) {
			return found;
		}
		// Unlike vertices, the first edge within 3 pixels wins, in the graph's edge order.
		float tolerance = EDGE_TOLERANCE / zoom;
		for (Enumeration e = g.edges(); e.hasMoreElements();) {
			EdgeData edge = (EdgeData) e.nextElement();
			if (distance(edge, rx, ry) <= tolerance) {
				return edge;
			}
		}
		return null;
	}

	/**
	 * Distance from a point to the segment of an edge.
	 */
	private static float distance(EdgeData edge, float x, float y) {
		float ax = edge.getVertexA().getX(), ay = edge.getVertexA().getY();
		float bx = edge.getVertexB().getX(), by = edge.getVertexB().getY();
		float dx = bx - ax, dy = by - ay;
		float t = 0;
		// t is the projection clamped to [0, 1], so a point beyond an end is measured to that end.
		// For an edge whose ends coincide, t stays 0 and the distance is to vertex A.
		if (dx != 0 || dy != 0) {
			t = Math.max(0, Math.min(1, ((x - ax) * dx + (y - ay) * dy) / (dx * dx + dy * dy)));
		}
		float px = ax + t * dx - x, py = ay + t * dy - y;
		return (float) Math.sqrt(px * px + py * py);
	}

	/**
	 * Returns the vertices inside the rectangle at (x, y) with the given width and height, and the
	 * edges whose both ends are inside it; all in world coordinates.
	 */
	public Collection getElementsRectangle(GraphData g, float x, float y, float width, float height) {
		// With a negative width or height no vertex passes inside(), so the result is empty.
		Collection elements = new Vector();
		for (Enumeration e = g.vertices(); e.hasMoreElements();) {
			VertexData v = (VertexData) e.nextElement();
			if (inside(v, x, y, width, height)) {
				elements.add(v);
			}
		}
		for (Enumeration e = g.edges(); e.hasMoreElements();) {
			EdgeData edge = (EdgeData) e.nextElement();
			// An edge that crosses the rectangle with an end outside it is not included.
			if (inside(edge.getVertexA(), x, y, width, height) && inside(edge.getVertexB(), x, y, width, height)) {
				elements.add(edge);
			}
		}
		return elements;
	}

	private static boolean inside(VertexData v, float x, float y, float width, float height) {
		return v.getX() >= x && v.getX() <= x + width && v.getY() >= y && v.getY() <= y + height;
	}

	public void render(GC gc, GraphData g, VisualizedInvariants vi) {
		gc.setBackground(white);
		gc.setForeground(black);
		// A window clears only its clip area; printing clears the whole device area, then fits the
		// graph to it.
		Rectangle area = windowed ? gc.getClipping() : device.getClientArea();
		gc.fillRectangle(area);
		if (!windowed) {
			// fit replaces this renderer's zoom and origin.
			fit(g, area);
		}
		boolean invariants = drawInvariants && vi != null;

		// Edges are drawn before vertices so the filled circles cover the line ends.
		for (Enumeration e = g.edges(); e.hasMoreElements();) {
			EdgeData edge = (EdgeData) e.nextElement();
			int ax = screenX(edge.getVertexA().getX()), ay = screenY(edge.getVertexA().getY());
			int bx = screenX(edge.getVertexB().getX()), by = screenY(edge.getVertexB().getY());
			Map values = invariants ? vi.getVisualizedValues(edge) : null;
			// && binds tighter than ||. The 5-pixel orange line goes down first, and the black
			// line is drawn over its middle.
			if (edge.isSelected() || values != null && values.containsValue(Boolean.TRUE)) {
				gc.setForeground(orange);
				gc.setLineWidth(5);
				gc.drawLine(ax, ay, bx, by);
				gc.setForeground(black);
			}
			gc.setLineWidth(edge.isPrimarySelected() ? 2 : 1);
			gc.drawLine(ax, ay, bx, by);
			gc.setLineWidth(1);
			Vector lines = new Vector();
			// A multiplicity of 1 gets no label.
			if (edge.getMultiplicity() > 1) {
				lines.add(Integer.toString(edge.getMultiplicity()));
			}
			if (drawWeights) {
				addEntries(lines, g.getWeights(edge));
			}
			if (values != null) {
				addEntries(lines, values);
			}
			// The label starts 2 pixels right of and below the edge's midpoint.
			drawLines(gc, lines, (ax + bx) / 2 + 2, (ay + by) / 2 + 2, false);
		}

		for (Enumeration e = g.vertices(); e.hasMoreElements();) {
			VertexData v = (VertexData) e.nextElement();
			int x = screenX(v.getX()), y = screenY(v.getY());
			Map values = invariants ? vi.getVisualizedValues(v) : null;
			// The invariant halo is 4 * RADIUS = 16 pixels across, twice the vertex, and is drawn
			// first so the vertex sits on it.
			if (values != null && values.containsValue(Boolean.TRUE)) {
				gc.setBackground(orange);
				gc.fillOval(x - 2 * RADIUS, y - 2 * RADIUS, 4 * RADIUS, 4 * RADIUS);
			}
			gc.setBackground(v.isSelected() ? orange : white);
			gc.fillOval(x - RADIUS, y - RADIUS, 2 * RADIUS, 2 * RADIUS);
			gc.setLineWidth(v.isPrimarySelected() ? 2 : 1);
			gc.drawOval(x - RADIUS, y - RADIUS, 2 * RADIUS, 2 * RADIUS);
			gc.setLineWidth(1);
			Vector lines = new Vector();
			if (drawID) {
				// A null or empty label shows the id alone; otherwise id and label, e.g. "3 a".
				lines.add(v.getLabel() == null || v.getLabel().length() == 0 ? Integer.toString(v.getID()) : v.getID() + " " + v.getLabel());
			}
			if (drawWeights) {
				addEntries(lines, g.getWeights(v));
			}
			if (values != null) {
				addEntries(lines, values);
			}
			// The text starts just past the lower-right of the circle.
			drawLines(gc, lines, x + RADIUS + 1, y + RADIUS + 1, false);
		}

		// The hint comes after all elements so its box lies on top of them.
		if (hintElement != null) {
			drawHint(gc, g);
		}

		if (connect) {
			gc.setLineStyle(SWT.LINE_DOT);
			for (Enumeration e = g.selectedVertices(); e.hasMoreElements();) {
				VertexData v = (VertexData) e.nextElement();
				gc.drawLine(screenX(v.getX()), screenY(v.getY()), screenX(connectX), screenY(connectY));
			}
			gc.setLineStyle(SWT.LINE_SOLID);
		}

		if (dragSelection != null) {
			gc.setLineStyle(SWT.LINE_DOT);
			// Dragging up or left gives a negative width or height; e.g. x 50, width -20 draws
			// from x 30 with width 20.
			gc.drawRectangle(Math.min(dragSelection.x, dragSelection.x + dragSelection.width),
					Math.min(dragSelection.y, dragSelection.y + dragSelection.height),
					Math.abs(dragSelection.width), Math.abs(dragSelection.height));
			gc.setLineStyle(SWT.LINE_SOLID);
		}
	}

	/**
	 * Sets the zoom and the origin that place the whole graph in the middle of the page, leaving a
	 * margin of a twentieth of the page's shorter side.
	 */
	private void fit(GraphData g, Rectangle page) {
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (Enumeration e = g.vertices(); e.hasMoreElements();) {
			VertexData v = (VertexData) e.nextElement();
			minX = Math.min(minX, v.getX());
			minY = Math.min(minY, v.getY());
			maxX = Math.max(maxX, v.getX());
			maxY = Math.max(maxY, v.getY());
		}
		// An empty graph leaves zoom and origin unchanged.
		if (minX > maxX) {
			return;
		}
		// E.g. a 1000 x 800 page gives margin 40; a 100 x 50 graph then gets zoom min(920 / 100,
		// 720 / 50) = 9.2. A span below 1, as with a single vertex, is taken as 1, so there is no
		// division by zero.
		int margin = Math.min(page.width, page.height) / 20;
		zoom = Math.min((page.width - 2 * margin) / Math.max(maxX - minX, 1),
				(page.height - 2 * margin) / Math.max(maxY - minY, 1));
		// Continuing the example with page.x 0 and minX 10: (1000 - 920) / 2 - 92 = -52, so
		// screenX(10) = 92 - 52 = 40, the left margin.
		origin = new Point(Math.round(page.x + (page.width - (maxX - minX) * zoom) / 2 - minX * zoom),
				Math.round(page.y + (page.height - (maxY - minY) * zoom) / 2 - minY * zoom));
	}

	/**
	 * Adds "name = value" for each entry whose value is a string or a weight; an invariant that only
	 * marks the element gives its name alone.
	 */
	private static void addEntries(Vector lines, Map entries) {
		for (Iterator i = entries.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			Object key = entry.getKey();
			// A non-Weight key is shown through String.valueOf, so a null key reads "null".
			String name = key instanceof Weight ? ((Weight) key).getName() : String.valueOf(key);
			// Only Boolean.TRUE gives the bare name; Boolean.FALSE gives "name = false".
			if (Boolean.TRUE.equals(entry.getValue())) {
				lines.add(name);
			} else {
				lines.add(name + " = " + entry.getValue());
			}
		}
	}

	/**
	 * Draws the lines of text downwards from (x, y), in a box when boxed.
	 */
	private void drawLines(GC gc, Vector lines, int x, int y, boolean boxed) {
		if (lines.isEmpty()) {
			return;
		}
		int height = gc.getFontMetrics().getHeight();
		if (boxed) {
			int width = 0;
			for (Iterator i = lines.iterator(); i.hasNext();) {
				width = Math.max(width, gc.textExtent((String) i.next()).x);
			}
			gc.setBackground(orange);
			// The box is 6 pixels wider and 4 taller than the text, which is then inset by 3 and
			// 2.
			gc.fillRectangle(x, y, width + 6, height * lines.size() + 4);
			gc.drawRectangle(x, y, width + 6, height * lines.size() + 4);
			x += 3;
			y += 2;
		}
		for (Iterator i = lines.iterator(); i.hasNext();) {
			// Drawn transparent, so only the glyphs are painted over what lies beneath.
			gc.drawText((String) i.next(), x, y, true);
			y += height;
		}
	}

	/**
	 * Draws the hint box of the hint element: what it is and its weights.
	 */
	private void drawHint(GC gc, GraphData g) {
		Vector lines = new Vector();
		Point at;
		// Any element that is not a VertexData is cast to EdgeData.
		if (hintElement instanceof VertexData) {
			VertexData v = (VertexData) hintElement;
			lines.add("Vertex " + v.getID() + (v.getLabel() == null || v.getLabel().length() == 0 ? "" : " \"" + v.getLabel() + "\""));
			lines.add("Degree " + v.degree());
			addEntries(lines, g.getWeights(v));
			at = new Point(screenX(v.getX()), screenY(v.getY()));
		} else {
			EdgeData edge = (EdgeData) hintElement;
			lines.add("Edge " + edge.getIDA() + " - " + edge.getIDB());
			lines.add("Multiplicity " + edge.getMultiplicity());
			addEntries(lines, g.getWeights(edge));
			at = new Point((screenX(edge.getVertexA().getX()) + screenX(edge.getVertexB().getX())) / 2,
					(screenY(edge.getVertexA().getY()) + screenY(edge.getVertexB().getY())) / 2);
		}
		// The box starts 2 * RADIUS = 8 pixels right of and below the element.
		drawLines(gc, lines, at.x + 2 * RADIUS, at.y + 2 * RADIUS, true);
	}
}
