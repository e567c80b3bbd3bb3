package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.File;
import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;

/**
 * Data model for graphs.
 * 
 */
public final class GraphData implements Cloneable, Serializable {
	/**
	 * GraphData is not designed for outside use. This constructor is package-private so that it is only accessible from within this package.
	 */
	GraphData() {
	}
	
	// Attributes
	// Stacks
	protected java.util.Vector vertices = new java.util.Vector();
	/**
	 * verticesData, verticesDataMap, verticesSet, verticesForID and verticesForLabel mirror the
	 * vertices Vector above. Every add or remove must touch all six, since lookups by index, data
	 * object, id and label each read a different one. Order in vertices is the index that getIndex
	 * and the matrix methods use.
	 */
	protected java.util.Vector verticesData = new java.util.Vector();
	protected java.util.HashMap verticesDataMap = new java.util.HashMap();
	protected java.util.HashSet verticesSet = new java.util.HashSet();
	
	protected java.util.HashMap verticesForID = new java.util.HashMap();
	protected java.util.HashMap verticesForLabel = new java.util.HashMap();
	
	// Methods
	// ANY
	/**
	 * Returns enumeration for underlying vertex stack.
	 * 
	 * @return a <CODE>java.util.Enumeration</CODE> that holds data for all vertices in the graph.
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphData#verticesO()
	 */
	public synchronized Enumeration vertices() {
		return verticesData.elements();
	}

	/**
	 * Returns enumeration for underlying vertex stack.
	 * 
	 * @return a <CODE>java.util.Enumeration</CODE> that holds all vertices in the graph.
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphData#vertices()
	 */
	synchronized Enumeration verticesO() {
		return vertices.elements();
	}
	
	/**
	 * Returns an <code>int</code> for graph order.
	 * 
	 * @return total number of vertices in the graph.
	 */
	public synchronized int getOrder()  {
		return vertices.size();
	}

	/**
	 * Creates a new vertex at the specified position, with the first available id and an empty label.
	 * 
	 * @param x vertex location
	 * @param y vertex location
	 * @return the <code>Vertex</code> representing the newly created vertex.
	 */
	synchronized Vertex createVertex(float x, float y) {
		int id = getFirstAvailableID();
		Vertex v = new Vertex(id, this);
		v.setX(x);
		v.setY(y);
		v.setLabel("");
		// The new vertex is registered in all six vertex structures. deleteVertex, clear and clone
		// must keep the same list.
		vertices.add(v);
		verticesData.add(v.getData());
		verticesDataMap.put(v.getData(), v);
		verticesSet.add(v);
		verticesForID.put(new Integer(v.getID()), v);
		verticesForLabel.put(v.getLabel(), v);
		return v;
	}
	
	/**
	 * Creates a new vertex at the specified position with specific id and label. If <code>label</code> is <code>null</code>
	 * then vertex label is empty String, <code>""</code>. If <code>id</code> or <code>label</code> already exist, methods
	 * throws an <code>DuplicateIDException</code> or <code>DuplicateLabelException</code> respectively. 
	 * 
	 * @param id new vertex id
	 * @param x vertex location
	 * @param y vertex location
	 * @param label label for newly created vertex
	 * @return the <code>Vertex</code> representing the newly created vertex.
	 */
	synchronized Vertex createVertex(int id, float x, float y, String label) throws DuplicateIDException, DuplicateLabelException {
		// Both checks run before anything is stored, so a thrown exception leaves the graph
		// unchanged.
		if (verticesForID.containsKey(new Integer(id))) throw new DuplicateIDException();
		if (verticesForLabel.containsKey(label)) throw new DuplicateLabelException();
		
		if (label == null) label = "";
		
		Vertex v = new Vertex(id, this);
		v.setX(x);
		v.setY(y);
		v.setLabel(label);
		vertices.add(v);
		verticesData.add(v.getData());
		verticesDataMap.put(v.getData(), v);
		verticesSet.add(v);
		verticesForID.put(new Integer(v.getID()), v);
		verticesForLabel.put(v.getLabel(), v);
		return v;
	}

	/**
	 * Returns <code>VertexData</code> for the vertex with <code>id</code>.
	 * 
	 * @param id id of the vertex
	 */
	public synchronized VertexData getVertex(int id) {
		Vertex vertex = (Vertex) verticesForID.get(new Integer(id));
		if (vertex == null) return null;
		return vertex.getData();
	}

	/**
	 * Returns <code>Vertex</code> for the vertex with <code>id</code>.
	 * 
	 * @param id id of the vertex
	 */
	synchronized Vertex getVertexO(int id) {
		return (Vertex) verticesForID.get(new Integer(id));
	}

	/**
	 * Returns <code>VertexData</code> for the vertex with <code>label</code>.
	 * 
	 * @param label label of the vertex
	 */
	public synchronized VertexData getVertex(String label) {
		Vertex vertex = (Vertex) verticesForLabel.get(label);
		if (vertex == null) return null;

		return vertex.getData();
	}
	

	/**
	 * Returns <code>Vertex</code> for the vertex with <code>label</code>.
	 * 
	 * @param label label of the vertex
	 */
	synchronized Vertex getVertexO(String label) {
		return (Vertex) verticesForLabel.get(label);
	}
	
	/**
	 * Returns Vertex corresponding to <CODE>vertexData</CODE>.
	 * 
	 * @param vertexData the <CODE>VertexData</CODE> to look for
	 * @return a <CODE>Vertex</CODE> corresponding to <CODE>vertexData</CODE>
	 */
	synchronized Vertex getVertex(VertexData vertexData) {
		return (Vertex) verticesDataMap.get(vertexData);
	}

	/**
	 * Returns index for vertex data. If vertex is not in set -1 is returned.
	 * @param vertexData
	 * @return a <CODE>int</CODE> for vertex index.
	 */
	public synchronized int getIndex(VertexData vertexData) {
		// Unknown data gives a null vertex, which indexOf reports as -1.
		return vertices.indexOf(getVertex(vertexData));
	}

	/**
	 * Returns index for vertex. If vertex is not in set -1 is returned.
	 * @param vertex
	 * @return a <CODE>int</CODE> for vertex index.
	 */
	synchronized int getIndex(Vertex vertex) {
		return vertices.indexOf(vertex);
	}
	
	/**
	 * Sets the new <CODE>(x, y)</CODE> coordinate system vertex position in Euclidean plane.
	 * 
	 * @param id id of the vertex that we want to move
	 * @param x x coordinate of the new vertex position
	 * @param y y coordinate of the new vertex position
	 */
	synchronized void moveVertex(int id, float x, float y) {
		Vertex v = getVertexO(id);
		if (v == null) return;
		v.setX(x);
		v.setY(y);
	}

	/**
	 * Moves vertex for specified (dx, dy) from current position.
	 * 
	 * @param id id of the vertex that we want to move
	 * @param dx number of pixels for x coordinate of current vertex position
	 * @param dy number of pixels for y coordinate of current vertex position
	 */
	synchronized void moveVertexFor(int id, float dx, float dy) {
		Vertex v = getVertexO(id);
		if (v == null) return;
		v.setX(v.getX() + dx);
		v.setY(v.getY() + dy);
	}


