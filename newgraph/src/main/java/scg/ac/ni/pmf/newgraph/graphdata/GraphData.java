/*
 * Keeps everything about one graph except its drawing: vertices, edges, the vertex and edge
 * selection with a primary element of each, weight values per vertex and edge, and the file it
 * belongs to. It also answers graph queries such as degree, adjacency and Laplacian matrices,
 * distances and components. Each vertex and edge sits at once in several parallel collections:
 * ordered vectors of objects and of their data views, a data-to-object map, a hash set, and maps
 * keyed by id, with edges indexed from both endpoint ids. Every method that adds or removes an
 * element must update all of these together. Public methods hand out VertexData and EdgeData
 * views, while package methods work on Vertex and Edge objects and mostly delegate to the
 * overloads taking int ids. Deleting a vertex also removes its incident edges, selection entries,
 * primary marks and weight values, and clone rebuilds every index around copied elements.
 */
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
import java.util.TreeMap;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;

/**
 * The holder of all the data regarding to a graph, except for the visual representation.
 */
public final class GraphData implements Cloneable, Serializable {
	
    
/* GraphData.vertex_management */
/* Management of the graph vertices. */
    protected Vector vertices = new Vector();
    /**
     * Holds each vertex's VertexData in the same order as vertices, so vertices() enumerates views
     * in creation order. verticesDataMap maps a view back to its Vertex, verticesSet gives fast
     * membership and verticesForID keys vertices by Integer id. createVertex, deleteVertex, clone
     * and clear update all of these together.
     */
    protected Vector verticesData = new Vector();
    protected HashMap verticesDataMap = new HashMap();
    protected HashSet verticesSet = new HashSet();
    /**
     * No id is stored twice here: the id-taking createVertex overloads check this map first, and
     * the automatic overload picks an id above every id in use.
     */
    protected HashMap verticesForID = new HashMap();
    /** Key is the vertex label; every unlabelled vertex shares the empty label. */
    protected HashMap verticesForLabel = new HashMap();
    
    /**
     * Package-level counterpart of vertices(): it enumerates the Vertex objects themselves rather
     * than their data views, in creation order.
     */
    synchronized Enumeration verticesO() {
        return vertices.elements();
    }
    
    public synchronized Enumeration vertices() {
        return verticesData.elements();
    }
    
    /**
     * The order of the graph is the number of vertices; vertices and verticesData always have the
     * same size.
     */
    public synchronized int getOrder() {
        return vertices.size();
    }
    
    /**
     * Never fails on ids: getFirstAvailableID returns a value above every id in use, so the id map
     * cannot already contain it. The new vertex starts with the empty label and is appended to
     * every vertex collection.
     */
    synchronized Vertex createVertex(float x, float y) {
        // determine id
        int id = getFirstAvailableID();
        
        // create and add
        Vertex v = new Vertex(id,this);
        v.setX(x);
        v.setY(y);
        v.setLabel("");
        // Both vectors are appended at the same moment, so position i in vertices and in
        // verticesData is the same vertex; getIndex and the matrix methods count positions in
        // vertices.
        vertices.add(v);
        verticesData.add(v.getData());
        verticesDataMap.put(v.getData(),v);
        verticesSet.add(v);
        verticesForID.put(new Integer(v.getID()), v);
        verticesForLabel.put(v.getLabel(), v);
        
        return v;
    }
    
    /**
     * Unlike createVertex(float, float), the caller picks the id; an id already in use throws
     * DuplicateIDException before anything is added. The vertex gets no label.
     */
    synchronized Vertex createVertex(int id, float x, float y) throws DuplicateIDException {
        try {
            // Passing null as the label delegates all id checking and storing to the four-argument
            // overload.
            return createVertex(id, x, y, null);
        } catch (DuplicateLabelException e) {
            // a null label is never a duplicate
            return null;
        }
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
        // Both checks run before anything is stored, so when either exception is thrown every
        // collection is left as it was.
        if (verticesForID.containsKey(new Integer(id))) throw new DuplicateIDException();
        if (verticesForLabel.containsKey(label)) throw new DuplicateLabelException();
        
        if (label == null) label = "";
        
        // create and add
        Vertex v = new Vertex(id,this);
        v.setX(x);
        v.setY(y);
        // The label is stored after null has been replaced by the empty string, so the label map
        // key below is never null when it comes from this method.
        v.setLabel(label);
        vertices.add(v);
        verticesData.add(v.getData());
        verticesDataMap.put(v.getData(),v);
        verticesSet.add(v);
        verticesForID.put(new Integer(v.getID()), v);
        verticesForLabel.put(v.getLabel(), v);
       
        return v;
    }
    
    /**
     * Returns null for an id that no vertex has, rather than throwing.
     */
    public synchronized VertexData getVertex(int id) {
        Vertex vertex = (Vertex)verticesForID.get(new Integer(id));
        if (vertex == null) return null;
        else return vertex.getData();
    }
    
    synchronized Vertex getVertexO(int id) {
        return (Vertex)verticesForID.get(new Integer(id));
    }
    
