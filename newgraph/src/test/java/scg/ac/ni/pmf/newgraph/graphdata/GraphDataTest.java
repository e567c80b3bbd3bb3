/*
 * JUnit 3 tests of the GraphData obtained from a Graph. The fixture has three vertices, one edge
 * between the first two, the first vertex as primary selection, the third also selected, and the
 * edge as primary selected edge. Each test reads the fixture through data. testClone reruns the
 * other tests against a clone by swapping data and turning off setUp through the init flag, so
 * every assertion must hold for both.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.lang.reflect.Method;
import java.util.Enumeration;

import junit.framework.Assert;
import junit.framework.TestCase;

public class GraphDataTest extends TestCase {
	public GraphDataTest(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();
		// When init is false, setUp keeps the current fields, so tests rerun by testClone see the
		// clone it placed in data.
		if (!init) {
			return;
		}
		graph = new Graph();
		va = graph.createVertex(10.0, 10.0);
		vb = graph.createVertex(20.0, 20.0);
		vc = graph.createVertex(30.0, 30.0);
		// data is taken before the edge and selections are made, yet the tests expect it to
		// reflect them.
		data = graph.getData();
		ed = graph.createEdge(va, vb);
		va.setPrimarySelected();
		vc.select();
		ed.setPrimarySelected();
	}
	
	boolean init = true;
	Graph graph;
	GraphData data;
	Vertex va;
	Vertex vb;
	Vertex vc;
	Edge ed;
	
	public void testVertices() {
		Enumeration e = data.vertices();
		// Vertices are expected in creation order.
		Assert.assertEquals(va.getData(), e.nextElement());
		Assert.assertEquals(vb.getData(), e.nextElement());
		Assert.assertEquals(vc.getData(), e.nextElement());
	}

	public void testDegree() {
		// getOrder counts vertices, so the fixture's three give 3.
		Assert.assertEquals(3, data.getOrder());
	}

	public void testGetVertexI() {
		Assert.assertEquals(va.getData(), data.getVertex(va.getID()));
	}

	public void testEdges() {
		Enumeration e = data.edges();
		Assert.assertEquals(ed.getData(), e.nextElement());
	}

	public void testIsAdjancedII() {
		Assert.assertTrue(data.isAdjanced(va.getID(), vb.getID()));
		Assert.assertTrue(!data.isAdjanced(va.getID(), vc.getID()));
	}

	public void testIsAdjancedVertexDataVertexData() {
		Assert.assertTrue(data.isAdjanced(va.getData(), vb.getData()));
	}

	public void testSelectedVertices() {
		Enumeration e = data.selectedVertices();
		Assert.assertEquals(va.getData(), e.nextElement());
		Assert.assertEquals(vc.getData(), e.nextElement());
	}

	public void testIsSelectedI() {
		Assert.assertTrue(data.isSelected(va.getID()));
		Assert.assertTrue(!data.isSelected(vb.getID()));
	}

	public void testIsSelectedVertexData() {
		Assert.assertTrue(data.isSelected(va.getData()));
		Assert.assertTrue(!data.isSelected(vb.getData()));
	}

	public void testGetSelectedVerticesNo() {
		Assert.assertEquals(2, data.getSelectedVerticesNo());
	}

	public void testSelectedEdges() {
		Enumeration e = data.selectedEdges();
		Assert.assertEquals(ed.getData(), e.nextElement());
	}

	public void testIsSelectedII() {
		Assert.assertTrue(data.isSelected(ed.getIDA(), ed.getIDB()));
	}

	public void testIsSelectedEdgeData() {
		Assert.assertTrue(data.isSelected(ed.getData()));
	}

	public void testIsSelectedVertexDataVertexData() {
		Assert.assertTrue(data.isSelected(va.getData(), vb.getData()));
	}

	public void testGetSelectedEdgesNo() {
		Assert.assertEquals(1, data.getSelectedEdgesNo());
	}

	public void testIsSelectionEmpty() {
		Assert.assertTrue(!data.isSelectionEmpty());
	}

	public void testGetPrimarySelectedVertex() {
		Assert.assertEquals(va.getData(), data.getPrimarySelectedVertex());
	}

	public void testGetPrimarySelectedEdge() {
		Assert.assertEquals(ed.getData(), data.getPrimarySelectedEdge());
	}

	public void testGetFileName() {
	}

	public void testIsDirty() {
	}

	public void testDegreeI() {
		// va is touched only by ed, so its degree is 1.
		Assert.assertEquals(1, data.degree(va.getID()));
	}

	public void testNeighbors() {
		Enumeration e = data.neighbors(va.getID());
		Assert.assertEquals(vb.getData(), e.nextElement());
	}

	public void testAdjacencyMatrix() {
		int[][] matrix = data.adjacencyMatrix();
		// Rows and columns follow creation order: only the va–vb entries (0,1) and (1,0) are 1, so
		// the matrix is symmetric.
		Assert.assertEquals(matrix[0][0], 0);
		Assert.assertEquals(matrix[0][1], 1);
		Assert.assertEquals(matrix[0][2], 0);
		Assert.assertEquals(matrix[1][0], 1);
		Assert.assertEquals(matrix[1][1], 0);
		Assert.assertEquals(matrix[1][2], 0);
		Assert.assertEquals(matrix[2][0], 0);
		Assert.assertEquals(matrix[2][1], 0);
		Assert.assertEquals(matrix[2][2], 0);
	}

	/**
	 * Reruns the other tests of this case against the clone with setUp disabled, so the clone must
	 * match every expectation on the original.
	 */
	public void testClone() throws Throwable {
		GraphData clone = (GraphData)data.clone();
		Assert.assertEquals(clone, data);
		GraphData temp = data;
		data = clone;
		init = false;
		String name = getName();
		Method[] methods = getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			// The running test is skipped by name so it does not recurse. runBare calls setUp,
			// which keeps the clone because init is false.
			if (methods[i].getName().startsWith("test") && !methods[i].getName().equals(name)) {
				setName(methods[i].getName());
				runBare();
			}
		}
		// Name, data and init are restored so this instance ends in its original state.
		setName(name);
		data = temp;
		init = true;
	}

	public void testEqualsObject() {
		Assert.assertEquals(data, data);
	}

	public void testLabels() throws Exception {
		Vertex v = data.createVertex(7, 1.0f, 2.0f, "hub");
		Assert.assertEquals(v.getData(), data.getVertex("hub"));
		// The test expects the new label at index 3 of getLabels, after the three unlabelled
		// fixture vertices.
		Assert.assertEquals("hub", data.getLabels()[3]);
		try {
			data.createVertex(8, 1.0f, 2.0f, "hub");
			Assert.fail("a second vertex with the same label");
		} catch (DuplicateLabelException e) {
			// The rejected vertex is not added, so the order stays 4: three fixture vertices plus
			// "hub".
			Assert.assertEquals(4, data.getOrder());
		}
		// unlabelled vertices do not clash, and a numeric label raises the next id past it
		data.createVertex(9, 0f, 0f);
		data.createVertex(10, 0f, 0f, "12");
		// Ids 7, 9 and 10 are taken, yet the next automatic id is expected to be 13, one past
		// label "12", not 11.
		Assert.assertEquals(13, data.createVertex(0f, 0f).getID());
	}
}