	/**
	 * Sets new <CODE>label</CODE> to vertex with <CODE>id</CODE>.
	 * If <code>label</code> already belongs to another vertex throws <code>DuplicateLabelException</code>.
	 * If <code>label</code> is <code>null</code> throws <code>IllegalArgumentException</code>.
	 * 
	 * @param id id of the vertex to re-label
	 * @param label new vertex label
	 */
	synchronized void labelVertex(int id, String label) throws DuplicateLabelException {
		Vertex v = getVertexO(id);
		if (v == null) return;
		
		// Relabelling to the current label returns before the null and duplicate checks, so a
		// label never counts as a duplicate of itself.
		if (v.getLabel().equals(label)) return;
		
		if (label == null) throw new IllegalArgumentException("label must not be null");
		if (verticesForLabel.containsKey(label)) throw new DuplicateLabelException();
		
		// The old label key is freed before the new one is stored, so the old label can be given
		// to another vertex.
		verticesForLabel.remove(v.getLabel());
		v.setLabel(label);
		verticesForLabel.put(v.getLabel(), v);
	}
	
	
	/**
	 * Deletes vertex with <CODE>id</CODE>.
	 * 
	 * @param id the id of vertex to delete
	 */
	synchronized void deleteVertex(int id) {
		Vertex v = getVertexO(id);
		if (v == null) return;
		
		// A primary edge touching the vertex would otherwise outlive it, so it is cleared before
		// the edges go.
		if (primarySelectedEdge != null && primarySelectedEdge.isIncident(v)) primarySelectedEdge = null;
		
		// remove edges
		Iterator i = edges.iterator();
		// Edges are removed through the iterator so the edges Vector can shrink while it is
		// walked. Each removed edge also leaves the data Vector, the data map, the set and the
		// edge selection structures.
		while (i.hasNext()) {
			Edge edge = (Edge) i.next();
			if (edge.getIDA() == v.getID() || edge.getIDB() == v.getID()) {
				i.remove();
				edgesData.remove(edge.getData());
				edgesDataMap.remove(edge.getData());
				edgesSet.remove(edge);
				selectedEdges.remove(edge);
				selectedEdgesSet.remove(edge);
			}
		}
		// The vertex's own adjacency entry goes first. Then its id is removed from every other
		// vertex's inner map, so no neighbour still points at it.
		edgesForID.remove(new Integer(v.getID()));
		i = edgesForID.values().iterator();
		while (i.hasNext())
			((Map) i.next()).remove(new Integer(v.getID()));

		// The same two-step cleanup for the selected-edge maps.
		selectedEdgesForID.remove(new Integer(v.getID()));
		i = selectedEdgesForID.values().iterator();
		while (i.hasNext())
			((Map) i.next()).remove(new Integer(v.getID()));
		
		// remove vertex
		vertices.remove(v);
		verticesData.remove(v.getData());
		verticesDataMap.remove(v.getData());
		verticesSet.remove(v);
		verticesForID.remove(new Integer(v.getID()));
		verticesForLabel.remove(v.getLabel());
		
		selectedVertices.remove(v);
		selectedVerticesSet.remove(v);
		
		if (v.equals(primarySelectedVertex)) primarySelectedVertex = null;
	}

	/**
	 * Deletes vertex.
	 * 
	 * @param v vertex to delete
	 */
	synchronized void deleteVertex(Vertex v) {
		deleteVertex(v.getID());
	}
	
	
	// EDGES
	// Stacks
	protected java.util.Vector edges = new java.util.Vector();
	protected java.util.Vector edgesData = new java.util.Vector();
	protected java.util.HashMap edgesDataMap = new java.util.HashMap();
	protected java.util.HashSet edgesSet = new java.util.HashSet();

	/**
	 * edgesForID maps each endpoint id to a map from the other endpoint id to the Edge, filled in
	 * both directions. So getEdge(a, b) and getEdge(b, a) find the same edge. An id whose edges
	 * were all deleted keeps an empty inner map, while a vertex that never had an edge has no
	 * entry at all.
	 */
	protected java.util.HashMap edgesForID = new java.util.HashMap();
	
	public Enumeration edges() {
		return edgesData.elements();
	}

	Enumeration edgesO() {
		return edges.elements();
	}
	
	public int getNumberOfEdges() {
		return edges.size();
	}

	/**
	 * Creates unweighted with unit weight edge (<code>idA</code>, <code>idB</code>). Returns the <code>Edge</code> corresponding to the new <code>
	 * edge</code>. It returns <code>null</code> if either end of the <code>edge</code> is invalid or the <code>edge</code> already exists in the graph, or <code>edge</code> is a loop.
	 * 
	 * @param idA one end of the edge
	 * @param idB other end of the edge
	 */
	synchronized Edge createEdge(int idA, int idB) {
		// Loops, edges that already exist in either direction, and unknown endpoints all return
		// null without changing anything.
		if (idA == idB) return null;
		if (getEdge(idA, idB) != null) return null;
		if (!verticesForID.containsKey(new Integer(idA)) || !verticesForID.containsKey(new Integer(idB))) return null;

		Edge e = new Edge(idA, idB, this);
		edges.add(e);
		edgesData.add(e.getData());
		edgesDataMap.put(e.getData(), e);
		edgesSet.add(e);
		
		// Both endpoints get an inner map so the edge is found from either side. The map is
		// created on first use.
		if (edgesForID.get(new Integer(idA)) == null) edgesForID.put(new Integer(idA), new HashMap());
		Map m = (Map) edgesForID.get(new Integer(idA));
		m.put(new Integer(idB), e);
		
		if (edgesForID.get(new Integer(idB)) == null) edgesForID.put(new Integer(idB), new HashMap());
		m = (Map) edgesForID.get(new Integer(idB));
		m.put(new Integer(idA), e);
		
		return e;
	}

	/**
	 * Creates edge (<code>va</code>, <code>vb</code>). Returns the <code>Edge</code> corresponding to the new <code>
	 * edge</code>. It returns <code>null</code> if either end of the <code>edge</code> is invalid or the <code>edge</code> already exists in the graph, or <code>edge</code> is a loop.
	 * 
	 * @param va one end of the edge
	 * @param vb other end of the edge
	 */
	synchronized Edge createEdge(Vertex va, Vertex vb) {
		return createEdge(va.getID(), vb.getID());
	}

	/**
	 * Returns <code>Edge</code> for adjacent <code>idA</code> and <code>idB</code>.
	 * 
	 * @param idA first adjacent node ID
	 * @param idB second adjacent node ID
	 */
	synchronized Edge getEdge(int idA, int idB) {
		Map m = (Map) edgesForID.get(new Integer(idA));
		if (m == null) return null;
		return (Edge) m.get(new Integer(idB));
	}

	/**
	 * Returns Edge corresponding to <CODE>edgeData</CODE>.
	 * 
	 * @param edgeData the <CODE>EdgeData</CODE> to look for
	 * @return a <CODE>Edge</CODE> corresponding to <CODE>edgeData</CODE>
	 */
	synchronized Edge getEdge(EdgeData edgeData) {
		Object o = edgesDataMap.get(edgeData);
		if (o == null) return null;
		return (Edge) o;
	}

	/**
	 * Returns <code>EdgeData</code> for adjacent <code>va</code> and <code>vb</code>.
	 * 
	 * @param va first adjacent node
	 * @param vb second adjacent node
	 */
	public synchronized EdgeData getEdge(VertexData va, VertexData vb) {
		Edge edge = getEdge(va.getID(), vb.getID());
		if (edge == null) return null;
		
		return edge.getData();
	}
	
	/**
	 * Returns index for edge data. If edge is not in set -1 is returned.
	 * @param edgeData
	 * @return a <CODE>int</CODE> for edge index.
	 */
	public synchronized int getIndex(EdgeData edgeData) {
		return edges.indexOf(getEdge(edgeData));
	}

	/**
	 * Returns index for edge. If edge is not in set -1 is returned.
	 * @param edge
	 * @return a <CODE>int</CODE> for edge index.
	 */
	synchronized int getIndex(Edge edge) {
		return edges.indexOf(edge);
	}
	
	/**
	 * Returns <code>true</code> if there is edge between vertices <code>idA</code> and <code>idB</code>
	 * 
	 * @param idA id of first vertex
	 * @param idB id of second vertex
	 */
	public boolean isAdjanced(int idA, int idB) {
		// Symmetric, because edgesForID is filled in both directions.
		if (getEdge(idA, idB) != null) return true;
		return false;
	}
 