	/**
	 * Returns <code>VertexData</code> for the vertex with <code>label</code>.
	 * 
	 * @param label label of the vertex
	 */
	public synchronized VertexData getVertex(String label) {
		// Exact, case-sensitive lookup through String keys; passing the empty string finds the
		// vertex currently registered under the empty label.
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
	 * Sets new <CODE>label</CODE> to vertex with <CODE>id</CODE>.
	 * If <code>label</code> already belongs to another vertex throws <code>DuplicateLabelException</code>.
	 * If <code>label</code> is <code>null</code> throws <code>IllegalArgumentException</code>.
	 * 
	 * @param id id of the vertex to re-label
	 * @param label new vertex label
	 */
	synchronized void labelVertex(int id, String label) throws DuplicateLabelException {
		// An unknown id returns without any change. Relabelling to the current label returns
		// before the null and duplicate checks, so it never throws; since equals(null) is false, a
		// null label still reaches the IllegalArgumentException below.
		Vertex v = getVertexO(id);
		if (v == null) return;
		
		if (v.getLabel().equals(label)) return;
		
		if (label == null) throw new IllegalArgumentException("label must not be null");
		if (verticesForLabel.containsKey(label)) throw new DuplicateLabelException();
		
		// The old key is removed before the new one is put, so after a relabel the vertex is
		// indexed under exactly its new label.
		verticesForLabel.remove(v.getLabel());
		v.setLabel(label);
		verticesForLabel.put(v.getLabel(), v);
	}
    
    /**
     * Translates a public data view back to the internal Vertex; a view not registered in
     * verticesDataMap gives null.
     */
    synchronized Vertex getVertex(VertexData vertexData) {
        return (Vertex)verticesDataMap.get(vertexData);
    }
    
    public synchronized int getIndex(VertexData vertexData) {
        // Returns the vertex's position in creation order, or -1 when the view is unknown, because
        // indexOf of null or of an absent element is -1.
        return vertices.indexOf(getVertex(vertexData));
    }
    
    synchronized int getIndex(Vertex vertex) {
        return vertices.indexOf(vertex);
    }
    
    /**
     * Sets an absolute position; an unknown id is ignored.
     */
    synchronized void moveVertex(int id, float x, float y) {
        Vertex v = getVertexO(id);
        if (v == null) return;
        v.setX(x);
        v.setY(y);
    }
    
    /**
     * Shifts by an offset instead of setting a position: a vertex at (10, 5) moved by dx = 3, dy =
     * -2 ends at (13, 3). An unknown id is ignored.
     */
    synchronized void moveVertexFor(int id, float dx, float dy) {
        Vertex v = getVertexO(id);
        if (v == null) return;
        v.setX(v.getX() + dx);
        v.setY(v.getY() + dy);    
    }
    
    /**
     * Removes the vertex with every trace of it: incident edges from all edge collections, edge
     * selection and weights, the id entries in both adjacency maps, its own weights, its selection
     * entries, and any primary mark. An unknown id returns without change.
     */
    synchronized void deleteVertex(int id) {
        Vertex v = getVertexO(id);
        if (v == null) return;
        
        // check primary selection
        if (primarySelectedEdge != null)
            if (primarySelectedEdge.isIncident(v))
                primarySelectedEdge = null;
        
        // delete edges
        Iterator iter = edges.iterator();
        // Removing through the iterator lets the edges vector shrink while it is being scanned;
        // each incident edge's weights are removed while its data view is still known, then the
        // edge leaves every other edge and edge-selection collection.
        while (iter.hasNext()) {
            Edge edge = (Edge)iter.next();
            if ((edge.getIDA() == v.getID()) || (edge.getIDB() == v.getID())) {
                iter.remove();
                removeWeights(edge.getData());
                edgesData.remove(edge.getData());
                edgesDataMap.remove(edge.getData());
                edgesSet.remove(edge);
                selectedEdges.remove(edge);
                selectedEdgesData.remove(edge.getData());
                selectedEdgesSet.remove(edge);
            }
        }
        
        // delete edges in the maps
        edgesForID.remove(new Integer(v.getID()));
        // The vertex's own adjacency entry was dropped just above; this loop then removes its id
        // from each neighbour's inner map so no remaining map still points at a deleted edge.
        iter = edgesForID.values().iterator();
        while (iter.hasNext()) {
            Map m = (Map)iter.next();
            m.remove(new Integer(v.getID()));
        }
        // Same two-step cleanup for the selected-edge index; inner maps here may be empty, which
        // the loop handles.
        selectedEdgesForID.remove(new Integer(v.getID()));
        iter = selectedEdgesForID.values().iterator();
        while (iter.hasNext()) {
            Map m = (Map)iter.next();
            m.remove(new Integer(v.getID()));
        }     
        
        // delete vertex
        removeWeights(v.getData());
        // The vertex leaves every vertex collection, including the label map, only after its edges
        // are gone.
        vertices.remove(v);
        verticesData.remove(v.getData());
        verticesDataMap.remove(v.getData());
        verticesSet.remove(v);
        verticesForID.remove(new Integer(v.getID()));
        verticesForLabel.remove(v.getLabel());
        
        // check selection
        selectedVertices.remove(v);
        // Unlike removeFromSelection, this path does not pass the primary mark to another selected
        // vertex; the primary is set to null below if it was this vertex.
        selectedVerticesData.remove(v.getData());
        selectedVerticesSet.remove(v);
        
        // check primary selection
        if (v.equals(primarySelectedVertex))
            primarySelectedVertex = null;
    }
    
    synchronized void deleteVertex(Vertex v) {
        // Delegates by id, so a Vertex object from another graph that happens to share an id
        // deletes this graph's vertex with that id.
        deleteVertex(v.getID());
    }
    
/* GraphData.edge_management */
/* Management of graph edges. */
    protected Vector edges = new Vector();
    /**
     * Parallel to the edges vector in the same way the vertex collections are: data views in the
     * same order, a view-to-Edge map and a membership set.
     */
    protected Vector edgesData = new Vector();
    protected HashMap edgesDataMap = new HashMap();
    protected HashSet edgesSet = new HashSet();
    /**
     * Maps each endpoint id to an inner map from the other endpoint id to the Edge. Every edge is
     * entered under both endpoints, so a lookup works in either order; deleteEdge empties inner
     * maps but leaves them in place.
     */
    protected HashMap edgesForID = new HashMap();
    
    Enumeration edgesO() {
        return edges.elements();
    }
    
    public Enumeration edges() {
        return edgesData.elements();
    }
    
    public int getNumberOfEdges() {
        return edges.size();
    }
    
    /**
     * Returns null and adds nothing for a loop (idA equal to idB), for a pair already joined in
     * either direction, or when either id has no vertex. For example, with edge (1, 3) present,
     * createEdge(3, 1, 1) returns null. The multiplicity is stored as passed.
     */
    synchronized Edge createEdge(int idA, int idB, int multiplicity) {
        // check vertices
        if (idA == idB) return null;
        if (getEdge(idA, idB) != null) return null;
        if (!verticesForID.containsKey(new Integer(idA))) return null;
        if (!verticesForID.containsKey(new Integer(idB))) return null;
        
        // create and add
        Edge e = new Edge(idA, idB, multiplicity, this);
        edges.add(e);
        edgesData.add(e.getData());
        edgesDataMap.put(e.getData(),e);
        edgesSet.add(e);
        // The inner maps are created lazily the first time an id becomes an endpoint; writing both
        // directions keeps the adjacency index symmetric.
        if (edgesForID.get(new Integer(idA)) == null)
            edgesForID.put(new Integer(idA), new HashMap());
        Map m = (Map)edgesForID.get(new Integer(idA));
        m.put(new Integer(idB), e);
        if (edgesForID.get(new Integer(idB)) == null)
            edgesForID.put(new Integer(idB), new HashMap());
        m = (Map)edgesForID.get(new Integer(idB));
        m.put(new Integer(idA), e);
        
        return e;
    }
    
    synchronized Edge createEdge(int idA, int idB) {
        // Plain edges get multiplicity 1.
        return createEdge(idA, idB, 1);
    }
    
    synchronized Edge createEdge(Vertex va, Vertex vb, int multiplicity) {
        return createEdge(va.getID(), vb.getID(), multiplicity);
    }
    
    synchronized Edge createEdge(Vertex va, Vertex vb) {
        return createEdge(va, vb, 1);
    }
    
    /**
     * Unknown pairs are ignored; values below 1 are raised to 1, so 0 or -3 becomes 1 while 4 is
     * kept. The value is written straight into the edge's data object.
     */
    synchronized void setEdgeMultiplicity(int idA, int idB, int multiplicity) {
        Edge edge = getEdge(idA, idB);
        if (edge == null) return;
        if (multiplicity < 1) multiplicity = 1;
        edge.data.multiplicity = multiplicity;
    }
    
    /**
     * Because createEdge registers both directions, getEdge(2, 5) and getEdge(5, 2) return the
     * same edge.
     */
    synchronized Edge getEdge(int idA, int idB) {
        Map m = (Map)edgesForID.get(new Integer(idA));
        if (m == null) return null;
        else return (Edge)m.get(new Integer(idB));
    }
    
    synchronized Edge getEdge(EdgeData edgeData) {
        return (Edge)edgesDataMap.get(edgeData);
    } 
    
    /**
     * Public form of the lookup that returns the edge's data view, or null when the two vertices
     * are not adjacent.
     */
    public synchronized EdgeData getEdge(VertexData va, VertexData vb) {
        Edge edge = getEdge(va.getID(), vb.getID());
        if (edge == null) return null;
        else return edge.getData();
    }
    
    public synchronized int getIndex(EdgeData edgeData) {
        return edges.indexOf(getEdge(edgeData));
    }
    
    synchronized int getIndex(Edge edge) {
        return edges.indexOf(edge);
    }
    
    /**
     * Adjacency is symmetric here because it relies on the symmetric getEdge lookup.
     */
    public boolean isAdjanced(int idA, int idB) {
        if (getEdge(idA, idB) != null)
            return true;
        else
            return false;
    }
    
    public boolean isAdjanced(VertexData va, VertexData vb) {
        return isAdjanced(va.getID(), vb.getID());
    }
    
    boolean isAdjanced(Vertex va, Vertex vb) {
        return isAdjanced(va.getID(), vb.getID());
    }
    
    /**
     * Three outcomes: a set of EdgeData for an id that has an adjacency entry (possibly empty
     * after its edges were deleted), an empty set for a known vertex that never had an edge, and
     * null for an unknown id.
     */
    synchronized Set getIncident(int id) {
        if (edgesForID.containsKey(new Integer(id))) {
            Set s = new HashSet();
            Iterator i = ((Map)edgesForID.get(new Integer(id))).values().iterator();
            while (i.hasNext()) {
                Edge e = (Edge)i.next();
                s.add(e.getData());
            }
            return s;
        }
        else if (verticesForID.containsKey(new Integer(id))) return new HashSet();
        return null;
    }
    
    /**
     * Same three outcomes as getIncident but with Edge objects; the result is a new HashSet, so
     * changing it does not touch the adjacency maps.
     */
    synchronized Set getIncidentO(int id) {
        if (edgesForID.containsKey(new Integer(id)))
            return new HashSet(((Map)edgesForID.get(new Integer(id))).values());
        else if (verticesForID.containsKey(new Integer(id))) return new HashSet();
        return null;
    }
    
    synchronized Set getIncident(Vertex v) {
        // Vertex-object form that returns Edge objects through getIncidentO.
        return getIncidentO(v.getID());
    }
    
    /**
     * Edges not registered in edgesSet are ignored. An edge in edgesSet always has both inner
     * adjacency maps, so those lookups are not null-checked, while the selected-id maps exist only
     * once some edge at that vertex was selected, hence the null checks below.
     */
    synchronized void deleteEdge(Edge edge) {
        // check
        if (!edgesSet.contains(edge)) return;
        
        // delete edge
        removeWeights(edge.getData());
        edges.remove(edge);
        edgesData.remove(edge.getData());
        edgesDataMap.remove(edge.getData());
        edgesSet.remove(edge);
        Map m = (Map)edgesForID.get(new Integer(edge.getIDA()));
        m.remove(new Integer(edge.getIDB()));
        m = (Map)edgesForID.get(new Integer(edge.getIDB()));
        m.remove(new Integer(edge.getIDA()));
        
        // check selection
        selectedEdges.remove(edge);
        selectedEdgesData.remove(edge.getData());
        selectedEdgesSet.remove(edge);
        // Removing from both directions keeps the selected-edge index symmetric like edgesForID.
        m = (Map)selectedEdgesForID.get(new Integer(edge.getIDA()));
        if (m != null) m.remove(new Integer(edge.getIDB()));
        m = (Map)selectedEdgesForID.get(new Integer(edge.getIDB()));
        if (m != null) m.remove(new Integer(edge.getIDA()));
        
        // check primary selection
        if ((primarySelectedEdge != null) && (primarySelectedEdge.equals(edge)))
            primarySelectedEdge = null;
    }
    
    synchronized void deleteEdge(int idA, int idB) {
        // Unknown pairs return silently; the pair may be given in either order.
        Edge edge = getEdge(idA, idB);
        if (edge == null) return;
        deleteEdge(edge);
    }
    
    synchronized void deleteEdge(Vertex va, Vertex vb) {
        deleteEdge(va.getID(), vb.getID());
    }
    
/* GraphData.vertex_selection */
/* Maintenance of the vertex selection. */
    private Vector selectedVertices = new Vector();
    /**
     * selectedVertices keeps selection order, which decides which vertex becomes primary when the
     * primary is unselected; the parallel data vector and set mirror it.
     */
    private Vector selectedVerticesData = new Vector();
    private HashSet selectedVerticesSet = new HashSet();
    
    Enumeration selectedVerticesO() {
        return selectedVertices.elements();
    }
    
    public Enumeration selectedVertices() {
        return selectedVerticesData.elements();
    }
    
    public boolean isSelected(int id) {
    	// For an unknown id the map gives null, and the set never holds null because
    	// addToSelection stores only vertices it found, so the answer is false.
    	return selectedVerticesSet.contains(verticesForID.get(new Integer(id)));
    }
    
    public boolean isSelected(VertexData v) {
        return selectedVerticesSet.contains(verticesForID.get(new Integer(v.getID())));
    }
    
    boolean isSelected(Vertex v) {
        return selectedVerticesSet.contains(verticesForID.get(new Integer(v.getID())));
    }
    
    public int getSelectedVerticesNo() {
        return selectedVerticesSet.size();
    }
    
    /**
     * Unknown ids and already selected vertices are ignored, so a vertex appears once in each
     * selection collection. The first vertex selected while no primary exists becomes the primary.
     */
    synchronized void addToSelection(int id) {
        Vertex v = (Vertex)verticesForID.get(new Integer(id));
        if (v == null) return;
        if (selectedVerticesSet.contains(v)) return;
        
        selectedVertices.add(v);
        selectedVerticesData.add(v.getData());
        selectedVerticesSet.add(v);
        
        // check primary selection
        if (primarySelectedVertex == null) primarySelectedVertex = v;
    }
    
    synchronized void addToSelection(Vertex v) {
        addToSelection(v.getID());
    }
    
    synchronized void addToSelection(VertexData v) {
        addToSelection(v.getID());
    }
    
    /**
     * Replaces the vertex selection and clears the primary vertex first. Only Vertex objects are
     * taken; VertexData and any other elements in the collection are skipped.
     */
    synchronized void setSelectedVertices(Collection elements) {
        clearVertexSelection();
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Vertex) addToSelection((Vertex)o);
        }
    }
    
    /**
     * When the primary vertex is unselected, the earliest remaining selected vertex takes over.
     * Example: selected in order 4, 7, 9 with primary 7; removing 7 makes 4 the primary, and
     * removing the last one clears it.
     */
    synchronized void removeFromSelection(int id) {
        Vertex v = (Vertex)verticesForID.get(new Integer(id));
        if (v == null) return;
        if (!selectedVerticesSet.contains(v)) return;
        
        selectedVertices.remove(v);
        selectedVerticesData.remove(v.getData());
        selectedVerticesSet.remove(v);
        
        // check primary selection
        if ((primarySelectedVertex != null) && (primarySelectedVertex.getID() == v.getID())) {
            if (selectedVertices.size() > 0)
                primarySelectedVertex = (Vertex)selectedVertices.elementAt(0);
            else
                primarySelectedVertex = null;
        }    
    }
    
    synchronized void removeFromSelection(Vertex v) {
        removeFromSelection(v.getID());
    }    
    
    synchronized void removeFromSelection(VertexData v) {
        removeFromSelection(v.getID());
    }    
    
    /**
     * Clears only the vertex side; edge selection and the primary edge are untouched.
     */
    synchronized void clearVertexSelection() {
        selectedVertices.clear();
        selectedVerticesData.clear();
        selectedVerticesSet.clear();
        primarySelectedVertex = null;
    }
    
    /**
     * Joins the given vertex to every selected vertex with multiplicity 1. createEdge skips the
     * vertex itself and existing pairs, so with 2 and 5 selected, connecting 5 adds only edge 5-2.
     */
    synchronized void connectToSelection(int id) {
        Enumeration e = selectedVertices.elements();
        while(e.hasMoreElements()) {
            Vertex v = (Vertex)e.nextElement();
            createEdge(id, v.getID(), 1);
        }      
    }
    
    synchronized void connectToSelection(Vertex v) {
        connectToSelection(v.getID());
    }
   
    synchronized void connectToSelection(VertexData v) {
        connectToSelection(v.getID());
    }
    
    /**
     * Moves every selected vertex, then the endpoints of selected edges that are not themselves
     * selected, so dragging a selection that holds only edges still moves their vertices.
     */
    synchronized void moveSelection(float dx, float dy) {
        Enumeration vertexEnum = selectedVertices.elements();
        while (vertexEnum.hasMoreElements()) {
            Vertex v = (Vertex)vertexEnum.nextElement();
            moveVertexFor(v.getID(), dx, dy);
        }
        
        // Records endpoints already shifted, so a vertex shared by two selected edges moves once.
        // Example: edges (1,2) and (2,3) selected with no vertex selected shifts vertices 1, 2 and
        // 3 once each.
        HashSet moved = new HashSet();
        Enumeration edgeEnum = selectedEdges.elements();
        while (edgeEnum.hasMoreElements()) {
            Edge edge = (Edge)edgeEnum.nextElement();
            if ((!edge.getVertexA().isSelected()) && (!moved.contains(edge.getVertexA()))) {
                moveVertexFor(edge.getIDA(), dx, dy);
                moved.add(edge.getVertexA());
            }
            if ((!edge.getVertexB().isSelected()) && (!moved.contains(edge.getVertexB()))) {
                moveVertexFor(edge.getIDB(), dx, dy);
                moved.add(edge.getVertexB());
            }
        }
    }
    
    synchronized void deleteSelectedVertices() {
        // Iterates over a copy because deleteVertex removes each vertex from selectedVertices
        // during the loop.
        Enumeration e = new Vector(selectedVertices).elements();
        while (e.hasMoreElements()) {
            Vertex v = (Vertex)e.nextElement();
            deleteVertex(v);
        }
    }
    
