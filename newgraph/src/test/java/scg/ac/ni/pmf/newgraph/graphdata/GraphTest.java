/*
 * Exercises the Graph model through JUnit 3 tests, each starting from the small fixture built in
 * setUp: three vertices and one edge, with part of them selected. The tests call Graph's create,
 * delete, move, query, selection, primary-selection, history and layout methods. They check the
 * results through counts such as getOrder, getNumberOfEdges and the selected-element counts, or by
 * reading the vertices and edges directly. Many tests change the fixture and then put back its
 * vertex count, edge count and selection before returning. Selection is changed both through Graph
 * and through the Vertex and Edge objects themselves, so the checked counts show that Graph reads
 * the flags those objects hold.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Set;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Each public method whose name starts with test is run by JUnit 3 as a separate test, with setUp
 * called before it.
 */
public class GraphTest extends TestCase {

	/**
	 * JUnit 3 passes the name of the test method to run; the superclass keeps it and uses it to
	 * find that method.
	 */
	public GraphTest(String name) {
		super(name);
	}

	/**
	 * Read by setUp: while true, setUp builds the fixture; if set to false, setUp returns before
	 * creating anything and the fields below keep whatever they already hold.
	 */
	boolean init=true;
	/**
	 * Graph under test, created in setUp; testClear empties it and refills it in place.
	 */
	Graph graph;
	/**
	 * Data object taken from graph after the three vertices exist; assigned again when testClear
	 * rebuilds the fixture.
	 */
	GraphData data;
	/**
	 * Fixture vertices, created in this order at (10,10), (20,20) and (30,30); tests that
	 * enumerate vertices or read the adjacency matrix rely on that order.
	 */
	Vertex va,vb,vc;
	/**
	 * The fixture's only edge, joining va and vb; several tests declare a local of the same name
	 * and then reach this field as this.e.
	 */
	Edge e;
	
