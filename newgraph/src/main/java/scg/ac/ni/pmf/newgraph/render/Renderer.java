/*
 * Abstract base for painting a graph: subclasses implement render and hit-testing for a point or a
 * rectangle, while this class holds view state that callers set through the setters, such as zoom,
 * origin, the pending connection, the drag selection, the hint element and the ID, weight and
 * invariant display flags. The constructor allocates three SWT colors on the given device, and
 * dispose releases them.
 */
package scg.ac.ni.pmf.newgraph.render;

import java.util.Collection;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

import scg.ac.ni.pmf.newgraph.graphdata.ElementData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.VisualizedInvariants;

public abstract class Renderer {
	
	protected Device device;
	protected boolean windowed;
	
	public Renderer(Device device,boolean windowed) {
		this.device = device;
		this.windowed = windowed;
		
		// Colors are created here, before any subclass constructor body runs, so they already
		// exist when a subclass's own initialisation starts.
		initColors();
	}
	
	public void dispose() {
		white.dispose();
		black.dispose();
		orange.dispose();
	}
	
	/**
	 * Zoom 1.0 draws at natural size; origin stays null until setOrigin is called or printing fits
	 * the graph to the page.
	 */
	protected float zoom = 1.0f;
	protected Point origin; 
	
	protected boolean connect;
	/**
	 * Stored by setConnectPoint independently of the connect flag, so callers set the flag and the
	 * point separately.
	 */
	protected float connectX, connectY;
	
	protected boolean dragSelect;
	protected Rectangle dragSelection;


	protected Color white;
	protected Color black;
	protected Color orange;
	
	protected ElementData hintElement;
	
	protected boolean drawID;
	protected boolean drawWeights;
	protected boolean drawInvariants;
	
	public void setZoom(float zoom) {
		this.zoom = zoom;
	}
	
	public void setOrigin(Point origin) {
		this.origin = origin;
	}
	
	public void setConnect(boolean connect) {
		this.connect = connect;
	}
	
	public void setConnectPoint(float x,float y) {
		this.connectX = x;
		this.connectY = y;
	}
	
	public void setDragSelection(Rectangle rect) {
		this.dragSelection = rect;
	}
	
	/**
	 * Subclasses map renderer coordinates to a single element here, and to every element inside
	 * the rectangle spanned by the two corners in getElementsRectangle.
	 */
	public abstract ElementData getElement(GraphData g,float rx,float ry);
	public abstract Collection getElementsRectangle(GraphData g,float rx1,float ry1,float rx2,float ry2);
	
	/**
	 * Each SWT Color holds an operating-system resource, which is why dispose frees all three.
	 */
	private void initColors() {
		white = new Color(device,255,255,255);
		black = new Color(device,0,0,0);
		orange = new Color(device,252,230,140);		
	}
	
	public abstract void render(GC gc,GraphData g,VisualizedInvariants vi);
	
	public void setHintElement(ElementData element) {
		this.hintElement = element;
	}
	
	public void setDrawID(boolean drawID) {
		this.drawID = drawID;
	}
	
	public void setDrawWeights(boolean drawWeights) {
		this.drawWeights = drawWeights;
	}
	
	public void setDrawInvariants(boolean drawInvariants){
		this.drawInvariants=drawInvariants;
	}
	
}