/* GraphData.edge_selection */
/* Maintenance of the edge selection. */
    private Vector selectedEdges = new Vector();
    /**
     * Edge selection mirrors the vertex selection: ordered vector for choosing the next primary,
     * parallel data vector and set.
     */
    private Vector selectedEdgesData = new Vector();
    private HashSet selectedEdgesSet = new HashSet();
    /**
     * Holds the same symmetric id-to-id layout as edgesForID, but only for selected edges.
     */
    private HashMap selectedEdgesForID = new HashMap();
    
    Enumeration selectedEdgesO() {
        return selectedEdges.elements();
    }
    
    public Enumeration selectedEdges() {
        return selectedEdgesData.elements();
    }
    
    public synchronized boolean isSelected(int idA, int idB) {
        // The symmetric index makes the pair order irrelevant.
        Map m = (Map)selectedEdgesForID.get(new Integer(idA));
        if (m == null) return false;
        else return m.containsKey(new Integer(idB));
    }
    
    public boolean isSelected(EdgeData e) {
        return isSelected(e.getIDA(), e.getIDB());
    }
    
    public boolean isSelected(VertexData va, VertexData vb) {
        return isSelected(va.getID(), vb.getID());
    }
    
    boolean isSelected(Edge e) {
        return isSelected(e.getIDA(), e.getIDB());
    }
    
    public int getSelectedEdgesNo() {
        return selectedEdgesSet.size();
    }
    
    /**
     * Empty only when neither a vertex nor an edge is selected.
     */
    public boolean isSelectionEmpty() {
        if ((getSelectedVerticesNo() == 0) && (getSelectedEdgesNo() == 0)) return true;
        else return false;
    }    
    
    /**
     * Missing pairs and already selected edges are ignored. The edge is registered in the
     * selected-id index under both endpoints, and the first edge selected while no primary edge
     * exists becomes the primary.
     */
    synchronized void addToSelection(int idA, int idB) {
        Edge edge = getEdge(idA, idB);
        if (edge == null) return;
        if (selectedEdgesSet.contains(edge)) return;
        
        selectedEdges.add(edge);
        selectedEdgesData.add(edge.getData());
        selectedEdgesSet.add(edge);
        
        // integrate into idmap
        if (!selectedEdgesForID.containsKey(new Integer(edge.getIDA())))
            selectedEdgesForID.put(new Integer(edge.getIDA()), new HashMap());
        Map m = (Map)selectedEdgesForID.get(new Integer(edge.getIDA()));
        m.put(new Integer(edge.getIDB()), edge);
        
        // integrate into idmap
        if (!selectedEdgesForID.containsKey(new Integer(edge.getIDB())))
            selectedEdgesForID.put(new Integer(edge.getIDB()), new HashMap());
        m = (Map)selectedEdgesForID.get(new Integer(edge.getIDB()));
        m.put(new Integer(edge.getIDA()), edge);
        
        // check primary selection
        if (primarySelectedEdge == null) primarySelectedEdge = edge;
    }
    
    synchronized void addToSelection(Edge edge) {
        addToSelection(edge.getIDA(), edge.getIDB());
    }
    
    synchronized void addToSelection(EdgeData edge) {
        addToSelection(edge.getIDA(), edge.getIDB());
    }    
    
    synchronized void addToSelection(Vertex va, Vertex vb) {
        addToSelection(va.getID(), vb.getID());
    }
    
    synchronized void setSelectedEdges(Collection elements) {
        // Replaces the edge selection and clears the primary edge first; only Edge objects are
        // taken from the collection.
        clearEdgeSelection();
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Edge) addToSelection((Edge)o);
        }
    }
    
    /**
     * Missing or unselected edges are ignored. The id maps are created if absent before removing,
     * so both endpoint keys exist afterwards, possibly with empty inner maps. If this was the
     * primary edge, the first remaining selected edge becomes primary, or none.
     */
    synchronized void removeFromSelection(int idA, int idB) {
        Edge edge = getEdge(idA, idB);
        if (edge == null) return;
        if (!selectedEdgesSet.contains(edge)) return;
        
        selectedEdges.remove(edge);
        selectedEdgesData.remove(edge.getData());
        selectedEdgesSet.remove(edge);
        
        // remove from idmap
        if (!selectedEdgesForID.containsKey(new Integer(edge.getIDA())))
            selectedEdgesForID.put(new Integer(edge.getIDA()), new HashMap());
        Map m = (Map)selectedEdgesForID.get(new Integer(edge.getIDA()));
        m.remove(new Integer(edge.getIDB()));    
        
        // remove from idmap
        if (!selectedEdgesForID.containsKey(new Integer(edge.getIDB())))
            selectedEdgesForID.put(new Integer(edge.getIDB()), new HashMap());
        m = (Map)selectedEdgesForID.get(new Integer(edge.getIDB()));
        m.remove(new Integer(edge.getIDA()));  
        
        // check primary selection
        if (edge == primarySelectedEdge) {
            if (selectedEdges.size() > 0)
                primarySelectedEdge = (Edge)selectedEdges.elementAt(0);
            else
                primarySelectedEdge = null;
        }
    }
    
    synchronized void removeFromSelection(Edge edge) {
        removeFromSelection(edge.getIDA(), edge.getIDB());
    }
    
    synchronized void removeFromSelection(EdgeData edge) {
        removeFromSelection(edge.getIDA(), edge.getIDB());
    }
    
    synchronized void clearEdgeSelection() {
        // Clears only the edge side; vertex selection and the primary vertex are untouched.
        selectedEdges.clear();
        selectedEdgesData.clear();
        selectedEdgesSet.clear();
        selectedEdgesForID.clear();
        primarySelectedEdge = null;
    }
    
    synchronized void deleteSelectedEdges() {
        // Works on a copy because deleteEdge removes each edge from selectedEdges while the loop
        // runs.
        Enumeration e = new Vector(selectedEdges).elements();
        while (e.hasMoreElements()) {
            Edge edge = (Edge)e.nextElement();
            deleteEdge(edge);
        }
    }    
    