	/**
	 * Builds the fixture every test starts from; the tests hold the IDs Graph hands out only
	 * through getID and never assume their values.
	 */
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		if(!init) { return; }
		graph = new Graph();
		va=graph.createVertex(10,10);
		vb=graph.createVertex(20,20);
		vc=graph.createVertex(30,30);
		data=graph.getData();
		e=graph.createEdge(va, vb);
		// Fixture selection: va is the primary selected vertex, vc is also selected, vb is not,
		// and e is the primary selected edge, so tests expect 2 selected vertices and 1 selected
		// edge.
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#vertices()}.
	 */
	public void testVertices() {
		// The local e shadows the field; the enumeration must return the vertices in the order
		// they were created.
		Enumeration<Vertex> e=graph.vertices();
		assertEquals(va, e.nextElement());
		assertEquals(vb, e.nextElement());
		assertEquals(vc, e.nextElement());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getOrder()}.
	 */
	public void testDegree() {
		// Despite the method name, this checks getOrder, which counts vertices: 3 in the fixture.
		assertEquals(3,graph.getOrder());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#createVertex(double, double)}.
	 */
	public void testCreateVertexFF() {
		// A fourth vertex raises the order from 3 to 4; deleting it returns the graph to 3.
		Vertex v=graph.createVertex(50,50);
		assertEquals(4,graph.getOrder());
		graph.deleteVertex(v);
		assertEquals(3,graph.getOrder());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#createVertex(int, double, double)}.
	 */
	public void testCreateVertexIFFString() throws DuplicateIDException {
		// The first argument is the requested ID, 10 here, and the vertex must carry it;
		// DuplicateIDException is declared, so if it is thrown the test fails.
		Vertex v=graph.createVertex(10,50,50);
		assertEquals(4,graph.getOrder());
		assertEquals(10,v.getID());
		graph.deleteVertex(v);
		assertEquals(3,graph.getOrder());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getVertex(int)}.
	 */
	public void testGetVertexI() {
		// Lookup by ID must return the same Vertex object that createVertex returned.
		assertEquals(va,graph.getVertex(va.getID()));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#moveVertex(int, float, float)}.
	 */
	public void testMoveVertex() {
		// moveVertex sets absolute coordinates: va goes from (10,10) to (100,200) and back. The
		// floats can be compared with == because these whole numbers are exact in float.
		graph.moveVertex(va.getID(), 100, 200);
		assertTrue(100==va.getX());
		assertTrue(200==va.getY());
		graph.moveVertex(va.getID(), 10, 10);
		assertTrue(10==va.getX());
		assertTrue(10==va.getY());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#moveVertexFor(int, float, float)}.
	 */
	public void testMoveVertexFor() {
		// moveVertexFor adds an offset: (10,10) plus (100,200) gives (110,210), and adding
		// (-100,-200) returns to (10,10).
		graph.moveVertexFor(va.getID(), 100, 200);
		assertTrue(110==va.getX());
		assertTrue(210==va.getY());
		graph.moveVertexFor(va.getID(), -100, -200);
		assertTrue(10==va.getX());
		assertTrue(10==va.getY());
	}
	
	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteVertex(Vertex)}.
	 */
	public void testDeleteVertexVertex() {
		// Removal by object reference: the order goes from 3 to 4 and back to 3.
		Vertex v=graph.createVertex(50,50);
		assertEquals(4,graph.getOrder());
		graph.deleteVertex(v);
		assertEquals(3,graph.getOrder());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteVertex(int)}.
	 */
	public void testDeleteVertexI() {
		// Same steps as the test above, but the vertex is removed by its ID.
		Vertex v=graph.createVertex(50,50);
		assertEquals(4,graph.getOrder());
		graph.deleteVertex(v.getID());
		assertEquals(3,graph.getOrder());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#edges()}.
	 */
	public void testEdges() {
		// Only one edge exists, so the first element must be the fixture edge, reached as this.e
		// because the local shadows it.
		Enumeration<Edge> e=graph.edges();
		assertEquals(this.e,e.nextElement());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#createEdge(int, int)}.
	 */
	public void testCreateEdgeII() {
		// A va–vc edge added by IDs sits beside the fixture's va–vb edge, giving 2; deleting it by
		// the same IDs leaves 1.
		graph.createEdge(va.getID(),vc.getID());
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(va.getID(), vc.getID());
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#createEdge(Vertex, Vertex)}.
	 */
	public void testCreateEdgeVertexVertex() {
		// Same count check as above, with the endpoints passed as Vertex objects.
		graph.createEdge(va,vc);
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(va, vc);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getEdge(int, int)}.
	 */
	public void testGetEdgeII() {
		// Looking up the endpoints in the order the fixture edge was created with must return that
		// edge.
		assertEquals(e,graph.getEdge(va.getID(),vb.getID()));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getEdge(Vertex, Vertex)}.
	 */
	public void testGetEdgeVertexVertex() {
		assertEquals(e,graph.getEdge(va, vb));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isAdjanced(int, int)}.
	 */
	public void testIsAdjancedII() {
		// va and vb share the fixture edge; va and vc share none, so the second call must return
		// false.
		assertTrue(graph.isAdjanced(va.getID(),vb.getID()));
		assertTrue(!graph.isAdjanced(va.getID(),vc.getID()));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isAdjanced(Vertex, Vertex)}.
	 */
	public void testIsAdjancedVertexVertex() {
		assertTrue(graph.isAdjanced(va,vb));
		assertTrue(!graph.isAdjanced(va,vc));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getIncident(int)}.
	 */
	public void testGetIncidentI() {
		// va touches only the fixture edge, so the incident set holds exactly that one edge.
		Set<Edge> s=graph.getIncident(va.getID());
		assertTrue(s.contains(e));
		assertTrue(s.size()==1);
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getIncident(Vertex)}.
	 */
	public void testGetIncidentVertex() {
		Set<Edge> s=graph.getIncident(va);
		assertTrue(s.contains(e));
		assertTrue(s.size()==1);
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteEdge(scg.ac.ni.pmf.newgraph.graphdata.Edge)}.
	 */
	public void testDeleteEdgeEdge() {
		// deleteEdge is given the Edge object that createEdge returned.
		Edge eb=graph.createEdge(va.getID(),vc.getID());
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(eb);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteEdge(int, int)}.
	 */
	public void testDeleteEdgeII() {
		graph.createEdge(va.getID(),vc.getID());
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(va.getID(),vc.getID());
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteEdge(Vertex, Vertex)}.
	 */
	public void testDeleteEdgeVertexVertex() {
		graph.createEdge(va,vc);
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(va,vc);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#selectedVertices()}.
	 */
	public void testSelectedVertices() {
		// Selected vertices come back as va, then vc; vb is unselected and must not come between
		// them.
		Enumeration<Vertex> e=graph.selectedVertices();
		assertEquals(this.va,e.nextElement());
		assertEquals(vc,e.nextElement());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelected(int)}.
	 */
	public void testIsSelectedI() {
		// va is selected in the fixture and vb is not.
		assertTrue(graph.isSelected(va.getID()));
		assertTrue(!graph.isSelected(vb.getID()));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelected(scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testIsSelectedVertex() {
		assertTrue(graph.isSelected(va));
		assertTrue(!graph.isSelected(vb));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getSelectedVerticesNo()}.
	 */
	public void testGetSelectedVerticesNo() {
		// The two selected vertices are va and vc.
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(int)}.
	 */
	public void testAddToSelectionI() {
		// Adding vb by ID takes the count from 2 to 3; removing it returns to 2.
		graph.addToSelection(vb.getID());
		assertEquals(3,graph.getSelectedVerticesNo());
		graph.removeFromSelection(vb.getID());
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testAddToSelectionVertex() {
		graph.addToSelection(vb);
		assertEquals(3,graph.getSelectedVerticesNo());
		graph.removeFromSelection(vb);
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setSelectedVertices(java.util.Collection)}.
	 */
	public void testSetSelectedVertices() {
		// The collection mixes three vertices with an edge; the selected-vertex count after the
		// call is 3, not 4, so the edge is not counted among vertices.
		Collection<Selectable> elements=new Vector<Selectable>();
		elements.add(va);
		elements.add(vc);
		elements.add(vb);
		elements.add(this.e);
		graph.setSelectedVertices(elements);
		assertEquals(3,graph.getSelectedVerticesNo());
		// Deselecting vb through the Vertex itself lowers Graph's count to 2.
		vb.deselect();
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(int)}.
	 */
	public void testRemoveFromSelectionI() {
		// After vc is removed only va stays selected, so the count is 1; adding vc back returns to
		// 2.
		graph.removeFromSelection(vc.getID());
		assertEquals(1,graph.getSelectedVerticesNo());
		graph.addToSelection(vc.getID());
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testRemoveFromSelectionVertex() {
		graph.removeFromSelection(vc);
		assertEquals(1,graph.getSelectedVerticesNo());
		graph.addToSelection(vc);
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#clearVertexSelection()}.
	 */
	public void testClearVertexSelection() {
		// Clearing leaves 0 selected vertices; the fixture selection is then rebuilt directly on
		// the vertices.
		graph.clearVertexSelection();
		assertEquals(0,graph.getSelectedVerticesNo());
		va.setPrimarySelected();
		vc.select();
		assertEquals(2,graph.getSelectedVerticesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#connectToSelection(int)}.
	 */
	public void testConnectToSelectionI() {
		// The selected vertices are va and vc, and va–vb already exists, so the count goes from 1
		// to 2 and deleting vc–vb brings it back to 1: the only edge added joins vc and vb.
		graph.connectToSelection(vb.getID());
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(vc,vb);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#connectToSelection(Vertex)}.
	 */
	public void testConnectToSelectionVertex() {
		graph.connectToSelection(vb);
		assertEquals(2,graph.getNumberOfEdges());
		graph.deleteEdge(vc,vb);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#moveSelection(float, float)}.
	 */
	public void testMoveSelection() {
		// Only selected vertices are checked: va moves from (10,10) to (20,30) and vc from (30,30)
		// to (40,50); the opposite offset returns both to their fixture places.
		graph.moveSelection(10,20);
		assertTrue(20==va.getX());
		assertTrue(30==va.getY());
		assertTrue(40==vc.getX());
		assertTrue(50==vc.getY());
		graph.moveSelection(-10,-20);
		assertTrue(10==va.getX());
		assertTrue(10==va.getY());
		assertTrue(30==vc.getX());
		assertTrue(30==vc.getY());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteSelection()}.
	 */
	public void testDeleteSelectedVertices() {
		// After the clear, the new vertex at (100,100) is the only selected vertex, so
		// deleteSelection removes it: the order goes from 4 to 3 and the selected count from 1 to
		// 0. The last two lines restore the fixture's vertex selection.
		Vertex v=graph.createVertex(100, 100);
		graph.clearVertexSelection();
		v.select();
		assertEquals(4,graph.getOrder());
		assertEquals(1,graph.getSelectedVerticesNo());
		graph.deleteSelection();
		assertEquals(3,graph.getOrder());
		assertEquals(0,graph.getSelectedVerticesNo());
		va.setPrimarySelected();
		vc.select();
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#selectedEdges()}.
	 */
	public void testSelectedEdges() {
		// The only edge is selected, so it is the first selected edge.
		Enumeration<Edge> e=graph.selectedEdges();
		assertEquals(this.e,e.nextElement());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelected(int, int)}.
	 */
	public void testIsSelectedII() {
		// An edge's selection can be queried through its endpoint IDs.
		assertTrue(graph.isSelected(va.getID(),vb.getID()));
	}
	
	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelected(scg.ac.ni.pmf.newgraph.graphdata.Edge)}.
	 */
	public void testIsSelectedEdge() {
		assertTrue(graph.isSelected(e));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelected(scg.ac.ni.pmf.newgraph.graphdata.Vertex, scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testIsSelectedVertexVertex() {
		assertTrue(graph.isSelected(va,vb));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getSelectedEdgesNo()}.
	 */
	public void testGetSelectedEdgesNo() {
		// Only the fixture edge is selected.
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelectionEmpty()}.
	 */
	public void testIsSelectionEmpty() {
		// The fixture holds selected vertices and a selected edge, so the selection is not empty.
		assertTrue(!graph.isSelectionEmpty());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(int, int)}.
	 */
	public void testAddToSelectionII() {
		// Selecting the new va–vc edge by endpoint IDs must show through isSelected on the Edge
		// object; deleting it leaves the single fixture edge.
		Edge e=graph.createEdge(va, vc);
		graph.addToSelection(va.getID(),vc.getID());
		assertTrue(graph.isSelected(e));
		graph.deleteEdge(e);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(scg.ac.ni.pmf.newgraph.graphdata.Edge)}.
	 */
	public void testAddToSelectionEdge() {
		// Same check as above, selecting the edge through its object.
		Edge e=graph.createEdge(va, vc);
		graph.addToSelection(e);
		assertTrue(graph.isSelected(e));
		graph.deleteEdge(e);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(scg.ac.ni.pmf.newgraph.graphdata.Vertex, scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testAddToSelectionVertexVertex() {
		// Same check, selecting the edge through its two endpoint vertices.
		Edge e=graph.createEdge(va, vc);
		graph.addToSelection(va,vc);
		assertTrue(graph.isSelected(e));
		graph.deleteEdge(e);
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setSelectedEdges(java.util.Collection)}.
	 */
	public void testSetSelectedEdges() {
		// setSelectedEdges replaces the edge selection: the count is 1, so only the new edge is
		// selected and the fixture edge no longer is.
		Edge e=graph.createEdge(va, vc);
		Collection<Selectable> elements=new Vector<Selectable>();
		elements.add(e);
		graph.setSelectedEdges(elements);
		assertEquals(1,graph.getSelectedEdgesNo());
		assertTrue(graph.isSelected(e));
		// After the new edge is deleted, e is made primary again, so the edge count and the
		// selected-edge count are both back to 1.
		graph.deleteEdge(e);
		this.e.setPrimarySelected();
		assertEquals(1,graph.getNumberOfEdges());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(int, int)}.
	 */
	public void testRemoveFromSelectionII() {
		// Deselecting the fixture edge by endpoint IDs leaves no selected edge; setPrimarySelected
		// on the edge selects it again and the count rises to 1.
		graph.removeFromSelection(va.getID(),vb.getID());
		assertEquals(0,graph.getSelectedEdgesNo());
		e.setPrimarySelected();
		assertEquals(1,graph.getSelectedEdgesNo());
	}
	
	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(scg.ac.ni.pmf.newgraph.graphdata.Edge)}.
	 */
	public void testRemoveFromSelectionEdge() {
		// Same as above, deselecting through the Edge object.
		graph.removeFromSelection(this.e);
		assertEquals(0,graph.getSelectedEdgesNo());
		e.setPrimarySelected();
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(scg.ac.ni.pmf.newgraph.graphdata.Vertex, scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testRemoveFromSelectionVertexVertex() {
		// Same as above, deselecting through the two endpoint vertices.
		graph.removeFromSelection(va,vb);
		assertEquals(0,graph.getSelectedEdgesNo());
		e.setPrimarySelected();
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#clearEdgeSelection()}.
	 */
	public void testClearEdgeSelection() {
		// clearEdgeSelection leaves no selected edge; the fixture edge is then reselected
		// directly.
		graph.clearEdgeSelection();
		assertEquals(0,graph.getSelectedEdgesNo());
		e.setPrimarySelected();
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteSelectedEdges()}.
	 */
	public void testDeleteSelectedEdges() {
		// e is deselected and the new va–vc edge is selected, so exactly one edge, e1, is
		// selected.
		Edge e1=graph.createEdge(va, vc);
		e.deselect();
		e1.select();
		assertEquals(1,graph.getSelectedEdgesNo());
		assertTrue(graph.isSelected(e1));
		// Only the selected edge is deleted: the selected count drops to 0, and the edge count of
		// 1 shows that e survives.
		graph.deleteSelectedEdges();
		assertEquals(0,graph.getSelectedEdgesNo());
		e.setPrimarySelected();
		assertEquals(1,graph.getNumberOfEdges());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#clearSelection()}.
	 */
	public void testClearSelection() {
		// clearSelection empties both the vertex and the edge selection.
		graph.clearSelection();
		assertEquals(0,graph.getSelectedVerticesNo());
		assertEquals(0,graph.getSelectedEdgesNo());
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
		assertEquals(2,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#selectAll()}.
	 */
	public void testSelectAll() {
		// With a second edge added, selectAll selects all 3 vertices and both edges.
		Edge e1=graph.createEdge(va, vc);
		graph.selectAll();
		assertEquals(3,graph.getSelectedVerticesNo());
		assertEquals(2,graph.getSelectedEdgesNo());
		// Restore: vb is deselected, the fixture selection reapplied, and the extra edge removed
		// through Edge.delete, after which the selected-edge count is back to 1.
		vb.deselect();
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
		e1.delete();
		assertEquals(2,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setSelection(java.util.Collection)}.
	 */
	public void testSetSelection() {
		// setSelection replaces the whole selection with the given mix: va, vb and e1 end up
		// selected while vc and e, selected before, are deselected.
		Edge e1=graph.createEdge(va, vc);
		Collection<Selectable> elements=new Vector<Selectable>();
		elements.add(va);
		elements.add(vb);
		elements.add(e1);
		graph.setSelection(elements);
		assertTrue(va.isSelected());
		assertTrue(vb.isSelected());
		assertTrue(!vc.isSelected());
		assertTrue(!e.isSelected());
		assertTrue(e1.isSelected());
		graph.clearSelection();
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
		e1.delete();
		assertEquals(2,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(java.util.Collection)}.
	 */
	public void testAddToSelectionCollection() {
		// addToSelection with a collection keeps the earlier selection: va, vc and e stay selected
		// beside the added vb and e1.
		Edge e1=graph.createEdge(va, vc);
		Collection<Selectable> elements=new Vector<Selectable>();
		elements.add(vb);
		elements.add(e1);
		graph.addToSelection(elements);
		assertTrue(va.isSelected());
		assertTrue(vb.isSelected());
		assertTrue(vc.isSelected());
		assertTrue(e.isSelected());
		assertTrue(e1.isSelected());
		graph.clearSelection();
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
		e1.delete();
		assertEquals(2,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(java.util.Collection)}.
	 */
	public void testRemoveFromSelectionCollection() {
		// Removing va and e from the selection leaves vc selected; vb and e1, not selected before,
		// stay unselected.
		Edge e1=graph.createEdge(va, vc);
		Collection<Selectable> elements=new Vector<Selectable>();
		elements.add(va);
		elements.add(e);
		graph.removeFromSelection(elements);
		assertTrue(!va.isSelected());
		assertTrue(!vb.isSelected());
		assertTrue(vc.isSelected());
		assertTrue(!e.isSelected());
		assertTrue(!e1.isSelected());
		graph.clearSelection();
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
		e1.delete();
		assertEquals(2,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#addToSelection(scg.ac.ni.pmf.newgraph.graphdata.Selectable)}.
	 */
	public void testAddToSelectionElement() {
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#removeFromSelection(scg.ac.ni.pmf.newgraph.graphdata.Selectable)}.
	 */
	public void testRemoveFromSelectionElement() {
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#isSelected(java.util.Collection)}.
	 */
	public void testIsSelectedCollection() {
		// isSelected on a collection is true only when every element is selected: vb is not, so
		// the first check is false; without vb it holds, and adding the selected vc keeps it true.
		Collection<Selectable> elements=new Vector<Selectable>();
		elements.add(va);
		elements.add(vb);
		elements.add(e);
		assertTrue(!graph.isSelected(elements));
		elements.remove(vb);
		assertTrue(graph.isSelected(elements));
		elements.add(vc);
		assertTrue(graph.isSelected(elements));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getPrimarySelectedVertex()}.
	 */
	public void testGetPrimarySelectedVertex() {
		// va was made primary in setUp through the Vertex itself, and Graph reports it.
		assertEquals(va,graph.getPrimarySelectedVertex());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setPrimarySelectedVertex(int)}.
	 */
	public void testSetPrimarySelectedVertexI() {
		// Making vc primary by ID replaces va; setting va again restores the fixture.
		graph.setPrimarySelectedVertex(vc.getID());
		assertEquals(vc,graph.getPrimarySelectedVertex());
		graph.setPrimarySelectedVertex(va.getID());
		assertEquals(va,graph.getPrimarySelectedVertex());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#clearPrimarySelectedVertex()}.
	 */
	public void testClearPrimarySelectedVertex() {
		// After clearing, there is no primary vertex and the getter returns null.
		graph.clearPrimarySelectedVertex();
		assertNull(graph.getPrimarySelectedVertex());
		graph.setPrimarySelectedVertex(va.getID());
		assertEquals(va,graph.getPrimarySelectedVertex());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setPrimarySelectedVertex(scg.ac.ni.pmf.newgraph.graphdata.Vertex)}.
	 */
	public void testSetPrimarySelectedVertexVertex() {
		// Same as the ID form, passing the Vertex objects.
		graph.setPrimarySelectedVertex(vc);
		assertEquals(vc,graph.getPrimarySelectedVertex());
		graph.setPrimarySelectedVertex(va);
		assertEquals(va,graph.getPrimarySelectedVertex());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#getPrimarySelectedEdge()}.
	 */
	public void testGetPrimarySelectedEdge() {
		// e was made primary in setUp through the Edge itself, and Graph reports it.
		assertEquals(e,graph.getPrimarySelectedEdge());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setPrimarySelectedEdge(int, int)}.
	 */
	public void testSetPrimarySelectedEdgeII() {
		// The new edge is made primary through its endpoint IDs, read back with getIDA and getIDB.
		Edge e1=graph.createEdge(va, vc);
		graph.setPrimarySelectedEdge(e1.getIDA(), e1.getIDB());
		assertEquals(e1,graph.getPrimarySelectedEdge());
		// After e1 is deleted, e is made primary again and reported as such.
		e1.delete();
		e.setPrimarySelected();
		assertEquals(e,graph.getPrimarySelectedEdge());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#setPrimarySelectedEdge(scg.ac.ni.pmf.newgraph.graphdata.Edge)}.
	 */
	public void testSetPrimarySelectedEdgeEdge() {
		Edge e1=graph.createEdge(va, vc);
		graph.setPrimarySelectedEdge(e1);
		assertEquals(e1,graph.getPrimarySelectedEdge());
		e1.delete();
		e.setPrimarySelected();
		assertEquals(e,graph.getPrimarySelectedEdge());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#clearPrimarySelectedEdge()}.
	 */
	public void testClearPrimarySelectedEdge() {
		// After clearing, there is no primary edge and the getter returns null.
		graph.clearPrimarySelectedEdge();
		assertNull(graph.getPrimarySelectedEdge());
		e.setPrimarySelected();
		assertEquals(e,graph.getPrimarySelectedEdge());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#deleteSelection()}.
	 */
	public void testDeleteSelection() {
		// Both selections are cleared, then one new vertex and one new edge are selected.
		Vertex v=graph.createVertex(100, 100);
		Edge e1=graph.createEdge(va, vc);
		graph.clearVertexSelection();
		graph.clearEdgeSelection();
		v.select();
		e1.select();
		assertEquals(4,graph.getOrder());
		assertEquals(1,graph.getSelectedVerticesNo());
		assertEquals(2,graph.getNumberOfEdges());
		assertEquals(1,graph.getSelectedEdgesNo());
		// deleteSelection removes the selected vertex and the selected edge: the order goes from 4
		// to 3, the edges from 2 to 1, and both selected counts drop to 0.
		graph.deleteSelection();
		assertEquals(3,graph.getOrder());
		assertEquals(0,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getNumberOfEdges());
		assertEquals(0,graph.getSelectedEdgesNo());
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
		assertEquals(2,graph.getSelectedVerticesNo());
		assertEquals(1,graph.getSelectedEdgesNo());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#clear()}.
	 */
	public void testClear() {
		// clear removes every vertex and edge; the lines after it rebuild the same fixture as
		// setUp.
		graph.clear();
		assertEquals(0,graph.getOrder());
		assertEquals(0,graph.getNumberOfEdges());
		va=graph.createVertex(10,10);
		vb=graph.createVertex(20,20);
		vc=graph.createVertex(30,30);
		data=graph.getData();
		e=graph.createEdge(va, vb);
		va.setPrimarySelected();
		vc.select();
		e.setPrimarySelected();
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#degree(int)}.
	 */
	public void testDegreeI() {
		// va has one incident edge; vc has none.
		assertEquals(1, graph.degree(va.getID()));
		assertEquals(0,graph.degree(vc.getID()));
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#neighbors(int)}.
	 */
	public void testNeighbors() {
		// va's only neighbour is vb, and the enumeration ends after it.
		Enumeration<Vertex> e=graph.neighbors(va.getID());
		assertEquals(vb, e.nextElement());
		assertTrue(! e.hasMoreElements());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#adjacencyMatrix()}.
	 */
	public void testAdjacencyMatrix() {
		// Rows and columns follow vertex order va, vb, vc; the only 1s are at [0][1] and [1][0],
		// so the single va–vb edge appears in both directions and the diagonal stays 0.
		int[][] m=graph.adjacencyMatrix();
		assertEquals(m[0][0],0);	assertEquals(m[0][1],1);	assertEquals(m[0][2],0);
		assertEquals(m[1][0],1);	assertEquals(m[1][1],0);	assertEquals(m[1][2],0);
		assertEquals(m[2][0],0);	assertEquals(m[2][1],0);	assertEquals(m[2][2],0);
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#historySnapshot()}.
	 */
	public void testHistorySnapshot() {
		// Only checks that taking a snapshot does not throw.
		graph.historySnapshot();
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#undo()}.
	 */
	public void testUndo() {
		// After one snapshot hasUndo is still false, even though the graph changed; a second
		// snapshot makes it true, and undo returns to the counts at the first snapshot: 3 vertices
		// and 1 edge.
		graph.historySnapshot();
		Vertex v=graph.createVertex(100,200);
		graph.createEdge(va.getID(), v.getID());
		assertEquals(4,graph.getOrder());
		assertEquals(2,graph.getNumberOfEdges());
		assertTrue(! graph.hasUndo());
		graph.historySnapshot();
		assertTrue(graph.hasUndo());
		graph.undo();
		assertEquals(3,graph.getOrder());
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#redo()}.
	 */
	public void testRedo() {
		// Same steps as testUndo.
		graph.historySnapshot();
		Vertex v=graph.createVertex(100,200);
		graph.createEdge(va.getID(), v.getID());
		assertEquals(4,graph.getOrder());
		assertEquals(2,graph.getNumberOfEdges());
		assertTrue(! graph.hasUndo());
		graph.historySnapshot();
		assertTrue(graph.hasUndo());
		graph.undo();
		assertEquals(3,graph.getOrder());
		assertEquals(1,graph.getNumberOfEdges());
		// After the undo hasRedo is true, and redo brings back 4 vertices and 2 edges. hasUndo is
		// then true, and a second undo reaches 3 and 1 again.
		assertTrue(graph.hasRedo());
		graph.redo();
		assertEquals(4,graph.getOrder());
		assertEquals(2,graph.getNumberOfEdges());
		assertTrue(graph.hasUndo());
		graph.undo();
		assertEquals(3,graph.getOrder());
		assertEquals(1,graph.getNumberOfEdges());
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#hasUndo()}.
	 * This method is tested in testUndo() method.
	 */
	public void testHasUndo() {
		// This method is tested through testUndo() method.
	}

	/**
	 * Test method for {@link scg.ac.ni.pmf.newgraph.graphdata.Graph#hasRedo()}.
	 */
	public void testHasRedo() {
		// This method is tested through testRedo() method
	}

	/**
	 * The spring layout: a vertex put on top of another, as vb is moved onto va here, gets no
	 * force from it and no coordinate turns into NaN.
	 */
	public void testRelaxWithVerticesAtOnePlace() {
		// vb is moved onto va's coordinates, (10,10), before relax runs.
		graph.moveVertex(vb.getID(), 10, 10);
		graph.relax();
		// The raw Enumeration needs the cast to Vertex; each vertex, vb included, has both
		// coordinates checked.
		for (Enumeration en = graph.vertices(); en.hasMoreElements();) {
			Vertex v = (Vertex) en.nextElement();
			assertFalse(Float.isNaN(v.getX()) || Float.isNaN(v.getY()));
		}
	}

}
