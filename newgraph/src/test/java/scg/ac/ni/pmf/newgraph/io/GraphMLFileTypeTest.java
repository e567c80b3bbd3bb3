/*
 * Checks GraphMLFileType against a temporary file made afresh for each test. A graph with labels,
 * coordinates, a multiple edge and int, double and string weights on vertices and edges is written
 * and then read into a new graph; an empty file reads as an empty graph; malformed input raises
 * GraphRWException.
 */
package scg.ac.ni.pmf.newgraph.io;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

/**
 * Writes graphs as GraphML and reads them back.
 */
public class GraphMLFileTypeTest extends TestCase {

	private GraphMLFileType type = new GraphMLFileType();

	private File file;

	protected void setUp() throws Exception {
		// createTempFile leaves an empty file with the .graphml suffix, which the empty-file test
		// reads and passes to accepts.
		file = File.createTempFile("graph", ".graphml");
	}

	protected void tearDown() {
		// The result of delete is not checked.
		file.delete();
	}

	public void testWriteThenRead() throws Exception {
		Graph g = new Graph();
		// The label holds &, < and >, which XML must escape; vertex 7 gets no label and reads back
		// as the empty string.
		Vertex a = g.createVertex(3, 1.5, -2.0, "a & <b>");
		Vertex b = g.createVertex(7, 10.0, 20.0);
		Vertex c = g.createVertex(8, 0.0, 5.0, "c");
		// The third argument, 3, is the multiplicity asserted after reading; bc keeps the default
		// of 1.
		Edge ab = g.createEdge(a, b, 3);
		Edge bc = g.createEdge(b, c);
		g.addWeight(a.getData(), new WeightVertexInt("vi"), 42);
		g.addWeight(b.getData(), new WeightVertexDouble("vd"), 0.25);
		// The double quote is another character that XML quoting touches.
		g.addWeight(c.getData(), new WeightVertexString("vs"), "x\"y");
		g.addWeight(ab.getData(), new WeightEdgeInt("ei"), -1);
		g.addWeight(bc.getData(), new WeightEdgeDouble("ed"), 2.5);
		g.addWeight(bc.getData(), new WeightEdgeString("es"), "road");
		type.write(file, g.getData());

		Graph r = new Graph();
		type.read(file, r);
		assertEquals(3, r.getOrder());
		assertEquals(2, r.getNumberOfEdges());
		Vertex ra = r.getVertex(3);
		assertEquals("a & <b>", ra.getLabel());
		// 1.5 and -2.0 are exact as floats, so a delta of 0 suffices.
		assertEquals(1.5f, ra.getX(), 0);
		assertEquals(-2.0f, ra.getY(), 0);
		assertEquals("", r.getVertex(7).getLabel());
		assertEquals(3, r.getEdge(3, 7).getMultiplicity());
		assertEquals(1, r.getEdge(7, 8).getMultiplicity());
		assertEquals(42, r.getWeight(ra.getData(), new WeightVertexInt("vi")));
		assertEquals(0.25, r.getWeight(r.getVertex(7).getData(), new WeightVertexDouble("vd")), 0);
		assertEquals("x\"y", r.getWeight(r.getVertex(8).getData(), new WeightVertexString("vs")));
		assertEquals(-1, r.getWeight(r.getEdge(3, 7).getData(), new WeightEdgeInt("ei")));
		assertEquals(2.5, r.getWeight(r.getEdge(7, 8).getData(), new WeightEdgeDouble("ed")), 0);
		assertEquals("road", r.getWeight(r.getEdge(7, 8).getData(), new WeightEdgeString("es")));
		// A graph just read must not count as changed.
		assertFalse(r.isDirty());
	}

	public void testEmptyFileIsEmptyGraph() throws Exception {
		Graph g = new Graph();
		type.read(file, g);
		assertEquals(0, g.getOrder());
		// graph.txt need not exist; only its name is judged.
		assertTrue(type.accepts(file));
		assertFalse(type.accepts(new File("graph.txt")));
	}

	public void testMalformedFile() throws Exception {
		// The first text stops before its tags close; the second gives a node an ID that is not a
		// number.
		String[] contents = { "<graphml><graph><node id=\"1\">", "<graphml><graph><node id=\"one\"/></graph></graphml>" };
		for (int i = 0; i < contents.length; i++) {
			// Each pass overwrites the same temporary file.
			FileWriter out = new FileWriter(file);
			out.write(contents[i]);
			out.close();
			try {
				type.read(file, new Graph());
				// fail throws an assertion error, not GraphRWException, so it escapes the catch
				// and the test fails.
				fail("read " + contents[i]);
			} catch (GraphRWException e) {
				assertNotNull(e.getMessage());
			}
		}
	}
}