/* GraphData.general_selection */
/* Management for both edge and vertex selection. */
    
    synchronized void clearSelection() {
        // Clears both selections and both primary marks.
        clearEdgeSelection();
        clearVertexSelection();
    }
    
    synchronized void selectAll() {
        // Each setter clears first and then adds in creation order, so the first vertex and the
        // first edge become the primaries.
        setSelectedVertices(vertices);
        setSelectedEdges(edges);
    }
    
    synchronized Element getElement(ElementData elementData) {
        // Returns the internal element for a data view, or null for another ElementData type or a
        // view this graph does not know.
        if (elementData instanceof VertexData) return getVertex((VertexData)elementData);
        else if (elementData instanceof EdgeData) return getEdge((EdgeData)elementData);
        return null;
    }
    
    synchronized void setSelection(Collection elements) {
        // Clearing both selections before adding means the first recognised vertex and edge in the
        // collection become the primaries.
        clearSelection();
        addToSelection(elements);
    }
    
    synchronized void addToSelection(Collection elements) {
        // Accepts a mix of Vertex, VertexData, Edge and EdgeData, each routed to its own overload;
        // other objects are skipped without error.
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Vertex) addToSelection((Vertex)o);
            else if (o instanceof VertexData) addToSelection((VertexData)o);
            else if (o instanceof Edge) addToSelection((Edge)o);
            else if (o instanceof EdgeData) addToSelection((EdgeData)o);
        }
    }
    
    synchronized void removeFromSelection(Collection elements) {
        // Same four accepted types as addToSelection(Collection); other objects are skipped.
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Vertex) removeFromSelection((Vertex)o);
            else if (o instanceof VertexData) removeFromSelection((VertexData)o);
            else if (o instanceof Edge) removeFromSelection((Edge)o);
            else if (o instanceof EdgeData) removeFromSelection((EdgeData)o);
        }
    }
    
    synchronized void addToSelection(Element element) {
        if (element instanceof Vertex) addToSelection((Vertex)element);
        else if (element instanceof Edge) addToSelection((Edge)element);
    }
    
    synchronized void addToSelection(ElementData element) {
        // Data views are resolved by id, so a view from another graph selects this graph's element
        // with the same id or pair.
        if (element instanceof VertexData) addToSelection(((VertexData)element).getID());
        else if (element instanceof EdgeData)
            addToSelection(((EdgeData)element).getIDA(), ((EdgeData)element).getIDB());
    }
    
    synchronized void removeFromSelection(Element element) {
        if (element instanceof Vertex) removeFromSelection((Vertex)element);
        else if (element instanceof Edge) removeFromSelection((Edge)element);    
    }
    
    synchronized void removeFromSelection(ElementData element) {
        if (element instanceof VertexData) removeFromSelection((VertexData)element);
        else if (element instanceof EdgeData) removeFromSelection((EdgeData)element);   
    }   
    
    synchronized boolean isSelected(Collection elements) {
        // True only if every recognised element is selected; unrecognised objects are skipped, so
        // an empty collection or one with no recognised elements gives true.
        Iterator iter = elements.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            if (o instanceof Vertex) {
                if (!isSelected((Vertex)o)) return false;
            }
            else if (o instanceof VertexData) {
                if (!isSelected((VertexData)o)) return false;
            }
            else if (o instanceof Edge) {
                if (!isSelected((Edge)o)) return false;
            }
            else if (o instanceof EdgeData) {
                if (!isSelected((EdgeData)o)) return false;
            }
        }
        return true;
    }
    
