/*
 * Forwards nearly every graph operation to the GraphData object it holds, narrowing doubles to
 * floats or reducing vertices to ids along the way. On top of that it keeps an undo history of
 * cloned GraphData snapshots, newest first, with an index marking the current state. Registered
 * GraphListeners are notified after a recorded snapshot, undo, redo and refresh. Undo and redo
 * replace the held GraphData with a fresh clone, so a reference fetched earlier through getData
 * goes stale. create rebuilds the whole graph from an adjacency matrix while holding a lock on the
 * GraphData.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;

public final class Graph implements GraphEventProvider
{
    //=========================================================================
    // BACKEND DATA
    //=========================================================================
    private GraphData data;

    /**
     * Starts with an empty backend; the undo history stays empty until the first historySnapshot
     * call.
     */
    public Graph()
    {
    	//initialize backend data object
    	this.data = new GraphData();
    }
    
    /**
     * Returns the live backend object; undo and redo replace it, so a reference kept across those
     * calls points to a GraphData this graph no longer uses.
     */
    public GraphData getData()
    {
    	return this.data;
    }
    
    //=========================================================================
    // GRAPH VERTICES RELATED METHODS
    //=========================================================================
 
    public Enumeration vertices ( )
    {
    	// The enumeration comes from the backend currently held, so it reflects the state after
    	// any undo or redo performed before the call.
    	return this.data.verticesO();
    }
    
    public int getOrder ( )
    {
    	return this.data.getOrder();
    }
    
    /**
     * Coordinates are narrowed to float before reaching the backend, so doubles with more
     * precision lose digits.
     */
    public Vertex createVertex (double x, double y)
    {
    	return this.data.createVertex((float)x,(float)y);
    }
    
    /**
     * Uses the caller's id; a clash with an existing vertex surfaces as DuplicateIDException from
     * the backend.
     */
    public Vertex createVertex (int id, double x, double y) throws DuplicateIDException
    {
    	return this.data.createVertex(id,(float)x,(float)y);
    }
    
    /**
     * Creates a vertex with the given id and label; a null label leaves the vertex unlabelled.
     */
    public Vertex createVertex (int id, double x, double y, String label) throws DuplicateIDException, DuplicateLabelException
    {
    	return this.data.createVertex(id,(float)x,(float)y,label);
    }
    
    public Vertex getVertex (int id)
    {
    	return this.data.getVertexO(id);
    }
    
    public Vertex getVertex (VertexData v)
    {
    	return this.data.getVertex(v);
    }
    
    public int getIndex (VertexData v)
    {
    	return this.data.getIndex(v);
    }
    
    public int getIndex (Vertex v)
    {
    	return this.data.getIndex(v);
    }
    
    public void moveVertex (int id, float x, float y)
    {
    	this.data.moveVertex(id,x,y);
    }
    
    public void moveVertexFor (int id, float dx, float dy)
    {
    	this.data.moveVertexFor(id,dx,dy);
    }
    
    public void deleteVertex (Vertex v)
    {
    	this.data.deleteVertex(v);
    }
    
    public void deleteVertex (int id)
    {
    	this.data.deleteVertex(id);
    }

    //=========================================================================
    // GRAPH EDGES RELATED METHODS
    //=========================================================================
    
    public Enumeration edges ( )
    {
    	return this.data.edgesO();
    }
    
    public int getNumberOfEdges ( )
    {
    	return this.data.getNumberOfEdges();
    }
    
    /**
     * The multiplicity is passed on unchanged; the two-argument overloads leave its choice to the
     * backend.
     */
    public Edge createEdge (int idA, int idB, int multiplicity)
    {
    	return this.data.createEdge(idA,idB,multiplicity);
    }
    
    public Edge createEdge (int idA, int idB)
    {
    	return this.data.createEdge(idA,idB);
    }
    
    public Edge createEdge (Vertex vA, Vertex vB, int multiplicity)
    {
    	return this.data.createEdge(vA,vB,multiplicity);
    }
    
    public Edge createEdge (Vertex vA, Vertex vB)
    {
    	return this.data.createEdge(vA,vB);
    }
    
    public Edge getEdge (int idA, int idB)
    {
    	return this.data.getEdge(idA,idB);
    }
    
    public int getIndex (EdgeData e)
    {
    	return this.data.getIndex(e);	
    }
    
    public int getIndex (Edge e)
    {
    	return this.data.getIndex(e);
    }
    
    public Edge getEdge (EdgeData e)
    {
    	return this.data.getEdge(e);
    }
   
    public Edge getEdge (Vertex vA, Vertex vB)
    {
    	// Reduces both vertices to their ids before the lookup, so a null vertex fails here with
    	// NullPointerException.
    	return this.data.getEdge(vA.getID(),vB.getID());
    }

    public boolean isAdjanced (int idA, int idB)
    {
    	return this.data.isAdjanced(idA,idB);
    }
    
    public boolean isAdjanced (Vertex vA, Vertex vB)
    {
    	return this.data.isAdjanced(vA,vB);
    }
    
    public Set getIncident (int id)
    {
    	return this.data.getIncidentO(id);
    }
    
    public Set getIncident (Vertex v)
    {
    	return this.data.getIncident(v);
    }
    
    public void deleteEdge (Edge e)
    {
    	this.data.deleteEdge(e);
    }
    
    public void deleteEdge (int idA, int idB)
    {
    	this.data.deleteEdge(idA,idB);
    }
    
    public void deleteEdge (Vertex vA, Vertex vB)
    {
    	this.data.deleteEdge(vA,vB);
    }
  
    //=========================================================================
    // SELECTION OF GRAPH ELEMENTS RELATED METHODS
    //=========================================================================
    
    public Enumeration selectedVertices ( )
    {
    	return this.data.selectedVerticesO();
    }
    
    public boolean isSelected (int id)
    {
    	return this.data.isSelected(id);
    }
    
    public boolean isSelected (Vertex v)
    {
    	return this.data.isSelected(v);
    }
    
    public int getSelectedVerticesNo ( )
    {
    	return this.data.getSelectedVerticesNo();
    }
    
    public void addToSelection (int id)
    {
    	this.data.addToSelection(id);
    }
    
    public void addToSelection (Vertex v)
    {
    	this.data.addToSelection(v);
    }
    
    public void addToSelection (VertexData v)
    {
    	this.data.addToSelection(v);
    }
    
    public void setSelectedVertices (Collection c)
    {
    	this.data.setSelectedVertices(c);
    }

    public void removeFromSelection (int id)
    {
    	this.data.removeFromSelection(id);
    }
    
    public void removeFromSelection (Vertex v)
    {
    	this.data.removeFromSelection(v);
    }
    
    public void removeFromSelection (VertexData v)
    {
    	this.data.removeFromSelection(v);
    }
    
    public void clearVertexSelection ( )
    {
    	this.data.clearVertexSelection();
    }
    
    public void connectToSelection (int id)
    {
    	this.data.connectToSelection(id);
    }
    
    public void connectToSelection (Vertex v)
    {
    	this.data.connectToSelection(v);
    }
    
    public void connectToSelection (VertexData v)
    {
    	this.data.connectToSelection(v);
    }

    public void moveSelection (float dx, float dy)
    {
    	this.data.moveSelection(dx,dy);
    }
    
    public void deleteSelectedVertices ( )
    {
    	this.data.deleteSelectedVertices();
    }
    
    public Enumeration selectedEdges ( )
    {
    	return this.data.selectedEdgesO();
    }
    
    public boolean isSelected (int idA, int idB)
    {
    	return this.data.isSelected(idA,idB);
    }
    
    public boolean isSelected (Edge e)
    {
    	return this.data.isSelected(e);
    }
    
    public boolean isSelected (Vertex va, Vertex vb)
    {
    	// Routed through the id overload, so it ends in GraphData.isSelected(int,int) like the
    	// other edge checks.
    	return this.isSelected (va.getID(),vb.getID());
    }
    
    public int getSelectedEdgesNo ( )
    {
    	return this.data.getSelectedEdgesNo();
    }
    
    public boolean isSelectionEmpty ( )
    {
    	return this.data.isSelectionEmpty();
    }
    
    public void addToSelection (int idA, int idB)
    {
    	this.data.addToSelection(idA,idB);
    }
    
    public void addToSelection (Edge e)
    {
    	this.data.addToSelection(e);
    }
    
    public void addToSelection (EdgeData e)
    {
    	this.data.addToSelection(e);
    }
    
    public void addToSelection (Vertex va, Vertex vb)
    {
    	// Passes the vertex objects themselves to the backend, whereas
    	// removeFromSelection(Vertex,Vertex) reduces them to ids first.
    	this.data.addToSelection(va,vb);
    }
    
    public void setSelectedEdges (Collection c)
    {
    	this.data.setSelectedEdges(c);
    }

    public void removeFromSelection (int idA, int idB)
    {
    	this.data.removeFromSelection(idA,idB);
    }
    
    public void removeFromSelection (Edge e)
    {
    	this.data.removeFromSelection(e);
    }
    
    public void removeFromSelection (EdgeData e)
    {
    	this.data.removeFromSelection(e);
    }
    
    public void removeFromSelection (Vertex va, Vertex vb)
    {
    	// Converts to ids here, so removal goes through the same backend method as
    	// removeFromSelection(int,int).
    	this.data.removeFromSelection(va.getID(),vb.getID());
    }
    
    public void clearEdgeSelection ( )
    {
    	this.data.clearEdgeSelection();
    }
    
    public void deleteSelectedEdges ( )
    {
    	this.data.deleteSelectedEdges();
    }
    
    public void clearSelection ( )
    {
    	this.data.clearSelection();
    }
    
    public void selectAll ( )
    {
    	this.data.selectAll();
    }

    public Element getElement (ElementData e)
    {
    	return this.data.getElement(e);
    }
    
    public void setSelection (Collection c)
    {
    	this.data.setSelection(c);
    }
    
    public void addToSelection (Collection c)
    {
    	this.data.addToSelection(c);
    }
    
    public void removeFromSelection (Collection c)
    {
    	this.data.removeFromSelection(c);
    }
    
    public void addToSelection (Element e)
    {
    	this.data.addToSelection(e);
    }
    
    public void addToSelection (ElementData e)
    {
    	this.data.addToSelection(e);
    }
    
    public void removeFromSelection (Element e)
    {
    	this.data.removeFromSelection(e);
    }
    
    public void removeFromSelection (ElementData e)
    {
    	this.data.removeFromSelection(e);
    }
    
    public boolean isSelected (Collection c)
    {
    	return this.data.isSelected(c);
    }
    
    public Vertex getPrimarySelectedVertex ( )
    {
    	return this.data.getPrimarySelectedVertexO();
    }
    
    public boolean isPrimarySelected (int id)
    {
    	return this.data.isPrimarySelected(id);
    }
    
    public boolean isPrimarySelected (VertexData v)
    {
    	return this.data.isPrimarySelected(v);
    }
    
    public boolean isPrimarySelected (Vertex v)
    {
    	return this.data.isPrimarySelected(v);
    }

    public void setPrimarySelectedVertex (int id)
    {
    	this.data.setPrimarySelectedVertex(id);
    }

    public void clearPrimarySelectedVertex ( )
    {
    	this.data.clearPrimarySelectedVertex();
    }
    
    public void setPrimarySelectedVertex (Vertex v)
    {
    	this.data.setPrimarySelectedVertex(v);
    }
    
    public Edge getPrimarySelectedEdge ( )
    {
    	return this.data.getPrimarySelectedEdgeO();
    }
    
    public boolean isPrimarySelected (int idA, int idB)
    {
    	return this.data.isPrimarySelected(idA,idB);
    }
    
    public boolean isPrimarySelected (EdgeData e)
    {
    	return this.data.isPrimarySelected(e);
    }
    
    public boolean isPrimarySelected (Edge e)
    {
    	return this.data.isPrimarySelected(e);
    }
    
    public boolean isPrimarySelected (ElementData e)
    {
    	return this.data.isPrimarySelected(e);
    }
    
    public boolean isPrimarySelected (Element e)
    {
    	return this.data.isPrimarySelected(e);
    }
    
    public void setPrimarySelectedEdge (int idA, int idB)
    {
    	this.data.setPrimarySelectedEdge(idA,idB);
    }
    
    public void setPrimarySelectedEdge (Edge e)
    {
    	this.data.setPrimarySelectedEdge(e);
    }
    
    public void clearPrimarySelectedEdge ( )
    {
    	this.data.clearPrimarySelectedEdge();
    }
    
    public void deleteSelection ( )
    {
    	this.data.deleteSelection();
    }
    
    //=========================================================================
    // FILE RELATED METHODS
    //=========================================================================
    
    void setFile    (File file)
    {
    	// File and file type are kept in the backend, which is why restore reads them before
    	// swapping GraphData and writes them back afterwards.
    	this.data.setFile(file);
    }
    
    File getFile    ( )
    {
        return this.data.getFile();
    }
    
    public String getFileName ( )
    {
    	return this.data.getFileName();
    }
    
    public String getAbsolutePath ( )
    {
    	return this.data.getAbsolutePath();
    }
    
    void setFileType (GraphFileType type)
    {
    	this.data.setFileType(type);
    }
    
    GraphFileType getFileType ( )
    {
    	return this.data.getFileType();
    }
    
    //=========================================================================
    // ALGORITHMIC ASPECT RELATED METHODS
    //=========================================================================
    
    public void clear ( )
    {
    	// Empties the backend but leaves the undo history untouched, so earlier snapshots remain
    	// reachable through undo.
    	this.data.clear();
    }
    
    public int degree (int id)
    {
    	return this.data.degree(id);
    }
    
    public Enumeration neighbors (int id)
    {
    	return this.data.neighborsO(id);
    }
    
    public void relax ( )
    {
    	this.data.relax();
    }
    
    public int[][] adjacencyMatrix ( )
    {
    	return this.data.adjacencyMatrix();
    }
    
    public int[][] distances ( )
    {
    	return this.data.distances();
    }
    
    /**
     * Holds this Graph's monitor while the backend computes the component for the id; create locks
     * the GraphData object instead.
     */
    public synchronized Set getComponent (int id)
    {
    	return this.data.getComponentO(id);
    }

    /**
     * Rebuilds the graph from a square adjacency matrix. No history snapshot is taken and no graph
     * event is fired here.
     */
    public void create (int[][] m)
    {
 	// Only an empty matrix or a first row whose length differs from the row count is rejected;
 	// later row i is read from index i+1 up to m.length-1.
 	if ( m.length==0 )
 	    throw new IllegalArgumentException("the size of the matrix must be positive");
	if( m.length!=m[0].length )
	    throw new IllegalArgumentException("the matrix must be quadratic");

 	// The backend is locked for the whole rebuild, so clearing, creating vertices and edges, and
 	// relaxing run as one step for other code that locks it.
 	synchronized (this.data)
 	{
 	    // first clear
 	    this.data.clear( );

	    // create vertices
	    for ( int i=0; i<m.length; i++ )
	    {
		try
		{
		    // Vertex i+1 stands for row and column i, giving ids 1..n, placed at random
		    // coordinates in [0,100) on each axis.
		    this.data.createVertex((i+1),(float)(Math.random( )*100),
			(float)(Math.random( )*100));
		}
		catch ( DuplicateIDException e )
		{
		    // A duplicate id is reported through the handler, and the loop continues with the next
		    // vertex rather than aborting the rebuild.
		    ExceptionHandler.handleException(e);
		}
	    }

	    // create edges
	    for ( int i=0; i<m.length-1; i++ )
	    {
		// Only the upper triangle is read, so m[i][j] and m[j][i] together yield at most one edge
		// and the diagonal is never read. For example, {{0,3},{0,0}} gives vertices 1 and 2 joined
		// by one edge.
		for ( int j=i+1; j<m.length; j++ )
		{
		    if( m[i][j]!=0 ) {
			// The two-argument overload is used, so the matrix value only matters as zero or
			// non-zero and is not passed on as a multiplicity.
			this.data.createEdge(i+1,j+1);
		    }
		}
	    }

	    // relax
	    this.relax( );
 	}
    }

    /**
     * Backend snapshots with the newest at index 0. undoStep is the index of the snapshot matching
     * the current state, so entries below it are states that were undone.
     */
    private Vector history=new Vector( );
    /**
     * Ceiling on the summed getEstimatedMemoryUsage of all kept snapshots: 65536 units.
     */
    private static final int MAX_UNDO_SIZE=32768*2;
    /**
     * At most 16 snapshots are kept; older ones are cut off the end.
     */
    private static final int MAX_UNDO_STEPS=16;
    private int undoStep=0;
    /**
     * Lets the first snapshot after construction leave the dirty flag alone, since it records the
     * starting state rather than an edit.
     */
    private boolean justLoaded=true;

    /**
     * Records the current backend as the newest undo state and returns true, or returns false when
     * nothing changed since the snapshot at undoStep.
     */
    public boolean historySnapshot ( )
    {
 	// Repeated calls without a change add no entries; the size test covers an empty history before
 	// elementAt is reached.
 	if ( history.size( )>undoStep && data.equals(history.elementAt(undoStep)) ) return false;
 	// first delete all undone steps
 	for ( int i=0; i<undoStep; i++ ) history.removeElementAt(0);
 	// For example, after two undos undoStep is 2. Entries 0 and 1 are dropped and the current
 	// state moves to index 0. The new clone then goes in front at undoStep 0, so redo is no longer
 	// possible.
 	undoStep=0;
 	// The flag is set before the clone, so the snapshot carries it.
 	if ( justLoaded ) justLoaded=false;
 	else setDirty(true);
 	// A clone is stored so later edits to the live backend cannot alter the recorded state.
 	history.add(0,data.clone( ));
 	// if we have more than the max number of steps, drop the oldest
 	if ( history.size( )>MAX_UNDO_STEPS )
 	    history.setSize(MAX_UNDO_STEPS);
 	// sum up the total estimated memory used by the history
 	int size=0;
 	for ( int i=0; i<history.size( ); i++ )
 	    size+=((GraphData)history.elementAt(i)).getEstimatedMemoryUsage( );
	GraphData d;
 	// Each pass removes the last, oldest entry and then subtracts its size. A newest snapshot that
 	// alone exceeds the limit is removed too, which can leave the history empty.
 	for ( ; size>MAX_UNDO_SIZE; size-=d.getEstimatedMemoryUsage( ) )
 	    d=(GraphData)history.remove(history.size( )-1); // drop the oldest snapshot

 	// Listeners hear about a snapshot only when one was actually recorded.
 	fireGraphEvent(new GraphEvent(this));

 	return true;
    }

    /**
     * Moves one step older and installs a clone, so later edits leave the stored snapshot intact.
     * The graph then counts as changed, even when the restored state is the saved one; the file
     * stays the current one.
     */
    public void undo ( )
    {
 	if ( !hasUndo( ) ) return;
 	// Pre-increment: with undoStep 0 and three snapshots, index 1, the next older state, is
 	// installed and undoStep becomes 1.
 	restore((GraphData)history.elementAt(++undoStep));
    }

    /**
     * Installs a clone of a snapshot, keeping the current file and file type, and marks it changed.
     */
    private void restore (GraphData snapshot)
    {
 	// The snapshot may have been taken under another file, so the current file and type are read
 	// before the backend is replaced and put back afterwards.
 	File file=getFile( );
 	GraphFileType type=getFileType( );
 	this.data=(GraphData)snapshot.clone( );
 	setFile(file);
 	setFileType(type);
 	setDirty(true);
 	fireGraphEvent(new GraphEvent(this));
    }

    public void redo ( )
    {
 	if ( !hasRedo( ) ) return;
 	// Pre-decrement moves one step toward the newest snapshot at index 0; hasRedo has already
 	// ensured undoStep is above 0.
 	restore((GraphData)history.elementAt(--undoStep));
    }

    public boolean hasUndo ( )
    {
 	// True only when an older snapshot exists beyond undoStep; with one snapshot and undoStep 0
 	// there is nothing to undo.
 	if ( history.size( )>undoStep+1 ) return true;
 	else return false;
    }

    public boolean hasRedo ( )
    {
 	if ( undoStep>0 ) return true;
 	else return false;
    }

    /**
     * Listeners are kept in registration order; adding the same listener twice gets it notified
     * twice, and remove drops one occurrence.
     */
    private Vector graphListeners=new Vector( );

    public void addGraphListener (GraphListener gl)
    {
 	graphListeners.add(gl);
    }

    public void removeGraphListener (GraphListener gl)
    {
 	graphListeners.remove(gl);
    }

    /**
     * Listeners run on the calling thread in registration order. One that changes the listener
     * list from graphModified makes the Vector iterator throw ConcurrentModificationException.
     */
    private synchronized void fireGraphEvent (GraphEvent e)
    {
 	Iterator iter=graphListeners.iterator( );
 	while ( iter.hasNext( ) )
 	{
 	    GraphListener listener=(GraphListener)iter.next( );
 	    listener.graphModified(e);
 	}
    }

    public void refresh ( )
    {
 	// Notifies listeners without recording a snapshot or changing the backend.
 	fireGraphEvent(new GraphEvent(this));
    }

    public boolean isDirty ( )
    {
	// The flag lives in the backend, so each snapshot carries the value it had when cloned.
	return this.data.isDirty();
    }

    public void setDirty (boolean v)
    {
    	this.data.setDirty(v);	
    }

    /**
     * The text includes every stored snapshot, so its length grows with the history.
     */
    public String toString ( )
    {
 	return new StringBuffer("scg.ac.ni.pmf.newgraph.graphdata.Graph[Data = ")
 	    .append(data)
 	    .append(", History = ")
 	    .append(history)
 	    .append("]")
 	    .toString( );
    }

    /**
     * Two graphs are equal when their current backends are equal. History, undo position and
     * listeners are not compared, and hashCode follows the same backend.
     */
    public boolean equals (Object o)
    {
 	if ( o!=null && getClass( ).equals(o.getClass( )) )
 	{
 	    Graph graph=(Graph)o;
 	    return this.data.equals(graph.data);
 	}
 	else
 	    return false;
    }

    public int hashCode( )
    {
 	return this.data.hashCode( );
    }

    //=========================================================================
    // WEIGHTS RELATED METHODS
    //=========================================================================
    
    public void addWeight (VertexData v, WeightVertexInt w, int val)
    {
    	// Vertex weight values are handed to the backend against the VertexData record, with one
    	// overload per value type: int, double and String.
    	this.data.addWeight(v,w,val);
    }

    public void addWeight (VertexData v, WeightVertexDouble w, double val)
    {
    	this.data.addWeight(v,w,val);
    }

    public void addWeight (VertexData v, WeightVertexString w, String val)
    {
    	this.data.addWeight(v,w,val);
    }

    public void removeWeight (VertexData v, Weight w)
    {
        this.data.removeWeight(v,w);
    }

    public int getWeight (VertexData v, WeightVertexInt w)
    {
    	return this.data.getWeight(v,w);
    }

    public double getWeight (VertexData v, WeightVertexDouble w)
    {
    	return this.data.getWeight(v,w);
    }
    
    public String getWeight (VertexData v, WeightVertexString w)
    {
    	return this.data.getWeight(v,w);
    }

    public boolean hasWeight (VertexData v, Weight w)
    {
    	return this.data.hasWeight(v,w);
    }

    public Map getWeights (VertexData v)
    {
    	return this.data.getWeights(v);
    }

    /**
     * Edge weights mirror the vertex overloads but are keyed by the EdgeData record and the edge
     * weight types.
     */
    public void addWeight (EdgeData e, WeightEdgeInt w, int val)
    {
    	this.data.addWeight(e,w,val);
    }

    public void addWeight (EdgeData e, WeightEdgeDouble w, double val)
    {
    	this.data.addWeight(e,w,val);
    }

    public void addWeight (EdgeData e, WeightEdgeString w, String val)
    {
    	this.data.addWeight(e,w,val);
    }

    public void removeWeight (EdgeData e, Weight w)
    {
	this.data.removeWeight(e,w);
    }

    public int getWeight (EdgeData e, WeightEdgeInt w)
    {
    	return this.data.getWeight(e,w);
    }

    public double getWeight (EdgeData e, WeightEdgeDouble w)
    {
    	return this.data.getWeight(e,w);
    }

    public String getWeight (EdgeData e, WeightEdgeString w)
    {
    	return this.data.getWeight(e,w);
    }

    public boolean hasWeight (EdgeData e, Weight w)
    {
    	return this.data.hasWeight(e,w);
    }

    public Map getWeights (EdgeData e)
    {
    	return this.data.getWeights(e);
    }

    /**
     * Names no vertex or edge, unlike the two-argument removeWeight overloads; the backend
     * receives only the weight itself.
     */
    public void removeWeight (Weight w)
    {
    	this.data.removeWeight(w);
    }

    public Set getAllWeights ( )
    {
    	return this.data.getAllWeights();
    }
}
