package scg.ac.ni.pmf.newgraph.render;

import java.util.Collection;

import junit.framework.TestCase;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

/**
 * Hit testing and painting of the renderer at a zoom and an origin; needs a display.
 */
public class BasicRendererTest extends TestCase {

	public void testHitTestingAndPainting() {
		Display display = Display.getDefault();
		Graph g = new Graph();
		Vertex a = g.createVertex(0, 0);
		Vertex b = g.createVertex(100, 0);
		Vertex c = g.createVertex(100, 100);
		Edge ab = g.createEdge(a, b);
		g.createEdge(b, c);
		BasicRenderer r = new BasicRenderer(display, true);
		// Screen = world * 2 + (50, 50), so b at (100, 0) is drawn at (250, 50), the pixel checked
		// below.
		r.setZoom(2);
		r.setOrigin(new Point(50, 50));

		// world coordinates: the vertex wins over its edges, a point near an edge finds it
		assertEquals(b.getData(), r.getElement(g.getData(), 101, 1));
		assertEquals(ab.getData(), r.getElement(g.getData(), 50, 1));
		// This point is 50 units from both edges and about 71 from a, which is too far to hit
		// anything.
		assertNull(r.getElement(g.getData(), 50, 50));

		// x, y, width, height: a and b with their edge, not c
		Collection inside = r.getElementsRectangle(g.getData(), -10, -10, 120, 20);
		assertEquals(3, inside.size());
		assertTrue(inside.contains(ab.getData()));
		assertFalse(inside.contains(c.getData()));

		// a selected vertex is painted at world * zoom + origin
		b.select();
		r.setDrawID(true);
		Image image = new Image(display, 400, 400);
		GC gc = new GC(image);
		r.render(gc, g.getData(), null);
		gc.dispose();
		int pixel = image.getImageData().getPixel(250, 50);
		// getPixel gives a palette value, which must be turned into an RGB before comparing.
		assertEquals(image.getImageData().palette.getRGB(pixel), r.orange.getRGB());
		image.dispose();
		r.dispose();
	}

	public void testPrintingFitsTheWholeGraphToThePage() {
		Display display = Display.getDefault();
		Graph g = new Graph();
		g.createVertex(-300, -200);
		g.createVertex(500, 40);
		g.createVertex(20, 900);
		BasicRenderer r = new BasicRenderer(display, false);
		Rectangle page = display.getClientArea();
		Image image = new Image(display, page.width, page.height);
		GC gc = new GC(image);
		r.render(gc, g.getData(), null);
		gc.dispose();
		image.dispose();

		// every vertex is on the page, and the drawing spans the page's height but for the margins
		int top = Math.round(-200 * r.zoom) + r.origin.y, bottom = Math.round(900 * r.zoom) + r.origin.y;
		assertTrue(page.contains(Math.round(-300 * r.zoom) + r.origin.x, top));
		assertTrue(page.contains(Math.round(500 * r.zoom) + r.origin.x, bottom));
		// The graph is 800 units wide and 1100 tall, so on a page at least 0.73 as wide as it is
		// tall, the height limits the zoom.
		assertTrue(bottom - top > page.height * 8 / 10);
		r.dispose();
	}
}