/* GraphData.primary_selection */
/* Management of the primary selection. */
    private Vertex primarySelectedVertex = null;
    /**
     * Each method here that sets a primary also selects that element, and each path that unselects
     * or deletes it either passes the mark on or clears it.
     */
    private Edge primarySelectedEdge = null;  
    
    public VertexData getPrimarySelectedVertex() {
        if (primarySelectedVertex == null) return null;
        else return primarySelectedVertex.getData();
    }    
    
    /**
     * Matches by id, so it is false for every id when no primary vertex exists.
     */
    public boolean isPrimarySelected(int id) {
        if (primarySelectedVertex == null) return false;
        if (primarySelectedVertex.getID() == id) return true;
        return false;
    }
    
    public boolean isPrimarySelected(VertexData vertex) {
        return isPrimarySelected(vertex.getID());
    }
    
    public boolean isPrimarySelected(Vertex vertex) {
        return isPrimarySelected(vertex.getID());
    }    
    
    Vertex getPrimarySelectedVertexO() {
        return primarySelectedVertex;
    }
    
    /**
     * Selecting first lets addToSelection run its usual checks; the explicit assignment then
     * overrides whatever primary it kept. An unknown id leaves both selection and primary
     * unchanged.
     */
    synchronized void setPrimarySelectedVertex(int id) {
        Vertex v = (Vertex) verticesForID.get(new Integer(id));
        if (v == null) return;
        addToSelection(v.getID());
        primarySelectedVertex = v;
    }    
    
    synchronized void setPrimarySelectedVertex(Vertex v) {
        setPrimarySelectedVertex(v.getID());
    }    
    
    synchronized void clearPrimarySelectedVertex() {
        primarySelectedVertex = null;
    }    
    
    public EdgeData getPrimarySelectedEdge() {
        if (primarySelectedEdge == null) return null;
        else return primarySelectedEdge.getData();
    }    
    
    /**
     * Matches in both orientations, so (3,8) and (8,3) identify the same primary edge.
     */
    public boolean isPrimarySelected(int idA, int idB) {
        if (primarySelectedEdge == null) return false;
        if (((primarySelectedEdge.getIDA() == idA) && (primarySelectedEdge.getIDB() == idB)) ||
            ((primarySelectedEdge.getIDA() == idB) && (primarySelectedEdge.getIDB() == idA)))
            return true;
        return false;
    }
    
    public boolean isPrimarySelected(EdgeData edge) {
        return isPrimarySelected(edge.getIDA(), edge.getIDB());
    }
    
    public boolean isPrimarySelected(Edge edge) {
        return isPrimarySelected(edge.getIDA(), edge.getIDB());
    }    
    
    public boolean isPrimarySelected(ElementData element) {
        // Dispatches on the runtime type; any other ElementData gives false.
        if (element instanceof VertexData) return isPrimarySelected((VertexData)element);
        else if (element instanceof EdgeData) return isPrimarySelected((EdgeData)element);
        return false;
    }    
    
    public boolean isPrimarySelected(Element element) {
        if (element instanceof Vertex) return isPrimarySelected((Vertex)element);
        else if (element instanceof Edge) return isPrimarySelected((Edge)element);
        return false;
    }
    
    Edge getPrimarySelectedEdgeO() {
        return primarySelectedEdge;
    }
    
    synchronized void setPrimarySelectedEdge(int idA, int idB) {
        // Unlike setPrimarySelectedVertex, an unknown pair clears the existing primary edge
        // instead of leaving it. A found edge is selected before being marked primary.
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
    
    synchronized void setPrimarySelectedEdge(Edge edge) {
        setPrimarySelectedEdge(edge.getIDA(), edge.getIDB());
    }
    
    synchronized void clearPrimarySelectedEdge() {
        primarySelectedEdge = null;
    }
    
/* GraphData.general_management */
/* General management. */
    synchronized void deleteSelection() {
        // Selected edges are deleted first; deleteVertex then removes any remaining edges incident
        // to the selected vertices, whether selected or not.
        deleteSelectedEdges();
        deleteSelectedVertices();
    }
    
    /**
     * getFileName and getAbsolutePath return null until a file is set.
     */
    private File file;
    void setFile(File file) {
        this.file = file;
    }
    
    File getFile() {
        return file;
    }
    
    public String getFileName() {
        if (file == null) return null;
        return file.getName();
    }
    
    public String getAbsolutePath() {
        if (file == null) return null;
        return file.getAbsolutePath();
    }    
    
    private GraphFileType fileType;
    void setFileType(GraphFileType fileType) {
        this.fileType = fileType;
    }
    
    GraphFileType getFileType() {
        return fileType;
    }
    
    /**
     * Changed only through setDirty; nothing in this class sets it when the graph is edited.
     */
    private boolean dirty;
    
    void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
    
    public boolean isDirty() {
        return dirty;
    }
    
    /**
     * Empties every vertex, edge, selection and weight structure and drops both primaries; file,
     * file type and dirty flag are kept.
     */
    void clear() {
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
        weightVertexValues.clear();
        weightEdgeValues.clear();
    }    
    
/* GraphData.graph_theoretical_management */
/* Some graph theoretical methods. */
    public int degree(int id) {
        // Counts distinct neighbours, which equals the number of incident edges; multiplicity is
        // not added in, so one edge of multiplicity 3 gives degree 1. An id with no adjacency
        // entry, known or not, gives 0.
        Map m = (Map)edgesForID.get(new Integer(id));
        if (m == null) {
            return 0;
        } else {
            return m.size();
        }
    }
    
    /**
     * Neighbour ids come from the keys of the inner map, so the order follows HashMap iteration
     * and is not defined.
     */
    public Enumeration neighbors(int id) {
        Vector neighbors = new Vector();
        Map m = (Map)edgesForID.get(new Integer(id));
        if (m != null) {
            Iterator i = m.keySet().iterator();
            while (i.hasNext()) {
                neighbors.add(((Vertex)verticesForID.get(i.next())).getData());
            }
        }
        return neighbors.elements();
    }
    
    /**
     * Same traversal as neighbors but returns the Vertex objects.
     */
    Enumeration neighborsO(int id) {
        Vector neighbors = new Vector();
        Map m = (Map)edgesForID.get(new Integer(id));
        if (m != null) {
            Iterator i = m.keySet().iterator();
            while (i.hasNext()) {
                neighbors.add(verticesForID.get(i.next()));
            }
        }
        return neighbors.elements();
    }
    
    synchronized void relax() {
        SpringEmbedding.relax(this);
    }
    
    /**
     * Rows and columns are positions in the vertices vector, not ids. Example: ids 5 and 9 at
     * positions 0 and 1 joined by an edge of multiplicity 2 give m[0][1] = m[1][0] = 2. Unjoined
     * pairs and the diagonal stay 0.
     */
    public synchronized int[][] adjacencyMatrix() {
        int n = vertices.size();
        int m[][] = new int[n][n];
        
        // init matrix with 0s
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                m[i][j] = 0;
        
        // map ids to indices
        Map ids = new HashMap();
        // Builds the id-to-position map once so each edge endpoint is translated without scanning
        // the vector.
        for (int i = 0; i < vertices.size(); i++) {
            Vertex v = (Vertex)vertices.elementAt(i);
            ids.put(new Integer(v.getID()), new Integer(i));
        }
        
        // compute matrix
        Enumeration e = edges.elements();
        while (e.hasMoreElements()) {
            Edge edge = (Edge)e.nextElement();
            int a = ((Integer)ids.get(new Integer(edge.getIDA()))).intValue();
            int b = ((Integer)ids.get(new Integer(edge.getIDB()))).intValue();
            m[a][b] = edge.getMultiplicity();
            m[b][a] = edge.getMultiplicity();
        }  
        
        return m;
    }
    
    /**
     * Diagonal entries are each vertex's degree and every joined pair gets -1 regardless of
     * multiplicity. Example: a path 0-1-2 gives diagonal 1, 2, 1 with -1 at (0,1), (1,0), (1,2)
     * and (2,1).
     */
    public synchronized int[][] laplacianMatrix() {
        int n = vertices.size();
        int m[][] = new int[n][n];
        
        // init matrix with 0s
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++)
                m[i][j] = 0;
        
        // map ids to indices
        Map ids = new HashMap();
        for (int i = 0; i < vertices.size(); i++) {
            Vertex v = (Vertex)vertices.elementAt(i);
            ids.put(new Integer(v.getID()), new Integer(i));
            m[i][i] = v.degree();
        }
        
        // compute matrix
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
		// Labels follow vertex creation order, matching the matrix positions.
		String[] l = new String[vertices.size()];
		
		for (int i = 0; i < vertices.size(); i++) {
			Vertex v = (Vertex)vertices.elementAt(i);
			l[i] = v.getLabel();
		}
		
		return l;
	}
    
    /**
     * Floyd-Warshall on the adjacency matrix, using 0 for no known path and edge multiplicity as
     * edge length. Example: positions 0-1 with multiplicity 1 and 1-2 with multiplicity 2; at k =
     * 1, d[0][2] is 0 and is set to 1 + 2 = 3. Vertices in different components stay 0, as does
     * the diagonal.
     */
    public int[][] distances() {
        int n = getOrder();
        int d[][] = adjacencyMatrix();
        
        // floyd-warshall-algorithm
        for (int k = 0; k < n; k++) {
            for (int i = 0; i < n; i++) {
                // Skips a pivot the source cannot reach yet, since 0 here means unreachable rather
                // than distance zero.
                if ((i != k) && (d[i][k] != 0)) {
                    for (int j = 0; j < n; j++) {
                        if ((i != j) && (k != j) && (d[k][j] != 0) &&
                            ((d[i][j] == 0) || (d[i][j] > d[i][k] + d[k][j])))
                            d[i][j] = d[i][k] + d[k][j];
                    }
                }
            }
        }
        
        return d;
    }
    
    /**
     * Collects the VertexData of every vertex reachable from id, the start included; an unknown id
     * gives an empty set.
     */
    public synchronized Set getComponent(int id) {
        Set component = new HashSet();
        Vertex v = (Vertex)verticesForID.get(new Integer(id));
        if (v == null) return component;
        getComponentRec(component,v);
        return component;
    }
    
    /**
     * Depth-first: a vertex already in the set stops the recursion, which keeps cycles from
     * looping. Recursion depth can grow to the size of the component.
     */
    private void getComponentRec(Set component, Vertex v) {
        // check condition
        if (component.contains(v.getData()))
            return;
        
        // add vertex
        component.add(v.getData());
        
        // determine neighbors
        Enumeration e = v.getNeighbors();
        while (e.hasMoreElements()) {
            Vertex a = (Vertex)e.nextElement();
            getComponentRec(component, a);
        }
    }
    
    /**
     * Same search as getComponent but collects Vertex objects.
     */
    public synchronized Set getComponentO(int id) {
        Set component = new HashSet();
        Vertex v = (Vertex)verticesForID.get(new Integer(id));
        if (v == null) return component;
        getComponentRecO(component,v);
        return component;
    }
    
    private void getComponentRecO(Set component, Vertex v) {
        // check condition
        if (component.contains(v))
            return;
        
        // add vertex
        component.add(v);
        
        // determine neighbors
        Enumeration e = v.getNeighbors();
        while (e.hasMoreElements()) {
            Vertex a = (Vertex)e.nextElement();
            getComponentRecO(component, a);
        }
    }    
    
    /* computes one more than the highest id or numeric label in use, at least 1 */
    private synchronized int getFirstAvailableID() {
        // Example: vertices with id 1 and label "7", then id 3 and label "x". The first raises id
        // to 2, its label to 8; the second changes nothing because 3 is below 8 and "x" does not
        // parse, giving 8.
        int id = 1;
        Enumeration e = vertices.elements();
        while (e.hasMoreElements()) {
            Vertex v = (Vertex)e.nextElement();
            if (v.getID() >= id) id = v.getID() + 1;
            // Labels that do not parse as an int are ignored.
            try {
                if (Integer.parseInt(v.getLabel()) >= id) id = Integer.parseInt(v.getLabel()) + 1;
            } catch (NumberFormatException ex) {}
        }
        return id;
    }
    