	/**
	 * Returns <code>true</code> if there is edge between vertices <code>va</code> and <code>vb</code>
	 * 
	 * @param va VertexData for first vertex
	 * @param vb VertexData for second vertex
	 */
	public boolean isAdjanced(VertexData va, VertexData vb) {
		return isAdjanced(va.getID(), vb.getID());
	}

	/**
	 * Returns <code>true</code> if there is edge between vertices <code>va</code> and <code>vb</code>
	 * 
	 * @param va Vertex for first vertex
	 * @param vb Vertex for second vertex
	 */
	boolean isAdjanced(Vertex va, Vertex vb) {
		return isAdjanced(va.getID(), vb.getID());
	}

	/**
	 * Returns data of all edges incident to vertex with <code>id</code>, or <code>null</code> if there is no such vertex.
	 * 
	 * @param id the id of the vertex
	 */
	synchronized Set getIncident(int id) {
		// Returns EdgeData objects. The result is null only when the id is neither in edgesForID
		// nor a known vertex. A known vertex with no adjacency entry gets an empty set.
		if (edgesForID.containsKey(new Integer(id))) {
			Set s = new HashSet();
			Iterator i = ((Map) edgesForID.get(new Integer(id))).values().iterator();
			while (i.hasNext()) {
				Edge e = (Edge) i.next();
				s.add(e.getData());
			}
			return s;
		} else if (verticesForID.containsKey(new Integer(id))) return new HashSet(); 

		return null;
	}

	synchronized Set getIncidentO(int id) {
		if (edgesForID.containsKey(new Integer(id))) {
			// Same contract as getIncident(int), but the set holds Edge objects.
			return new HashSet(((Map) edgesForID.get(new Integer(id))).values());
		} else if (verticesForID.containsKey(new Integer(id))) return new HashSet(); 

		return null;
	}

	synchronized Set getIncident(Vertex v) {
		// Returns Edge objects, not EdgeData, because it goes through getIncidentO.
		return getIncidentO(v.getID());
	}
	
	/**
	 * Deletes edge <code>(a, b)</code>.
	 * 
	 * @param edge the Edge to delete
	 */
	synchronized void deleteEdge(Edge edge) {
		if (!edgesSet.contains(edge)) return;

		edges.remove(edge);
		edgesData.remove(edge.getData());
		edgesDataMap.remove(edge.getData());
		edgesSet.remove(edge);
				
		// Any edge in edgesSet has both inner maps, since createEdge made them. The selection maps
		// may be absent, hence the null checks below.
		Map m = (Map) edgesForID.get(new Integer(edge.getIDA()));
		m.remove(new Integer(edge.getIDB()));
		
		m = (Map) edgesForID.get(new Integer(edge.getIDB()));
		m.remove(new Integer(edge.getIDA()));
		
		selectedEdges.remove(edge);
		selectedEdgesSet.remove(edge);

		m = (Map) selectedEdgesForID.get(new Integer(edge.getIDA()));
		if (m != null)
			m.remove(new Integer(edge.getIDB()));
		
		m = (Map) selectedEdgesForID.get(new Integer(edge.getIDB()));
		if (m != null)
			m.remove(new Integer(edge.getIDA()));
		
		if (primarySelectedEdge != null && primarySelectedEdge.equals(edge)) primarySelectedEdge = null;
	}
	
	/**
	 * Deletes edge <code>(idA, idB)</code>.
	 * 
	 * @param idA one end of the Edge to delete
	 * @param idB other end of the Edge to delete
	 */
	synchronized void deleteEdge(int idA, int idB) {
		Edge edge = getEdge(idA, idB);
		if (edge == null) return;
		deleteEdge(edge);
	}

	/**
	 * Deletes edge <code>(va, vb)</code>.
	 * 
	 * @param va one end of the Edge to delete
	 * @param vb other end of the Edge to delete
	 */
	synchronized void deleteEdge(Vertex va, Vertex vb) {
		deleteEdge(va.getID(), vb.getID());
	}
	
	
	// SELECTION
	private java.util.Vector selectedVertices = new java.util.Vector();
	private java.util.Vector selectedVerticesData = new java.util.Vector();
	private java.util.HashSet selectedVerticesSet = new java.util.HashSet();
	
	public Enumeration selectedVertices() {
		return selectedVerticesData.elements();
	}

	Enumeration selectedVerticesO() {
		return selectedVertices.elements();
	}
	
	/**
	 * Returns <code>true</code> if vertex with <code>id</code> is selected.
	 * 
	 * @param id id of the vertex to look for
	 */
	public boolean isSelected(int id) {
		// An unknown id gives null from verticesForID, which the set never contains, so the result
		// is false.
		return selectedVerticesSet.contains(verticesForID.get(new Integer(id)));
	}

	/**
	 * Returns <code>true</code> if vertex <code>v</code> is selected.
	 * 
	 * @param v VertexData to look for
	 */
	public boolean isSelected(VertexData v) {
		return selectedVerticesSet.contains(verticesForID.get(new Integer(v.getID())));
	}

	/**
	 * Returns <code>true</code> if vertex <code>v</code> is selected.
	 * 
	 * @param v Vertex to look for
	 */
	boolean isSelected(Vertex v) {
		return selectedVerticesSet.contains(verticesForID.get(new Integer(v.getID())));
	}
	
	/**
	 * Returns total number of selected vertices.
	 * 
	 */
	public int getSelectedVerticesNo() {
		return selectedVerticesSet.size();
	}

	/**
	 * Adds vertex with <code>id</code> to selection. If the vertex is not in graph or is already selected this method does nothing.
	 * 
	 * @param id id of the vertex to select
	 */
	synchronized void addToSelection(int id) {
		Vertex v = (Vertex) verticesForID.get(new Integer(id));

		if (v == null) return;
		if (selectedVerticesSet.contains(v)) return;

		selectedVertices.add(v);
		selectedVerticesData.add(v.getData());
		selectedVerticesSet.add(v);

		// A vertex becomes primary only when no primary exists yet.
		if (primarySelectedVertex == null) primarySelectedVertex = v; 
	}
	
	/**
	 * Adds a vertex to selection.
	 * 
	 * @param v the vertex to select
	 */
	synchronized void addToSelection(Vertex v) {
		addToSelection(v.getID());
	}


	/**
	 * Adds vertex to selection.
	 * 
	 * @param v Vertex to select
	 */
	synchronized void addToSelection(VertexData v) {
		addToSelection(v.getID());
	}