/* GraphData.constructors_and_Object_behaviour */
/* The constructors and all the overwriting Object methods. */
    GraphData() {}
    
    /**
     * Deep copy: vertices and edges are cloned, each clone's data back-reference is pointed at the
     * new graph, and every index, selection, primary mark and weight map is rebuilt around the
     * copies. The File object, file type, Weight keys and weight values are shared with the
     * original.
     */
    public Object clone() {
        try {
            GraphData clone = (GraphData)super.clone();
            
            // vertices
            clone.vertices = new Vector();
            Iterator vertexIter = this.vertices.iterator();
            while (vertexIter.hasNext()) {
                Vertex v = (Vertex)vertexIter.next();
                clone.vertices.add(v.clone());
            }
            clone.verticesData = new Vector();
            clone.verticesDataMap = new HashMap();
            clone.verticesSet = new HashSet(clone.vertices);
            clone.verticesForID = new HashMap();
            clone.verticesForLabel = new HashMap();
            Iterator cloneVertexIter = clone.vertices.iterator();
            while (cloneVertexIter.hasNext()) {
                Vertex v = (Vertex)cloneVertexIter.next();
                // Repoints the copied vertex's data at the new graph before its view is indexed.
                v.data.data = clone;
                clone.verticesData.add(v.getData());
                clone.verticesDataMap.put(v.getData(), v);
                clone.verticesForID.put(new Integer(v.getID()), v);
                clone.verticesForLabel.put(v.getLabel(), v);
            }
            
            // edges
            clone.edges = new Vector();
            Iterator edgeIter = this.edges.iterator();
            while (edgeIter.hasNext()) {
                Edge e = (Edge)edgeIter.next();
                clone.edges.add(e.clone());
            }
            clone.edgesData = new Vector();
            clone.edgesDataMap = new HashMap();
            clone.edgesSet = new HashSet(clone.edges);
            clone.edgesForID = new HashMap();
            Iterator cloneEdgeIter = clone.edges.iterator();
            while (cloneEdgeIter.hasNext()) {
                Edge e = (Edge)cloneEdgeIter.next();
                e.data.data = clone;
                clone.edgesData.add(e.getData());
                clone.edgesDataMap.put(e.getData(), e);
                if (!clone.edgesForID.containsKey(new Integer(e.getIDA())))
                    clone.edgesForID.put(new Integer(e.getIDA()), new HashMap());
                Map m = (Map)clone.edgesForID.get(new Integer(e.getIDA()));
                m.put(new Integer(e.getIDB()), e);
                if (!clone.edgesForID.containsKey(new Integer(e.getIDB())))
                    clone.edgesForID.put(new Integer(e.getIDB()), new HashMap());
                m = (Map)clone.edgesForID.get(new Integer(e.getIDB()));
                m.put(new Integer(e.getIDA()), e);
            }
            
            // selected vertices
            clone.selectedVertices = new Vector();
            clone.selectedVerticesData = new Vector();
            clone.selectedVerticesSet = new HashSet();
            Iterator selectedVertexIter = this.selectedVertices.iterator();
            while (selectedVertexIter.hasNext()) {
                // Selections are carried over by id, so each entry refers to the cloned vertex,
                // not the original.
                Vertex v = (Vertex)clone.verticesForID.get(new Integer(((Vertex)selectedVertexIter.next()).getID()));
                clone.selectedVertices.add(v);
                clone.selectedVerticesData.add(v.getData());
                clone.selectedVerticesSet.add(v);
            }
            
            // selected edges
            clone.selectedEdges = new Vector();
            clone.selectedEdgesData = new Vector();
            clone.selectedEdgesSet = new HashSet();
            clone.selectedEdgesForID = new HashMap();
            Iterator selectedEdgeIter = this.selectedEdges.iterator();
            while (selectedEdgeIter.hasNext()) {
                Edge e1 = (Edge)selectedEdgeIter.next();
                // The clone's adjacency index finds the copied edge for each selected edge by its
                // endpoint ids.
                Map m = (Map)clone.edgesForID.get(new Integer(e1.getIDA()));
                Edge e2 = (Edge)m.get(new Integer(e1.getIDB()));
                clone.selectedEdges.add(e2);
                clone.selectedEdgesData.add(e2.getData());
                clone.selectedEdgesSet.add(e2);
                if (!clone.selectedEdgesForID.containsKey(new Integer(e2.getIDA())))
                    clone.selectedEdgesForID.put(new Integer(e2.getIDA()), new HashMap());
                m = (Map)clone.selectedEdgesForID.get(new Integer(e2.getIDA()));
                m.put(new Integer(e2.getIDB()), e2);
                if (!clone.selectedEdgesForID.containsKey(new Integer(e2.getIDB())))
                    clone.selectedEdgesForID.put(new Integer(e2.getIDB()), new HashMap());
                m = (Map)clone.selectedEdgesForID.get(new Integer(e2.getIDB()));
                m.put(new Integer(e2.getIDA()), e2);
            }
            
            // primary selections
            if (this.primarySelectedVertex != null)
                clone.primarySelectedVertex = (Vertex)clone.verticesForID.get(new Integer(this.primarySelectedVertex.getID()));
            // The primary edge is resolved through the clone's edge index, which holds every edge,
            // so the lookup finds the copied edge.
            if (this.primarySelectedEdge != null)
                clone.primarySelectedEdge = (Edge)((Map)clone.edgesForID.get(new Integer(this.primarySelectedEdge.getIDA()))).
                    get(new Integer(this.primarySelectedEdge.getIDB()));
            
            // file
            clone.file = this.file;
            
            // fileType
            clone.fileType = this.fileType;
            
            // weightVertexValues
            clone.weightVertexValues = new HashMap();
            Iterator weightVertexIter = this.weightVertexValues.entrySet().iterator();
            while (weightVertexIter.hasNext()) {
                Map.Entry entry = (Map.Entry)weightVertexIter.next();
                Weight weight = (Weight)entry.getKey();
                Map mclone = new HashMap();
                clone.weightVertexValues.put(weight,mclone);
                Map m = (Map)entry.getValue();
                Iterator valueIter = m.entrySet().iterator();
                while (valueIter.hasNext()) {
                    entry = (Map.Entry)valueIter.next();
                    VertexData v = (VertexData)entry.getKey();
                    Object value = entry.getValue();
                    // Weight values are re-keyed to the clone's data views by vertex id; values
                    // whose vertex is not in the clone are dropped.
                    if (clone.verticesForID.containsKey(new Integer(v.getID())))
                        mclone.put(((Vertex)clone.verticesForID.get(new Integer(v.getID()))).getData(),value);
                }
            }
            
            // weightEdgeValues
            clone.weightEdgeValues = new HashMap();
            Iterator weightEdgeIter = this.weightEdgeValues.entrySet().iterator();
            while (weightEdgeIter.hasNext()) {
                Map.Entry entry = (Map.Entry)weightEdgeIter.next();
                Weight weight = (Weight)entry.getKey();
                Map mclone = new HashMap();
                clone.weightEdgeValues.put(weight,mclone);
                Map m = (Map)entry.getValue();
                Iterator valueIter = m.entrySet().iterator();
                while (valueIter.hasNext()) {
                    entry = (Map.Entry)valueIter.next();
                    EdgeData e = (EdgeData)entry.getKey();
                    Object value = entry.getValue();
                    // Edge weight values are re-keyed by endpoint ids through the clone's
                    // symmetric lookup; values whose edge is missing are dropped.
                    Edge edge = clone.getEdge(e.getIDA(), e.getIDB());
                    if (edge != null)
                        mclone.put(edge.getData(),value);
                }
            }            
            
            return clone;
        } catch (CloneNotSupportedException e) {
            // GraphData implements Cloneable, so super.clone is not expected to throw; if it did,
            // the handler is called and null is returned.
            ExceptionHandler.handleException(e);
        }
        return null;
    }    
    
    /* estimated amount of memory needed  */
    int getEstimatedMemoryUsage() {
        // A rough per-element sum using the byte sizes listed below. Example: two vertices
        // labelled "a" and "bc", one edge, nothing selected: 24 + 6 + 64 + 8 + 36 + 0 + 0 + 8 =
        // 146 bytes.
        int mem = 0;
        
        /*
        Amount of memory is estimated as follows:
        java.lang.Integer = 12 Byte
        java.lang.Boolean = 12 Byte
        java.lang.Float = 8 Byte
        new Object = 8 Byte
        Vector, HashMap, HashSet: 40 Byte each, if empty
        Map.Entry: 36 Byte
        */
        mem = mem + 12 * this.vertices.size(); // for the verticesForID map
        Iterator i = vertices.iterator();
        while (i.hasNext())
            mem = mem + ((Vertex)i.next()).getLabel().length() * 2; // for the labels
        mem = mem + this.vertices.size() * 32; // for the vertices vector
        mem = mem + this.edges.size() * 8; // for the edgesForID map array
        mem = mem + this.edges.size() * 36; // for the selectedEdgesForID map
        mem = mem + this.selectedVertices.size() * 12; // for the selectedVertices vector
        mem = mem + this.selectedEdges.size() * 24; // for the selectedEdges vector
        mem = mem + 8;
        return mem;
    }    
    
    /**
     * Compares vertices, edges, selections, primaries, file and weights; file type and dirty flag
     * are not compared.
     */
    public boolean equals(Object o) {
        // Only objects of exactly this class can be equal. The vector comparisons depend on
        // element order, so the same elements in a different creation or selection order make the
        // graphs unequal.
        if ((o == null) || (!o.getClass().equals(this.getClass())))
            return false;
        
        GraphData g = (GraphData)o;
        if ((this.vertices.equals(g.vertices)) &&
            (this.edges.equals(g.edges)) &&
            (this.selectedVertices.equals(g.selectedVertices)) &&
            (this.selectedEdges.equals(g.selectedEdges)) &&
            ((this.primarySelectedVertex == null && g.primarySelectedVertex == null) ||
            (this.primarySelectedVertex != null && this.primarySelectedVertex.equals(g.primarySelectedVertex))) &&
            ((this.primarySelectedEdge == null && g.primarySelectedEdge == null) ||
            (this.primarySelectedEdge != null && this.primarySelectedEdge.equals(g.primarySelectedEdge))) &&
            (this.file == null ? g.file == null : this.file.equals(g.file)) &&
            (this.weightVertexValues.equals(g.weightVertexValues)) &&
            (this.weightEdgeValues.equals(g.weightEdgeValues)))
            return true;
        else
            return false;
    }
    
    /**
     * Locks this graph, then the other, so neither changes during the comparison. Matrices are
     * compared position by position, so the same graph with vertices created in a different order
     * can give false; an order mismatch returns before any matrix is built.
     */
    public synchronized boolean sameStructure(GraphData data) {
        synchronized(data) {
            // check order
            if (data.getOrder() != getOrder()) return false;
            
            // compute adjacency matrices
            int[][] adjA = adjacencyMatrix();
            int[][] adjB = data.adjacencyMatrix();
            
            // check adjacency matrices
            for (int i = 0; i < adjA.length; i++) {
                for (int j = 0; j < adjA.length; j++) {
                    if (adjA[i][j] != adjB[i][j])
                        return false;
                }
            }
            return true;
        }
    }
    
    /**
     * Lists all vertices and edges, so the string grows with the graph.
     */
    public String toString() {
        return "scg.ac.ni.pmf.newgraph.graphdata.GraphData["+
            "Vertices = " + vertices + ", "+
            "Edges = " + edges + ", "+
            "SelectedVertices = " + selectedVertices + ", "+
            "SelectedEdges = " + selectedEdges + ", "+
            "PrimarySelectedVertex = " + primarySelectedVertex + ", "+
            "PrimarySelectedEdge = " + primarySelectedEdge + ", "+
            "FileName = " + getFileName() + "]";
    }
    
    /**
     * Uses the file name when a file is set, otherwise the default object hash code.
     */
    public int hashCode() {
        if (getFileName() != null) return getFileName().hashCode();
        else return super.hashCode();
    }
    
/* GraphData.vertexWeight_management */
/* Weight management. */
    private Map weightVertexValues = new HashMap();
    
    void addWeight(VertexData v, WeightVertexInt weight, int value) {
        // Int and double values are boxed so one map can hold every kind of weight.
        addWeight(v, (Weight)weight, new Integer(value));
    }
    
    void addWeight(VertexData v, WeightVertexDouble weight, double value) {
        addWeight(v, (Weight)weight, new Double(value));
    }    
    
    void addWeight(VertexData v, WeightVertexString weight, String value) {
        // Null strings are rejected so that a stored value is never null, which keeps hasWeight
        // and getWeights correct.
        if (value == null) throw new IllegalArgumentException("value must not be null");
        addWeight(v, (Weight)weight, (Object)value);
    }    
    
    /**
     * The inner map for a weight is created on first use; putting again for the same vertex
     * replaces its earlier value.
     */
    private void addWeight(VertexData v, Weight weight, Object value) {
        if (!weightVertexValues.containsKey(weight))
            weightVertexValues.put(weight, new HashMap());
        Map m = (Map)weightVertexValues.get(weight);
        m.put(v, value);
    }
    
    /**
     * Creates an empty map for an unregistered weight before removing, so afterwards that weight
     * appears in getAllWeights even if it never had a value.
     */
    void removeWeight(VertexData v, Weight weight) {
        if (!weightVertexValues.containsKey(weight))
            weightVertexValues.put(weight, new HashMap());
        Map m = (Map)weightVertexValues.get(weight);
        m.remove(v);
    }
    
    /**
     * Returns 0 both when no value is stored and when the stored value is not an Integer; use
     * hasWeight to tell an absent value from a stored 0. The double form behaves the same, and the
     * String form returns null.
     */
    public int getWeight(VertexData v, WeightVertexInt weight) {
        Object o = getWeight(v, (Weight)weight);
        if (!(o instanceof Integer)) return 0;
        else return ((Integer)o).intValue();
    }    
    
    public double getWeight(VertexData v, WeightVertexDouble weight) {
        Object o = getWeight(v, (Weight)weight);
        if (!(o instanceof Double)) return 0;
        else return ((Double)o).doubleValue();
    }
    
    public String getWeight(VertexData v, WeightVertexString weight) {
        Object o = getWeight(v, (Weight)weight);
        if (!(o instanceof String)) return null;
        else return (String)o;
    }
    
    /**
     * Looks the vertex up in the weight's inner map; an unregistered weight gives null.
     */
    private Object getWeight(VertexData v, Weight weight) {
        Map m = (Map)weightVertexValues.get(weight);
        if (m == null) return null;
        else return m.get(v);
    }    
    
    public boolean hasWeight(VertexData v, Weight weight) {
        if (getWeight(v, weight) != null) return true;
        else return false;
    }    
    
    /**
     * The result is a TreeMap keyed by Weight, so it is sorted by the weights' natural order and
     * Weight keys must be mutually comparable; only weights holding a value for this vertex
     * appear.
     */
    public Map getWeights(VertexData v) {
        Map m = new TreeMap();
        Iterator i = weightVertexValues.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            Weight weight = (Weight)entry.getKey();
            Map values = (Map)entry.getValue();
            Object value = values.get(v);
            if (value != null)
                m.put(weight, value);
        }
        return m;
    }
    