	/**
	 * Sets selectedVertices to specified <code>elements</code>. Ignores objects that are not a Vertex instance.
	 * 
	 * @param elements Objects containing Vertex instances
	 */
	synchronized void setSelectedVertices(Collection elements) {
		clearVertexSelection();
		
		Iterator iter = elements.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof Vertex)
				addToSelection((Vertex) o);
		}
	}


	/**
	 * Removes vertex with <code>id</code> from selection. If vertex is not selected or not in graph this method does nothing.
	 * 
	 * @param id id of the vertex to deselect
	 */
	synchronized void removeFromSelection(int id) {
		Vertex v = (Vertex) verticesForID.get(new Integer(id));
		
		if (v == null) return;
		if (!selectedVerticesSet.contains(v)) return;

		selectedVertices.remove(v);
		selectedVerticesData.remove(v.getData());
		selectedVerticesSet.remove(v);
		
		// When the primary vertex is deselected, the earliest remaining selected vertex takes its
		// place, or null if none remain.
		if (primarySelectedVertex != null && primarySelectedVertex.getID() == v.getID()) {
			if (selectedVertices.size() > 0)
				primarySelectedVertex = (Vertex) selectedVertices.elementAt(0);
			else
				primarySelectedVertex = null;
		}
	}
	
	/**
	 * Removes a vertex from selection.
	 * 
	 * @param v the vertex to deselect
	 */
	synchronized void removeFromSelection(Vertex v) {
		removeFromSelection(v.getID());
	}

	/**
	 * Removes vertex from selection.
	 * 
	 * @param v Vertex to deselect
	 */
	synchronized void removeFromSelection(VertexData v) {
		removeFromSelection(v.getID());
	}

	
	/**
	 * Removes all vertices from the current selection. 
	 * 
	 */
	synchronized void clearVertexSelection() {
		selectedVertices.clear();
		selectedVerticesData.clear();
		selectedVerticesSet.clear();
		primarySelectedVertex = null;
	}
	
	
	/**
	 * Creates edges between node with <code>id</code> and all nodes in current vertex selection.
	 * 
	 * @param id id of the vertex
	 */
	synchronized void connectToSelection(int id) {
		Enumeration e = selectedVertices.elements();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();
			// createEdge returns null for the vertex itself, for existing edges and for unknown
			// ids, so those pairs are skipped silently.
			createEdge(id, v.getID());
		}
	}


	/**
	 * Creates edges between node <code>v</code> and all nodes in current vertex selection.
	 * 
	 * @param v the vertex
	 */
	synchronized void connectToSelection(Vertex v) {
		connectToSelection(v.getID());
	}


	/**
	 * Creates edges between node <code>v</code> and all nodes in current vertex selection.
	 * 
	 * @param v the vertex
	 */
	synchronized void connectToSelection(VertexData v) {
		connectToSelection(v.getID());
	}


	/**
	 * Moves selection for specified (dx, dy) from current location.
	 * 
	 * @param dx number of pixels for x coordinate of current selection position
	 * @param dy number of pixels for y coordinate of current selection position
	 */
	synchronized void moveSelection(float dx, float dy) {
		Enumeration e = selectedVertices.elements();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();
			moveVertexFor(v.getID(), dx, dy);
		}

		// move vertices of selected edges, if vertex is not selected
		HashSet moved = new HashSet();
		e = selectedEdges.elements();
		while (e.hasMoreElements()) {
			Edge edge = (Edge) e.nextElement();
			if (!edge.getVertexA().isSelected() && !moved.contains(edge.getVertexA())) {
				moveVertexFor(edge.getIDA(), dx, dy);
				moved.add(edge.getVertexA());
			}
			if (!edge.getVertexB().isSelected() && !moved.contains(edge.getVertexB())) {
				moveVertexFor(edge.getIDB(), dx, dy);
				moved.add(edge.getVertexB());
			}
		}
	}
	

	/**
	 * Deletes selected vertices. This method requires no parameters.
	 * 
	 */
	synchronized void deleteSelectedVertices() {
		// Works on a copy because deleteVertex removes from selectedVertices, and walking the live
		// Vector would skip elements.
		Enumeration e = new Vector(selectedVertices).elements();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();
			deleteVertex(v);
		}
	}

	
	private java.util.Vector selectedEdges = new java.util.Vector();
	private java.util.Vector selectedEdgesData = new java.util.Vector();
	private java.util.HashSet selectedEdgesSet = new java.util.HashSet();
	private java.util.HashMap selectedEdgesForID = new java.util.HashMap();
	
	private Vertex primarySelectedVertex;
	private Edge primarySelectedEdge;
	
	private File file;
	private GraphFileType fileType;
	private boolean dirty;
	
	public Enumeration selectedEdges() {
		return selectedEdgesData.elements();
	}

	Enumeration selectedEdgesO() {
		return selectedEdges.elements();
	}
	
	/**
	 * Returns <code>true</code> if edge given by <code>idA</code> and <code>idB</code> is selected.
	 * 
	 * @param idA one end of the edge to look for
	 * @param idB other end of the edge to look for
	 */
	public synchronized boolean isSelected(int idA, int idB) {
		Map m = (Map) selectedEdgesForID.get(new Integer(idA));
		if (m == null) return false;
		return m.containsKey(new Integer(idB));
	}

	/**
	 * Returns <code>true</code> if edge <code>e</code> is selected.
	 * 
	 * @param e the EdgeData to look for
	 */
	public boolean isSelected(EdgeData e) {
		return isSelected(e.getIDA(), e.getIDB());
	}
	
	/**
	 * Returns <code>true</code> if edge (va, vb) is selected.
	 * 
	 * @param va one end of the edge
	 * @param vb other end of the edge
	 */
	public boolean isSelected(VertexData va, VertexData vb) {
		return isSelected(va.getID(), vb.getID());
	}
	

	/**
	 * Returns <code>true</code> if edge (<code>e</code>) is selected.
	 * 
	 * @param e Edge to look for
	 */
	boolean isSelected(Edge e) {
		return isSelected(e.getIDA(), e.getIDB());
	}


	/**
	 * Returns total number of selected edges in the graph.
	 * 
	 * @return total number of edges selected
	 */
	public int getSelectedEdgesNo() {
		return selectedEdgesSet.size();
	}

	/**
	 * Returns <code>true</code> if there is neither edge nor vertex in the graph selected.
	 * 
	 * @return a <code>boolean</code> <code>true</code> if selection is empty and <code>false</code> otherwise.
	 */
	public boolean isSelectionEmpty() {
		if (getSelectedVerticesNo() == 0 && getSelectedEdgesNo() == 0) return true;
		return false;
	}
	
	
	/**
	 * Adds edge (<code>idA</code>, <code>idB</code>) to selection. If the edge is not in graph or is already selected this method does nothing.
	 * 
	 * @param idA one end of the edge to select
	 * @param idB other end of the edge to select
	 */
	synchronized void addToSelection(int idA, int idB) {
		Edge edge = getEdge(idA, idB);
		if (edge == null) return;
		if (selectedEdgesSet.contains(edge)) return;

		selectedEdges.add(edge);
		selectedEdgesData.add(edge.getData());
		selectedEdgesSet.add(edge);

		if (!selectedEdgesForID.containsKey(new Integer(edge.getIDA()))) selectedEdgesForID.put(new Integer(edge.getIDA()), new HashMap());
		Map m = (Map) selectedEdgesForID.get(new Integer(edge.getIDA()));
		m.put(new Integer(edge.getIDB()), edge);

		if (!selectedEdgesForID.containsKey(new Integer(edge.getIDB()))) selectedEdgesForID.put(new Integer(edge.getIDB()), new HashMap());
		m = (Map) selectedEdgesForID.get(new Integer(edge.getIDB()));
		m.put(new Integer(edge.getIDA()), edge);
		
		// An edge becomes primary only when no primary edge exists yet.
		if (primarySelectedEdge == null) primarySelectedEdge = edge;
	}

	/**
	 * Adds an edge to selection.
	 * 
	 * @param edge the edge to add to selection
	 */
	synchronized void addToSelection(Edge edge) {
		addToSelection(edge.getIDA(), edge.getIDB());
	}
	
	synchronized void addToSelection(EdgeData edge) {
		addToSelection(edge.getIDA(), edge.getIDB());
	}

	
	/**
	 * Adds edge (<code>va</code>, <code>vb</code>) to selection.
	 * 
	 * @param va one end of the edge to add to selection
	 * @param vb other end of the edge to add to selection
	 */
	synchronized void addToSelection(Vertex va, Vertex vb) {
		addToSelection(va.getID(), vb.getID());
	}


	/**
	 * Sets selectedEdges <code>elements</code>. Ignores objects that are not an Edge instance.
	 * 
	 * @param elements Objects containing Edge instances
	 */
	synchronized void setSelectedEdges(Collection elements) {
		clearEdgeSelection();

		Iterator iter = elements.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof Edge)
				addToSelection((Edge) o);
		}
	}
	
	/**
	 * Removes edge (<code>idA</code>, <code>idB</code>) from selection. If the edge is not selected or not in graph this method does nothing.
	 * 
	 * @param idA one end of the edge to remove
	 * @param idB other end of the edge to remove
	 */
	synchronized void removeFromSelection(int idA, int idB) {
		Edge edge = getEdge(idA, idB);
		if (edge == null) return;
		if (!selectedEdgesSet.contains(edge)) return;
		
		selectedEdges.remove(edge);
		selectedEdgesData.remove(edge.getData());
		selectedEdgesSet.remove(edge);
		
		// An empty map is created when missing so the remove below always has a map to act on.
		if (!selectedEdgesForID.containsKey(new Integer(edge.getIDA()))) selectedEdgesForID.put(new Integer(edge.getIDA()), new HashMap());
		Map m = (Map) selectedEdgesForID.get(new Integer(edge.getIDA()));
		m.remove(new Integer(edge.getIDB()));

		if (!selectedEdgesForID.containsKey(new Integer(edge.getIDB()))) selectedEdgesForID.put(new Integer(edge.getIDB()), new HashMap());
		m = (Map) selectedEdgesForID.get(new Integer(edge.getIDB()));
		m.remove(new Integer(edge.getIDA()));

		// Compared by reference. The earliest remaining selected edge becomes primary, or null if
		// none remain.
		if (edge == primarySelectedEdge) {
			if (selectedEdges.size() > 0)
				primarySelectedEdge = (Edge) selectedEdges.elementAt(0);
			else
				primarySelectedEdge = null;
		}
	}

	/**
	 * Removes an edge from selection.
	 * 
	 * @param edge the edge to deselect
	 */
	synchronized void removeFromSelection(Edge edge) {
		removeFromSelection(edge.getIDA(), edge.getIDB());
	}
	
	synchronized void removeFromSelection(EdgeData edge) {
		removeFromSelection(edge.getIDA(), edge.getIDB());
	}


	/**
	 * Removes all edges from selection. 
	 * 
	 */
	synchronized void clearEdgeSelection() {
		selectedEdges.clear();
		selectedEdgesData.clear();
		selectedEdgesSet.clear();
		selectedEdgesForID.clear();
		primarySelectedEdge = null;
	}

	
	/**
	 * Deletes selected edges. This method requires no parameters.
	 * 
	 */
	synchronized void deleteSelectedEdges() {
		// Works on a copy because deleteEdge removes from selectedEdges while the loop runs.
		Enumeration e = new Vector(selectedEdges).elements();
		while (e.hasMoreElements()) {
			Edge edge = (Edge) e.nextElement();
			deleteEdge(edge);
		}
	}


	/**
	 * Removes both vertex and edge selection.
	 * 
	 */
	synchronized void clearSelection() {
		clearEdgeSelection();
		clearVertexSelection();
	}

	
	/**
	 * Selects all vertices and edges currently in graph.
	 * 
	 */
	synchronized void selectAll() {
		// Each setter clears its own selection first. The primaries become the first vertex and
		// the first edge in graph order.
		setSelectedVertices(vertices);
		setSelectedEdges(edges);
	}

	/**
	 * Gets element corresponding to the elementData
	 * @param elementData
	 * @return Element
	 */
	synchronized Element getElement(ElementData elementData) {
		// Returns null for any ElementData that is neither VertexData nor EdgeData.
		if (elementData instanceof VertexData) return getVertex((VertexData) elementData);
		if (elementData instanceof EdgeData) return getEdge((EdgeData) elementData);
		return null;
	}
	
	/**
	 * Sets selection to specified <code>elements</code>. Ignores objects that are not Vertex or Edge instance.
	 * 
	 * @param elements objects containing Vertex and Edge instances
	 */
	synchronized void setSelection(Collection elements) {
		// Clearing first means the primaries are reassigned from the first matching objects in
		// elements.
		clearSelection();
		addToSelection(elements);
	}

	/**
	 * Adds specified <code>elements</code> to selection. Ignores objects that are not Vertex or Edge instance.
	 * 
	 * @param elements objects containing Vertex and Edge instances
	 */
	synchronized void addToSelection(Collection elements) {
		// Vertex, VertexData, Edge and EdgeData are accepted, and anything else is ignored.
		Iterator iter = elements.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof Vertex)
				addToSelection((Vertex) o);
			else if (o instanceof VertexData)
				addToSelection((VertexData) o);
			else if (o instanceof Edge)
				addToSelection((Edge) o);
			else if (o instanceof EdgeData)
				addToSelection((EdgeData) o);
		}
	}
	
	/**
	 * Removes specified <code>elements</code> from selection. Ignores objects that are not Vertex or Edge instance.
	 * 
	 * @param elements objects containing Vertex and Edge instances
	 */
	synchronized void removeFromSelection(Collection elements) {
		Iterator iter = elements.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof Vertex)
				removeFromSelection((Vertex) o);
			else if (o instanceof VertexData)
				removeFromSelection((VertexData) o);
			else if (o instanceof Edge)
				removeFromSelection((Edge) o);
			else if (o instanceof EdgeData)
				removeFromSelection((EdgeData) o);
		}
	}
	
	/**
	 * Adds the element to selection.
	 * 
	 * @param element The element to add to selection
	 */
	synchronized void addToSelection(Element element) {
		if (element instanceof Vertex)
			addToSelection((Vertex) element);
		else if (element instanceof Edge)
			addToSelection((Edge) element);
	}

	/**
	 * Adds the element to selection.
	 * 
	 * @param element The element to add to selection
	 */
	synchronized void addToSelection(ElementData element) {
		if (element instanceof VertexData)
			addToSelection(((VertexData) element).getID());
		else if (element instanceof EdgeData)
			addToSelection(((EdgeData) element).getIDA(), ((EdgeData) element).getIDB());
	}
	
	/**
	 * Removes the element from selection.
	 * 
	 * @param element The element to remove from selection
	 */
	synchronized void removeFromSelection(Element element) {
		if (element instanceof Vertex)
			removeFromSelection((Vertex) element);
		else if (element instanceof Edge)
			removeFromSelection((Edge) element);
	}
	
	/**
	 * Removes the element from selection.
	 * 
	 * @param element The element to remove from selection
	 */
	synchronized void removeFromSelection(ElementData element) {
		if (element instanceof VertexData)
			removeFromSelection((VertexData) element);
		else if (element instanceof EdgeData)
			removeFromSelection((EdgeData) element);
	}
	

	/**
	 * Returns <code>true</code> if and only if <code>elements</code> are in selection. Ignores objects that are not Vertex or Edge instance.
	 * 
	 * @param elements objects containing Vertex and Edge instances
	 */
	synchronized boolean isSelected(Collection elements) {
		// An empty collection, or one holding no vertex or edge objects, gives true.
		Iterator iter = elements.iterator();
		while (iter.hasNext()) {
			Object o = iter.next();
			if (o instanceof Vertex) {
				if (!isSelected((Vertex) o)) return false;
			} else if (o instanceof VertexData) {
				if (!isSelected((VertexData) o)) return false;
			} else if (o instanceof Edge) {
				if (!isSelected((Edge) o)) return false;
			} else if (o instanceof EdgeData) {
				if (!isSelected((EdgeData) o)) return false;
			}
		}
		
		return true;
	}


	
	/**
	 * Returns primarly selected vertex or <code>null</code> if none.
	 * 
	 * @return VertexData for primarly selected vertex
	 */
	public VertexData getPrimarySelectedVertex() {
		if (primarySelectedVertex == null) return null;
		return primarySelectedVertex.getData();
	}

	/**
	 * Returns <code>true</code> if vertex with <code>id</code> is primarly selected.
	 * 
	 * @param id id of a vertex to look for
	 */
	public boolean isPrimarySelected(int id) {
		if (primarySelectedVertex == null) return false;
		if (primarySelectedVertex.getID() == id) return true;
		return false;
	}
	
	/**
	 * Returns <code>true</code> if vertex is primarly selected.
	 * 
	 * @param vertex VertexData to look for
	 */
	public boolean isPrimarySelected(VertexData vertex) {
		return isPrimarySelected(vertex.getID());
	}
	
	/**
	 * Returns <code>true</code> if vertex is primarly selected.
	 * 
	 * @param vertex Vertex to look for
	 */
	public boolean isPrimarySelected(Vertex vertex) {
		return isPrimarySelected(vertex.getID());
	}

	Vertex getPrimarySelectedVertexO() {
		return primarySelectedVertex;
	}

	/**
	 * Sets primary selected vertex to vertex with <code>id</code>, adding it to selection. If the vertex is not in graph this method does nothing. 
	 * 
	 * @param id id of a vertex to look for
	 */
	synchronized void setPrimarySelectedVertex(int id) {
		// An unknown id leaves the current primary unchanged, whereas setPrimarySelectedEdge
		// clears it in that case.
		Vertex v = (Vertex) verticesForID.get(new Integer(id));
		if (v == null) return;

		// addToSelection may already set a primary, and the assignment after it overrides that.
		addToSelection(v.getID());
		primarySelectedVertex = v;
	}

	/**
	 * Sets primary selected vertex to <code>v</code>, adding it to selection. If the vertex is not in graph this method does nothing. 
	 * 
	 * @param v Vertex to look for
	 */
	synchronized void setPrimarySelectedVertex(Vertex v) {
		setPrimarySelectedVertex(v.getID());
	}
	
	/**
	 * Removes primary selected vertex.
	 */
	synchronized void clearPrimarySelectedVertex() {
		primarySelectedVertex = null;
	}
	
	
	/**
	 * Returns selected edge or <code>null</code> if none.
	 * 
	 * @return EdgeData for primarly selected edge
	 */
	public EdgeData getPrimarySelectedEdge() {
		if (primarySelectedEdge == null) return null;
		return primarySelectedEdge.getData();
	}


	
	/**
	 * Returns <code>true</code> if edge with <code>(idA</code>, <code>idB)</code> is primarly selected.
	 * 
	 * @param idA one end of the edge
	 * @param idB other end of the edge
	 */
	public boolean isPrimarySelected(int idA, int idB) {
		if (primarySelectedEdge == null) return false;
		// Matches the primary edge in either orientation.
		if ((primarySelectedEdge.getIDA() == idA && primarySelectedEdge.getIDB() == idB) || (primarySelectedEdge.getIDA() == idB && primarySelectedEdge.getIDB() == idA)) return true;
		return false;
	}
	
	/**
	 * Returns <code>true</code> if edge <code>edge</code> is primarly selected.
	 * 
	 * @param edge the edge to look for
	 */
	public boolean isPrimarySelected(EdgeData edge) {
		return isPrimarySelected(edge.getIDA(), edge.getIDB());
	}

	/**
	 * Returns <code>true</code> if edge <code>(edge)</code> is primarly selected.
	 * 
	 * @param edge the edge to look for
	 */
	public boolean isPrimarySelected(Edge edge) {
		return isPrimarySelected(edge.getIDA(), edge.getIDB());
	}
	
	/**
	 * Returns <code>true</code> if <code>element</code> is primarly selected.
	 * 
	 * @param element the element to look for
	 */
	public boolean isPrimarySelected(ElementData element) {
		if (element instanceof VertexData) return isPrimarySelected((VertexData) element);
		else if (element instanceof EdgeData) return isPrimarySelected((EdgeData) element);
		return false;
	}
	
	/**
	 * Returns <code>true</code> if <code>element</code> (<code>(element)</code>) is primarly selected.
	 * 
	 * @param element the element to look for
	 */
	public boolean isPrimarySelected(Element element) {
		if (element instanceof Vertex) return isPrimarySelected((Vertex) element);
		else if (element instanceof Edge) return isPrimarySelected((Edge) element);
		return false;
	}
	

	Edge getPrimarySelectedEdgeO() {
		return primarySelectedEdge;
	}

	/**
	 * Sets selected edge <code>(idA, idB)</code> if an edge exists. Otherwise sets selected edge to <code>null</code>.
	 * 
	 * @param idA one end of the edge
	 * @param idB other end of the edge
	 */
	synchronized void setPrimarySelectedEdge(int idA, int idB) {
		// An unknown pair clears the primary edge instead of keeping the old one.
		Map m = (Map) edgesForID.get(new Integer(idA));
		if (m == null) {
			primarySelectedEdge = null;
			return;
		}
		Edge e = (Edge) m.get(new Integer(idB));
		if (e == null) {
			primarySelectedEdge = null;
			return;
		}

		addToSelection(e);
		primarySelectedEdge = e;
	}

	/**
	 * Sets selected edge to specified <code>edge</code>.
	 * 
	 * @param edge the edge to select
	 */
	synchronized void setPrimarySelectedEdge(Edge edge) {
		setPrimarySelectedEdge(edge.getIDA(), edge.getIDB());
	}
	
	/**
	 * Clears primary selected edge.
	 * 
	 */
	synchronized void clearPrimarySelectedEdge() {
		primarySelectedEdge = null;
	}
	
	
	/**
	 * Deletes selection. This method requires no parameters.
	 * 
	 */
	synchronized void deleteSelection() {
		// Selected edges go first. deleteVertex then removes any edges still incident to the
		// selected vertices.
		deleteSelectedEdges();
		deleteSelectedVertices();
	}
	
	/**
	 * Sets file associated with this GraphData.
	 * 
	 * @param file graph file
	 */
	void setFile(File file) {
		this.file = file;
	}

	/**
	 * Returns file associated with this GraphData.
	 * 
	 * @return graph file
	 */
	File getFile() {
		return file;
	}
	
	/**
	 * Returns the underlying file name. If this GraphData is not mapped to a file, this method returns <code>null</code>.
	 * @return underlying file name or <code>null</code>.
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphData#getAbsolutePath()
	 */
	public String getFileName() {
		if (file == null)
			return null;
		
		return file.getName();
	}

	/**
	 * Returns the underlying file path. If this GraphData is not mapped to a file, this method returns <code>null</code>.
	 * @return underlying absolute file path or <code>null</code>.
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphData#getFileName()
	 */
	public String getAbsolutePath() {
		if (file == null)
			return null;
		
		return file.getAbsolutePath();
	}

	/**
	 * Sets graph file type.
	 * 
	 * @param fileType GraphFileType of the graph file
	 */
	void setFileType(GraphFileType fileType) {
		this.fileType = fileType;
	}


	/**
	 * Returns graph file type.
	 * 
	 * @return GraphFileType of the graph file
	 */
	GraphFileType getFileType() {
		return fileType;
	}
	
	/**
	 * Sets underlying <code>Graph</code> dirty flag.
	 * 
	 * @param dirty graph dirty flag
	 */
	void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	/**
	 * Returns underlying <code>Graph</code> dirty flag.
	 * 
	 * @return dirty flag for underlying <code>Graph</code>
	 */
	public boolean isDirty() {
		return dirty;
	}
	
	
	/**
	 * Deletes all vertices and edges from the graph.
	 * 
	 */
	void clear() {
		// file, fileType and dirty are kept; only graph and selection content is reset.
		vertices.clear();
		verticesData.clear();
		verticesDataMap.clear();
		verticesSet.clear();
		verticesForID.clear();
		verticesForLabel.clear();
		edges.clear();
		edgesData.clear();
		edgesDataMap.clear();
		edgesSet.clear();
		edgesForID.clear();
		
		selectedVertices.clear();
		selectedVerticesData.clear();
		selectedVerticesSet.clear();
		selectedEdges.clear();
		selectedEdgesData.clear();
		selectedEdgesSet.clear();
		selectedEdgesForID.clear();
		
		primarySelectedVertex = null;
		primarySelectedEdge = null;
	}

	/**
	 * Returns degree of vertex with <code>id</code>. 
	 * 
	 * @param id id of the vertex to look for
	 */
	public int degree(int id) {
		Map m = (Map) edgesForID.get(new Integer(id));
		// An id with no adjacency entry, known or not, reports degree 0.
		if (m == null) return 0;
		return m.size();
	}

	/**
	 * Returns neighbors of vertex with <code>id</code>. 
	 * 
	 * @param id id of the vertex to look for
	 */
	public Enumeration neighbors(int id) {
		Vector neighbors = new Vector();
		
		Map m = (Map) edgesForID.get(new Integer(id));
		if (m == null) return neighbors.elements();
		// Neighbour order follows the HashMap key set, which is unspecified.
		Iterator i = m.keySet().iterator();
		while (i.hasNext())
			neighbors.add(((Vertex) verticesForID.get(i.next())).getData());
		
		return neighbors.elements();
	}

	/**
	 * Returns neighbors of vertex with <code>id</code>. 
	 * 
	 * @param id id of the vertex to look for
	 */
	Enumeration neighborsO(int id) {
		Vector neighbors = new Vector();
		
		Map m = (Map) edgesForID.get(new Integer(id));
		if (m == null) return neighbors.elements();
		Iterator i = m.keySet().iterator();
		while (i.hasNext())
			neighbors.add(verticesForID.get(i.next()));
		
		return neighbors.elements();
	}

	synchronized void relax() {
		SpringEmbedding.relax(this);
	}
	
	/**
	 * Returns adjacency matrix for this graph 
	 */
	public synchronized int[][] adjacencyMatrix() {
		// Rows and columns follow each vertex's position in vertices, not its id, and ids maps one
		// to the other. Example: vertices with ids 3 and 7 and the edge (3, 7) give m[0][1] =
		// m[1][0] = 1.
		int n = vertices.size();
		int [][] m = new int[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				m[i][j] = 0;
		
		java.util.Map ids = new HashMap();
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex)vertices.elementAt(i);
			ids.put(new Integer(v.getID()), new Integer(i));
		}
		
		Enumeration e = edges.elements();
		while (e.hasMoreElements()) {
			Edge edge = (Edge)e.nextElement();
			// Every edge endpoint is in ids, because createEdge only joins registered vertices and
			// deleteVertex removes their edges.
			int a = ((Integer)ids.get(new Integer(edge.getIDA()))).intValue();
			int b = ((Integer)ids.get(new Integer(edge.getIDB()))).intValue();
			m[a][b] = 1;
			m[b][a] = 1;
		}
		
		return m;
	}
	
	/**
	 * Returns Laplacian matrix for this graph.
	 */
	public synchronized int[][] laplacianMatrix() {
		int n = vertices.size();
		int [][] m = new int[n][n];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < n; j++)
				m[i][j] = 0;
		
		java.util.Map ids = new HashMap();
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex)vertices.elementAt(i);
			ids.put(new Integer(v.getID()), new Integer(i));
			// The diagonal holds v.degree(), and each edge writes -1 into both symmetric
			// off-diagonal cells. Indices follow position in vertices, as in adjacencyMatrix.
			m[i][i] = v.degree();
		}
		
		Enumeration e = edges.elements();
		while (e.hasMoreElements()) {
			Edge edge = (Edge)e.nextElement();
			int a = ((Integer)ids.get(new Integer(edge.getIDA()))).intValue();
			int b = ((Integer)ids.get(new Integer(edge.getIDB()))).intValue();
			m[a][b] = -1;
			m[b][a] = -1;
		}
		
		return m;
	}
	
	/**
	 * Returns vertex labels.
	 */
	public String[] getLabels() {
		String[] l = new String[vertices.size()];
		
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex)vertices.elementAt(i);
			l[i] = v.getLabel();
		}
		
		return l;
	}

	/**
	 * Returns distance matrix for this graph.
	 */
	public int[][] distances() {
		int n = getOrder();
		// Starts from the adjacency matrix, so every edge has length 1.
		int[][] d = adjacencyMatrix();

		// Floyd-Warshall for shortest paths
		for (int k = 0; k < n; k++)
			for (int i = 0; i < n; i++) {
				// 0 stands for "no path". The diagonal and unreachable pairs stay 0, and a pair is
				// only updated through k when both legs are nonzero. Example: path 1-2-3 gives
				// d[0][2] = 1 + 1 = 2, and an isolated vertex keeps a row of zeros.
				if (i != k && d[i][k] != 0) {
					for (int j = 0; j < n; j++)
						if ((i != j) && (k != j) && (d[k][j] != 0) && (d[i][j] == 0 || d[i][j] > d[i][k] + d[k][j])) {
							d[i][j] = d[i][k] + d[k][j];
						}
				}
			}

		return d;
	}
	
	public synchronized Set getComponent(int id) {
		Set component = new HashSet();
		Vertex v = (Vertex) verticesForID.get(new Integer(id));
		// An unknown id gives an empty set, not null, unlike getIncident.
		if (v == null) return component;

		getComponentRec(component, v);

		return component;
	}
	
	private void getComponentRec(Set component, Vertex v) {
		// The set doubles as the visited mark. Checking it first stops cycles from recursing
		// forever. Recursion depth grows with the length of the path walked.
		if (component.contains(v.getData())) return;
		component.add(v.getData());
		Enumeration e = v.getNeighbors();
		while (e.hasMoreElements()) {
			Vertex a = (Vertex) e.nextElement();
			getComponentRec(component, a);
		}
	}

	public synchronized Set getComponentO(int id) {
		Set component = new HashSet();
		Vertex v = (Vertex) verticesForID.get(new Integer(id));
		if (v == null) return component;

		getComponentRecO(component, v);

		return component;
	}
	
	private void getComponentRecO(Set component, Vertex v) {
		// Same walk as getComponentRec, but it collects Vertex objects instead of their data.
		if (component.contains(v)) return;
		component.add(v);
		Enumeration e = v.getNeighbors();
		while (e.hasMoreElements()) {
			Vertex a = (Vertex) e.nextElement();
			getComponentRecO(component, a);
		}
	}
	
	
	/**
	 * Returns one more than the largest vertex id, but a numeric label at or above the running
	 * value raises the result to that label's value. The checks run vertex by vertex. Example: ids
	 * 1 and 2 labelled "1" and "7". The first vertex gives 2, and label 1 is below that. The
	 * second gives 3, and label 7 then raises it to 7. An empty graph yields 1.
	 */
	private synchronized int getFirstAvailableID() {
		int id = 1;

		Enumeration e = vertices.elements();
		while (e.hasMoreElements()) {
			Vertex v = (Vertex) e.nextElement();
			if (v.getID() >= id)
				id = v.getID() + 1;
			// Labels that do not parse as an int throw NumberFormatException, which is ignored, so
			// only numeric labels take part.
			try {
				if (Integer.parseInt(v.getLabel()) >= id)
					id = Integer.parseInt(v.getLabel());
			} catch (NumberFormatException nfe) {}
		}
		return id;
	}
	
	/**
	 * Returns a clone for this GraphData.
	 * 
	 * @see java.lang.Cloneable
	 * @see #equals
	 */
	public Object clone() {
		// super.clone copies every field by reference, dirty included. Each container is then
		// replaced with a new one holding cloned vertices and edges, and every index is rebuilt
		// from those, so the clone shares no collection with this graph.
		try {
			GraphData clone = (GraphData) super.clone();
			
			clone.vertices = new Vector();
			Iterator i = this.vertices.iterator();
			while (i.hasNext()) {
				Vertex v = (Vertex) i.next();
				clone.vertices.add(v.clone());
			}

			clone.verticesData = new Vector();
			clone.verticesDataMap = new HashMap();
			clone.verticesSet = new HashSet(clone.vertices);
			clone.verticesForID = new HashMap();
			clone.verticesForLabel = new HashMap();
			
			i = clone.vertices.iterator();
			while (i.hasNext()) {
				Vertex v = (Vertex) i.next();
				// Points the cloned vertex's data at the clone rather than at this graph. The data
				// objects are the map keys used just below.
				v.data.data = clone;
				clone.verticesData.add(v.getData());
				clone.verticesDataMap.put(v.getData(), v);
				clone.verticesForID.put(new Integer(v.getID()), v);
				clone.verticesForLabel.put(v.getLabel(), v);
			}
			
			clone.edges = new Vector();
			i = this.edges.iterator();
			while (i.hasNext()) {
				Edge e = (Edge) i.next();
				clone.edges.add(e.clone());
			}

			clone.edgesData = new Vector();
			clone.edgesDataMap = new HashMap();
			clone.edgesSet = new HashSet(clone.edges);
			clone.edgesForID = new HashMap();
			
			i = clone.edges.iterator();
			while (i.hasNext()) {
				Edge e = (Edge) i.next();
				e.data.data = clone;
				clone.edgesData.add(e.getData());
				clone.edgesDataMap.put(e.getData(), e);
				if (!clone.edgesForID.containsKey(new Integer(e.getIDA()))) clone.edgesForID.put(new Integer(e.getIDA()), new HashMap());
				Map m = (Map) clone.edgesForID.get(new Integer(e.getIDA()));
				m.put(new Integer(e.getIDB()), e);

				if (!clone.edgesForID.containsKey(new Integer(e.getIDB()))) clone.edgesForID.put(new Integer(e.getIDB()), new HashMap());
				m = (Map) clone.edgesForID.get(new Integer(e.getIDB()));
				m.put(new Integer(e.getIDA()), e);
			}
			
			clone.selectedVertices = new Vector();
			clone.selectedVerticesData = new Vector();
			clone.selectedVerticesSet = new HashSet();
			// Selections are looked up by id in the clone, so they refer to the cloned objects and
			// not to this graph's.
			i = this.selectedVertices.iterator();
			while (i.hasNext()) {
				Vertex v = (Vertex) clone.verticesForID.get(new Integer(((Vertex) i.next()).getID()));
				clone.selectedVertices.add(v);
				clone.selectedVerticesData.add(v.getData());
				clone.selectedVerticesSet.add(v);
			}
			
			clone.selectedEdges = new Vector();
			clone.selectedEdgesData = new Vector();
			clone.selectedEdgesSet = new HashSet();
			clone.selectedEdgesForID = new HashMap();

			i = this.selectedEdges.iterator();
			while (i.hasNext()) {
				Edge e1 = (Edge) i.next();

				// The edge is found through the clone's edgesForID, which holds the copy for the
				// same endpoint pair.
				Map m = (Map) clone.edgesForID.get(new Integer(e1.getIDA()));
				Edge e2 = (Edge) m.get(new Integer(e1.getIDB()));

				clone.selectedEdges.add(e2);
				clone.selectedEdgesData.add(e2.getData());
				clone.selectedEdgesSet.add(e2);

				if (!clone.selectedEdgesForID.containsKey(new Integer(e2.getIDA()))) clone.selectedEdgesForID.put(new Integer(e2.getIDA()), new HashMap());
				m = (Map) clone.selectedEdgesForID.get(new Integer(e2.getIDA()));
				m.put(new Integer(e2.getIDB()), e2);

				if (!clone.selectedEdgesForID.containsKey(new Integer(e2.getIDB()))) clone.selectedEdgesForID.put(new Integer(e2.getIDB()), new HashMap());
				m = (Map) clone.selectedEdgesForID.get(new Integer(e2.getIDB()));
				m.put(new Integer(e2.getIDA()), e2);
			}
			
			if (this.primarySelectedVertex != null) clone.primarySelectedVertex = (Vertex) clone.verticesForID.get(new Integer(this.primarySelectedVertex.getID()));
			if (this.primarySelectedEdge != null) clone.primarySelectedEdge = (Edge) ((Map) clone.edgesForID.get(new Integer(this.primarySelectedEdge.getIDA()))).get(new Integer(this.primarySelectedEdge.getIDB()));

			clone.file = this.file;
			clone.fileType = this.fileType;
			
			return clone;
		} catch (CloneNotSupportedException cne) {
			// GraphData implements Cloneable, so super.clone does not throw here. The null below
			// is reached only after the handler runs.
			ExceptionHandler.handleException(cne);
		}
		
		return null;
	}
	
	/**
	 * Returns estimated memory usage in bytes.
	 * 
	 * @return estimated memory usage in bytes
	 */
	int getEstimatedMemoryUsage() {
		// A fixed-cost estimate. Example: two vertices labelled "a" and "bc" with one edge and
		// nothing selected give 14 + 16 + 72 + 8 + 36 + 8 = 154.
		int mem = 0;
		
		Iterator i = vertices.iterator();
		while (i.hasNext()) {
			Vertex v = (Vertex) i.next();
			mem += 12 + v.getLabel().length() * 2;
		}
		mem += vertices.size() * 36;
		mem += edges.size() * 8;
		mem += edges.size() * 36;
		mem += selectedVertices.size() * 12;
		mem += selectedEdges.size() * 24;
		
		
		mem += 8;  
		return mem;
	}
	
	/**
	 * Returns <code>true</code> if this graph holds the same data. False otherwise.
	 * 
	 * @see java.lang.Cloneable
	 * @see #clone
	 */
	public boolean equals(Object o) {
		// Compares vertices, edges, both selections, the primaries and file. fileType and dirty
		// are not compared. Vector equality is ordered, so the same graph built in another order
		// is unequal.
		if (o == null || !o.getClass().equals(this.getClass())) return false;
		
		GraphData g = (GraphData) o;
		if (
				this.vertices.equals(g.vertices) && 
				this.edges.equals(g.edges) &&
			
				this.selectedVertices.equals(g.selectedVertices) &&
				this.selectedEdges.equals(g.selectedEdges) &&
				
				((this.primarySelectedVertex == null && g.primarySelectedVertex == null) || 
				 (this.primarySelectedVertex != null && this.primarySelectedVertex.equals(g.primarySelectedVertex))) &&
					 
				((this.primarySelectedEdge == null && g.primarySelectedEdge == null) || 
				 (this.primarySelectedEdge != null && this.primarySelectedEdge.equals(g.primarySelectedEdge))) &&
				
				(this.file == null ? g.file == null : this.file.equals(g.file))
				) return true;
		
		return false;
	}

	/**
	 * Returns <code>true</code> if this graph has the same order and the same adjacency matrix as the specified <code>data</code>. False otherwise.
	 */
	public synchronized boolean sameStructure(GraphData data) {
		synchronized (data) {
			// Locks this graph, then data, while both matrices are built. Cells are compared by
			// position, so both graphs must list their vertices in the same order. The same graph
			// with its vertices in another order compares unequal.
			if (data.getOrder() != this.getOrder()) return false;
			
			int[][] adjA = adjacencyMatrix();
			int[][] adjB = data.adjacencyMatrix();
			
			for (int i = 0; i < adjA.length; i++)
				for (int j = 0; j < adjA.length; j++)
					if (adjA[i][j] != adjB[i][j]) return false;
			
			return true;
		}
	}

	/**
	 * Returns <code>String</code> expression.
	 */
	public String toString() {
		return new StringBuffer("scg.ac.ni.pmf.newgraph.graphdata.GraphData[")
		.append("Vertices = ").append(vertices)
		.append(", Edges = ").append(edges)
		.append(", SelectedVertices = ").append(selectedVertices)
		.append(", SelectedEdges = ").append(selectedEdges)
		.append(", PrimarySelectedVertex = ").append(primarySelectedVertex)
		.append(", PrimarySelectedEdge = ").append(primarySelectedEdge)
		.append(", FileName = ").append(getFileName())
		.append("]").toString();
	}
	
	/**
	 * Returns hash code. If file is associated with graph the <code> filename.hashCode()</code> is returned. Otherwise java.lang.Object.hashCode() is returned.
	 */
	public int hashCode() {
		// Depends on the file name only, so setFile changes the hash. A GraphData held in a
		// hash-based collection must not be given a new file.
		if (getFileName() != null) return getFileName().hashCode();
		return super.hashCode();
	}
}