/* GraphData.edgeWeight_management */
/* Weight management. */
    private Map weightEdgeValues = new HashMap();
    
    /* removes the weight values of a deleted vertex or edge */
    private void removeWeights(ElementData element) {
        // Scans both weight maps regardless of element type, since a weight's inner map holds only
        // one kind of key and removing an absent key does nothing.
        Iterator i = weightVertexValues.values().iterator();
        while (i.hasNext())
            ((Map)i.next()).remove(element);
        i = weightEdgeValues.values().iterator();
        while (i.hasNext())
            ((Map)i.next()).remove(element);
    }
    
    void addWeight(EdgeData e, WeightEdgeInt weight, int value) {
        // Edge weight methods mirror the vertex ones: values are boxed, strings must be non-null,
        // and maps are created on first use.
        addWeight(e, (Weight)weight, new Integer(value));
    }
    
    void addWeight(EdgeData e, WeightEdgeDouble weight, double value) {
        addWeight(e, (Weight)weight, new Double(value));
    }    
    
    void addWeight(EdgeData e, WeightEdgeString weight, String value) {
        if (value == null) throw new IllegalArgumentException("value must not be null");
        addWeight(e, (Weight)weight, (Object)value);
    }    
    
    /**
     * A second put for the same edge replaces its earlier value.
     */
    private void addWeight(EdgeData e, Weight weight, Object value) {
        if (!weightEdgeValues.containsKey(weight))
            weightEdgeValues.put(weight, new HashMap());
        Map m = (Map)weightEdgeValues.get(weight);
        m.put(e, value);
    }
    
    /**
     * As with vertices, an unregistered weight gets an empty map before the removal and is then
     * listed by getAllWeights.
     */
    void removeWeight(EdgeData e, Weight weight) {
        if (!weightEdgeValues.containsKey(weight))
            weightEdgeValues.put(weight, new HashMap());
        Map m = (Map)weightEdgeValues.get(weight);
        m.remove(e);
    }
    
    /**
     * 0 stands for both a missing value and a value of another type, as in the vertex overloads.
     */
    public int getWeight(EdgeData e, WeightEdgeInt weight) {
        Object o = getWeight(e, (Weight)weight);
        if (!(o instanceof Integer)) return 0;
        else return ((Integer)o).intValue();
    }    
    
    public double getWeight(EdgeData e, WeightEdgeDouble weight) {
        Object o = getWeight(e, (Weight)weight);
        if (!(o instanceof Double)) return 0;
        else return ((Double)o).doubleValue();
    }
    
    public String getWeight(EdgeData e, WeightEdgeString weight) {
        Object o = getWeight(e, (Weight)weight);
        if (!(o instanceof String)) return null;
        else return (String)o;
    }
    
    private Object getWeight(EdgeData e, Weight weight) {
        Map m = (Map)weightEdgeValues.get(weight);
        if (m == null) return null;
        else return m.get(e);
    }    
    
    public boolean hasWeight(EdgeData e, Weight weight) {
        if (getWeight(e, weight) != null) return true;
        else return false;
    }    
    
    /**
     * Sorted by the weights' natural order through TreeMap; only weights holding a value for this
     * edge appear.
     */
    public Map getWeights(EdgeData e) {
        Map m = new TreeMap();
        Iterator i = weightEdgeValues.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            Weight weight = (Weight)entry.getKey();
            Map values = (Map)entry.getValue();
            Object value = values.get(e);
            if (value != null)
                m.put(weight, value);
        }
        return m;
    }
    
    /**
     * Drops the weight and all its values for both vertices and edges.
     */
    void removeWeight(Weight weight) {
        weightVertexValues.remove(weight);
        weightEdgeValues.remove(weight);
    }    
    
    /**
     * Returns the weights registered for vertices or edges, including weights whose value maps are
     * now empty.
     */
    public Set getAllWeights() {
        Set s = new HashSet();
        s.addAll(weightVertexValues.keySet());
        s.addAll(weightEdgeValues.keySet());
        return s;
    }
}
