/*
 * Checks each family of plug-in invariants against values worked out by hand on small graphs from
 * TestGraphs, mostly with ids 1..n. Scalar invariants are called with calculate(data); per-vertex
 * and per-edge invariants fill a VertexIntValues, VertexDoubleValues or EdgeIntValues map passed
 * in. Invariants that read a chosen vertex take it from the primary selection, which the test sets
 * first. Classes in the default package are loaded with Class.forName and cast to their invariant
 * interface. The nested Polynomial parser evaluates a chromatic polynomial text at a number, so
 * the test does not depend on how the text is laid out.
 */
package scg.ac.ni.pmf.newgraph.plugin;

import java.util.Iterator;
import java.util.Map;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.invariants.EdgeIntValues;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleArray;
import scg.ac.ni.pmf.newgraph.invariants.InvariantDoubleVertex;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;
import scg.ac.ni.pmf.newgraph.invariants.VertexDoubleValues;
import scg.ac.ni.pmf.newgraph.invariants.VertexIntValues;
import scg.ac.ni.pmf.newgraph.plugin.invariant.AdjacencyMatrix;
import scg.ac.ni.pmf.newgraph.plugin.invariant.AvgDegNeighbors;
import scg.ac.ni.pmf.newgraph.plugin.invariant.CharacteristicPolynomial;
import scg.ac.ni.pmf.newgraph.plugin.invariant.CyclomaticNumber;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Diameter;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Distances;
import scg.ac.ni.pmf.newgraph.plugin.invariant.EigenvectorKthLargestEv;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Eigenvectors;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Energy;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Girth;
import scg.ac.ni.pmf.newgraph.plugin.invariant.LaplacianSpectrum;
import scg.ac.ni.pmf.newgraph.plugin.invariant.MainAngles;
import scg.ac.ni.pmf.newgraph.plugin.invariant.MaxDegree;
import scg.ac.ni.pmf.newgraph.plugin.invariant.MinDegree;
import scg.ac.ni.pmf.newgraph.plugin.invariant.bipartite.BipartiteInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.blocks.BlockInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.blocks.NumberOfBlocksInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.blocks.ShowBlocksInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.bridges.NumberOfBridgesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.bridges.ShowBridgesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.centralpoints.IsCentralPointInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.centralpoints.NumberOfCentralPointsInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.centralpoints.ShowCentralPointsInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.chromatic.ChromaticNumberInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.chromatic.ChromaticPolynomial;
import scg.ac.ni.pmf.newgraph.plugin.invariant.circuits.Circuits;
import scg.ac.ni.pmf.newgraph.plugin.invariant.circuits.CircuitsContaining;
import scg.ac.ni.pmf.newgraph.plugin.invariant.circuits.CircuitsContainingTwo;
import scg.ac.ni.pmf.newgraph.plugin.invariant.circuits.CircuitsOfASize;
import scg.ac.ni.pmf.newgraph.plugin.invariant.circuits.ShowCircuit;
import scg.ac.ni.pmf.newgraph.plugin.invariant.circumference.CircumferenceInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliqueNumberInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesContainingInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cliques.CliquesOfASizeInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques.Cocliques;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques.CocliquesContaining;
import scg.ac.ni.pmf.newgraph.plugin.invariant.cocliques.CocliquesOfASize;
import scg.ac.ni.pmf.newgraph.plugin.invariant.connected.ConnectedInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.quadrangles.QuadranglesContainingInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.quadrangles.ShowQuadranglesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.spanningtree.ShowAllSpaningTrees;
import scg.ac.ni.pmf.newgraph.plugin.invariant.spanningtree.ShowSpanningTree;
import scg.ac.ni.pmf.newgraph.plugin.invariant.starpartition.StarPartition;
import scg.ac.ni.pmf.newgraph.plugin.invariant.starpartition.ValidStarPartition;
import scg.ac.ni.pmf.newgraph.plugin.invariant.stronglyregular.StronglyRegular;
import scg.ac.ni.pmf.newgraph.plugin.invariant.triangles.ShowTrianglesInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.triangles.TrianglesContainingInvariant;
import scg.ac.ni.pmf.newgraph.plugin.invariant.util.Utils;

/**
 * The invariants on small graphs with known values, a test for each family.
 */
public class InvariantsTest extends TestCase {

	/**
	 * Tolerance for every floating-point comparison; eigenvalue routines return values like 2√3
	 * only approximately.
	 */
	private static final double EPS = 1e-9;

	/**
	 * Shorthand for a graph on ids 1..n, returning only its data, which the invariants take.
	 */
	private static GraphData data(int n, int[][] edges) throws Exception {
		return TestGraphs.graph(n, edges).getData();
	}

	public void testSpectraAndMatrices() throws Exception {
		GraphData c4 = data(4, TestGraphs.C4);
		GraphData k13 = data(4, TestGraphs.K13);
		GraphData k2 = data(2, new int[][] { { 1, 2 } });
		// C4 has eigenvalues 2, 0, 0, -2, so energy |2| + |-2| = 4; K1,3 has ±√3 and 0, 0, so 2√3.
		assertEquals(4, new Energy().calculate(c4), EPS);
		assertEquals(2 * Math.sqrt(3), new Energy().calculate(k13), EPS);
		// The Laplacian spectrum of K1,3 is 0, 1, 1, 4; the checks expect it in ascending order.
		double[] l = new LaplacianSpectrum().calculate(k13);
		assertEquals(0, l[0], EPS);
		assertEquals(1, l[2], EPS);
		assertEquals(4, l[3], EPS);
		// The empty graph gives an empty array rather than failing.
		assertEquals(0, new LaplacianSpectrum().calculate(new Graph().getData()).length);
		assertEquals("x^4 - 4 * x^2 - 0 * x^1 - 0", new CharacteristicPolynomial().calculate(c4));
		// Ids 1..4 map to rows 0..3, so the edge 4-1 shows at [3][0].
		assertEquals(1, new AdjacencyMatrix().calculate(c4)[3][0]);
		// column 0 belongs to the eigenvalue -1
		double[][] v = new Eigenvectors().calculate(k2);
		// K2's eigenvector for -1 is (1, -1)/√2, so its two entries are opposite.
		assertEquals(-v[0][0], v[1][0], EPS);
		EigenvectorKthLargestEv largest = new EigenvectorKthLargestEv();
		// With k = 1 the eigenvalue is K2's largest, 1, whose eigenvector (1, 1)/√2 has equal
		// entries.
		largest.setK(1);
		double[] ev = largest.calculate(k2);
		assertEquals(ev[0], ev[1], EPS);
	}

	public void testDegreesAndDistances() throws Exception {
		GraphData p4 = data(4, TestGraphs.P4);
		assertEquals(3, new MaxDegree().calculate(data(4, TestGraphs.K13)));
		assertEquals(1, new MinDegree().calculate(p4));
		VertexDoubleValues avg = new VertexDoubleValues(p4);
		new AvgDegNeighbors().calculate(p4, avg);
		// Vertex 2 of P4 has the neighbours 1 (degree 1) and 3 (degree 2): (1 + 2)/2 = 1.5.
		assertEquals(1.5, avg.getValue(p4.getVertex(2)).doubleValue(), EPS);
		assertEquals(3, new Diameter().calculate(p4));
		// A disconnected graph has diameter Integer.MAX_VALUE.
		assertEquals(Integer.MAX_VALUE, new Diameter().calculate(data(4, new int[][] { { 1, 2 }, { 3, 4 } })));
		// Edges minus vertices plus components: 6 - 5 + 1 = 2.
		assertEquals(2, new CyclomaticNumber().calculate(data(5, TestGraphs.BOWTIE)));

		Graph g = TestGraphs.graph(4, TestGraphs.P4);
		// Distances are measured from the primary selected vertex: 2 to 4 takes two steps, 2 to
		// itself none.
		g.getVertex(2).setPrimarySelected();
		VertexIntValues d = new VertexIntValues(g.getData());
		new Distances().calculate(g.getData(), d);
		assertEquals(2, d.getValue(g.getData().getVertex(4)).intValue());
		assertEquals(0, d.getValue(g.getData().getVertex(2)).intValue());
	}

	public void testCyclesAndCircuits() throws Exception {
		GraphData petersen = data(10, TestGraphs.PETERSEN);
		// K4 has 4 triangles and 3 four-cycles, 7 circuits in all.
		assertEquals(7, new Circuits().calculate(data(4, TestGraphs.K4)));
		// The Petersen graph's 12 five-cycles, 10 six-cycles, 15 eight-cycles and 20 nine-cycles
		// make 57; the longest is 9, as it has no ten-cycle.
		assertEquals(57, new Circuits().calculate(petersen));
		assertEquals(9, new CircumferenceInvariant().calculate(petersen));
		CircuitsOfASize ofSize = new CircuitsOfASize();
		ofSize.setCircuitSize(5);
		assertEquals(12, ofSize.calculate(petersen));
		assertEquals(3, new Girth().calculate(data(5, TestGraphs.BOWTIE)));
		assertFalse(new BipartiteInvariant().calculate(data(5, TestGraphs.C5)));
		assertTrue(new BipartiteInvariant().calculate(data(4, TestGraphs.C4)));
	}

	public void testCliquesAndCocliques() throws Exception {
		GraphData k4 = data(4, TestGraphs.K4);
		GraphData c4 = data(4, TestGraphs.C4);
		assertEquals(3, new CliqueNumberInvariant().calculate(data(5, TestGraphs.BOWTIE)));
		// Every non-empty vertex subset of K4 is a clique, singletons included: 2^4 - 1 = 15; of
		// these C(4,3) = 4 have size 3.
		assertEquals(15, new CliquesInvariant().calculate(k4));
		CliquesOfASizeInvariant cliques = new CliquesOfASizeInvariant();
		cliques.setCliqueSize(3);
		assertEquals(4, cliques.calculate(k4));
		// C4's cocliques are its 4 single vertices and the pairs {1,3} and {2,4}.
		assertEquals(6, new Cocliques().calculate(c4));
		CocliquesOfASize cocliques = new CocliquesOfASize();
		cocliques.setCocliqueSize(3);
		// The three leaves of K1,3 form its only coclique of size 3.
		assertEquals(1, cocliques.calculate(data(4, TestGraphs.K13)));
		assertTrue(new StronglyRegular().calculate(data(10, TestGraphs.PETERSEN)));
		// P4 is not even regular, while the Petersen graph is strongly regular.
		assertFalse(new StronglyRegular().calculate(data(4, TestGraphs.P4)));
	}

	public void testBlocksBridgesAndCentralPoints() throws Exception {
		GraphData bowtie = data(5, TestGraphs.BOWTIE);
		GraphData p4 = data(4, TestGraphs.P4);
		// The bowtie's two triangles are its blocks, cut at vertex 3, so the bowtie is not one
		// block while C5 is.
		assertEquals(2, new NumberOfBlocksInvariant().calculate(bowtie));
		assertFalse(new BlockInvariant().calculate(bowtie));
		assertTrue(new BlockInvariant().calculate(data(5, TestGraphs.C5)));
		// Every edge of P4 is a bridge; each bowtie edge lies on a triangle.
		assertEquals(3, new NumberOfBridgesInvariant().calculate(p4));
		assertEquals(0, new NumberOfBridgesInvariant().calculate(bowtie));
		// P4 has the central points 2 and 3, the bowtie only vertex 3.
		assertEquals(2, new NumberOfCentralPointsInvariant().calculate(p4));
		assertEquals(1, new NumberOfCentralPointsInvariant().calculate(bowtie));
		assertTrue(new ConnectedInvariant().calculate(bowtie));
		assertFalse(new ConnectedInvariant().calculate(data(4, new int[][] { { 1, 2 } })));
		// two paths of three vertices: only their middles cut them
		int[][] twoPaths = data(6, new int[][] { { 1, 2 }, { 2, 3 }, { 4, 5 }, { 5, 6 } }).adjacencyMatrix();
		// The result uses zero-based matrix indices: the middles 2 and 5 show as 1 and 4.
		assertEquals("[1, 4]", Utils.articulationVertices(twoPaths).toString());
	}

	public void testSpanningTrees() throws Exception {
		String all = new ShowAllSpaningTrees().calculate(data(4, TestGraphs.K4));
		// K4 has 4^(4-2) = 16 spanning trees, and the text must split into one piece per tree on
		// "}}".
		assertEquals(16, all.split("\\}\\}").length);
		String one = new ShowSpanningTree().calculate(data(4, TestGraphs.C4));
		// A spanning tree of C4 has 4 - 1 = 3 edges, which the count of "{" pieces less 2 must
		// give.
		assertEquals(3, one.split("\\{").length - 2);
	}

	public void testStarPartitions() throws Exception {
		// K4 has the eigenvalues -1 (three times) and 3: cells of three and one vertices
		Graph k4 = TestGraphs.graph(4, TestGraphs.K4);
		VertexIntValues cells = new VertexIntValues(k4.getData());
		new StarPartition().calculate(k4.getData(), cells);
		// Indexed by cell number, here 1 and 2; a cell number of 5 or more would fall outside the
		// array.
		int[] sizes = new int[5];
		WeightVertexInt cell = new WeightVertexInt("cell");
		for (Iterator i = cells.getValues().entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			int c = ((Integer) entry.getValue()).intValue();
			sizes[c]++;
			// Each vertex's cell is stored as an integer weight named "cell", which
			// ValidStarPartition reads back through setWeight.
			k4.addWeight((VertexData) entry.getKey(), cell, c);
		}
		assertEquals(3, sizes[1]);
		assertEquals(1, sizes[2]);
		ValidStarPartition valid = new ValidStarPartition();
		valid.setWeight(cell);
		assertTrue(valid.calculate(k4.getData()));
	}

	public void testChromatic() throws Exception {
		assertEquals(4, new ChromaticNumberInvariant().calculate(data(4, TestGraphs.K4)));
		assertEquals(2, new ChromaticNumberInvariant().calculate(data(4, TestGraphs.P4)));
		assertEquals(3, new ChromaticNumberInvariant().calculate(data(5, TestGraphs.C5)));
		// K4 gives x(x-1)(x-2)(x-3) as a product of linear factors, P4 any colour then 3 choices
		// of x - 1 each.
		assertEquals("(x - 0)(x - 1)(x - 2)(x - 3)", new ChromaticPolynomial().calculate(data(4, TestGraphs.K4)));
		assertEquals("x(x - 1)^3", new ChromaticPolynomial().calculate(data(4, TestGraphs.P4)));
	}

	public void testResearchInvariants() throws Exception {
		GraphData k4 = data(4, TestGraphs.K4);
		// K4's eigenvalues -1 and 3, each divided by 3, give -1/3 first and 1 last.
		double[] normalized = ((InvariantDoubleArray) Class.forName("NormalizedSpectrum").newInstance()).calculate(k4);
		assertEquals(-1.0 / 3, normalized[0], EPS);
		assertEquals(1, normalized[3], EPS);
		GraphData k13 = data(4, TestGraphs.K13);
		VertexDoubleValues pe = new VertexDoubleValues(k13);
		((InvariantDoubleVertex) Class.forName("PE").newInstance()).calculate(k13, pe);
		// K1,3's principal eigenvector (√3, 1, 1, 1) has norm √6, so the centre gets √3/√6 =
		// √(1/2) and each leaf 1/√6.
		assertEquals(Math.sqrt(0.5), pe.getValue(k13.getVertex(1)).doubleValue(), EPS);
		assertEquals(Math.sqrt(1.0 / 6), pe.getValue(k13.getVertex(2)).doubleValue(), EPS);
		// Only the start of the texts is checked, so a failure message shows the whole text.
		String bip = ((InvariantString) Class.forName("MaxBipJustSmallest").newInstance()).calculate(data(5, TestGraphs.C5));
		assertTrue(bip, bip.startsWith("4,"));
		String exercise = ((InvariantString) Class.forName("ExerNoK4").newInstance()).calculate(k4);
		assertTrue(exercise, exercise.startsWith("NO"));
	}

	public void testGirth() throws Exception {
		// A path has no cycle and gets Integer.MAX_VALUE; a cycle's girth is its length, and the
		// Petersen graph's shortest cycles have 5 vertices.
		assertEquals(Integer.MAX_VALUE, new Girth().calculate(data(3, new int[][] { { 1, 2 }, { 2, 3 } })));
		assertEquals(5, new Girth().calculate(data(5, TestGraphs.C5)));
		assertEquals(6, new Girth().calculate(data(6, new int[][] { { 1, 2 }, { 2, 3 }, { 3, 4 }, { 4, 5 }, { 5, 6 }, { 6, 1 } })));
		assertEquals(5, new Girth().calculate(data(10, TestGraphs.PETERSEN)));
	}

	/** Reads the polynomial text at x: sums, differences, products, powers and brackets. */
	private static class Polynomial {
		/**
		 * Text with spaces removed, and the read position in it, shared by the three mutually
		 * recursive methods below.
		 */
		private String text;
		private int pos;
		private double x;

		/**
		 * Evaluates text at x with a recursive descent: sum handles + and -, product handles * and
		 * juxtaposition, power handles numbers, x, brackets and ^. The text must start with a
		 * number, x or a bracket: a leading sign leaves no digits, and Integer.parseInt throws
		 * NumberFormatException.
		 */
		static double at(String text, double x) {
			Polynomial p = new Polynomial();
			p.text = text.replaceAll(" ", "");
			p.x = x;
			return p.sum();
		}

		private double sum() {
			double value = product();
			// Subtraction is binary only, applied term by term left to right, so "x^4-4*x^2" at 3
			// gives 81 - 36 = 45.
			while (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-'))
				value += text.charAt(pos++) == '+' ? product() : -product();
			return value;
		}

		private double product() {
			double value = power();
			// An "(" or "x" right after a factor means implicit multiplication, as in "x(x-1)^3";
			// a "*" is skipped first.
			while (pos < text.length() && (text.charAt(pos) == '*' || text.charAt(pos) == '(' || text.charAt(pos) == 'x')) {
				if (text.charAt(pos) == '*')
					pos++;
				value *= power();
			}
			return value;
		}

		private double power() {
			double value;
			if (text.charAt(pos) == '(') {
				pos++;
				value = sum();
				// Skips the closing bracket without checking it.
				pos++;
			} else if (text.charAt(pos) == 'x') {
				pos++;
				value = x;
			} else {
				int start = pos;
				while (pos < text.length() && Character.isDigit(text.charAt(pos)))
					pos++;
				value = Integer.parseInt(text.substring(start, pos));
			}
			if (pos < text.length() && text.charAt(pos) == '^') {
				pos++;
				// The exponent is read by another power() call, so "2^3^2" is 2^9 = 512, right to
				// left.
				value = Math.pow(value, power());
			}
			return value;
		}
	}

	public void testChromaticPolynomialOfC4() throws Exception {
		String p = new ChromaticPolynomial().calculate(data(4, TestGraphs.C4));
		// x^4 - 4x^3 + 6x^2 - 3x
		assertEquals(18, Polynomial.at(p, 3), EPS);
		assertEquals(0, Polynomial.at(p, 1), EPS);
		assertEquals(2, Polynomial.at(p, 2), EPS);
		assertEquals(24, Polynomial.at(new ChromaticPolynomial().calculate(data(4, TestGraphs.K4)), 4), EPS);
	}

	public void testChromaticNumberWhenTheLastTrySucceeds() throws Exception {
		// a 3-chromatic graph that the greedy colouring colours with 4
		GraphData g = data(7, new int[][] { { 1, 3 }, { 1, 4 }, { 1, 5 }, { 2, 3 }, { 2, 6 }, { 3, 6 }, { 4, 5 }, { 4, 6 }, { 4, 7 }, { 5, 6 } });
		// The triangle 2-3-6 already needs 3 colours, so 3 is the least.
		assertEquals(3, new ChromaticNumberInvariant().calculate(g));
	}

	public void testMainAngles() throws Exception {
		double[] k2 = new MainAngles().calculate(data(2, new int[][] { { 1, 2 } }));
		// K2's eigenvector for -1 is orthogonal to the all-ones vector, angle 0; the one for 1 is
		// parallel to it, angle 1.
		assertEquals(0, k2[0], EPS);
		assertEquals(1, k2[1], EPS);
		double[] k13 = new MainAngles().calculate(data(4, TestGraphs.K13));
		assertTrue(k13[0] >= 0 && k13[3] >= 0);
	}

	public void testShowCircuitIsACircuit() throws Exception {
		// Every vertex lies on a cycle here: 1-4-2-5-1 holds 1, 2, 4 and 5, and 2-3-5-2 holds 3.
		GraphData g = data(5, new int[][] { { 1, 4 }, { 1, 5 }, { 2, 3 }, { 2, 4 }, { 2, 5 }, { 3, 5 } });
		int[][] a = g.adjacencyMatrix();
		for (int start = 0; start < 5; start++) {
			java.util.List cycle = Utils.findCycleThrough(a, start);
			// The cycle is returned closed, its first index repeated at the end, hence size - 1
			// distinct entries; indices are zero-based matrix indices.
			assertEquals(cycle.get(0), cycle.get(cycle.size() - 1));
			assertTrue(cycle.contains(new Integer(start)));
			assertEquals(cycle.size() - 1, new java.util.HashSet(cycle).size());
			for (int i = 0; i + 1 < cycle.size(); i++)
				assertEquals(1, a[((Integer) cycle.get(i)).intValue()][((Integer) cycle.get(i + 1)).intValue()]);
		}
		assertTrue(new ShowCircuit().calculate(g).startsWith("Size "));
	}

	public void testVertexIndicesWithIdGaps() throws Exception {
		// Ids that are not 1..n make each invariant map ids to matrix indices rather than use them
		// directly.
		int[] ids = { 10, 20, 30, 40 };
		// C4 on 10-20-30-40 with the chord 10-30: triangles 10-20-30 and 10-30-40
		Graph g = TestGraphs.graph(ids, new int[][] { { 10, 20 }, { 20, 30 }, { 30, 40 }, { 40, 10 }, { 10, 30 } });
		GraphData d = g.getData();
		g.getVertex(20).setPrimarySelected();
		// Through 20: one triangle 10-20-30, one quadrangle 10-20-30-40, the cliques {20},
		// {10,20}, {20,30}, {10,20,30}, the cocliques {20} and {20,40}, and the two circuits just
		// named.
		assertEquals(1, new TrianglesContainingInvariant().calculate(d));
		assertEquals(1, new QuadranglesContainingInvariant().calculate(d));
		assertEquals(4, new CliquesContainingInvariant().calculate(d));
		assertEquals(2, new CocliquesContaining().calculate(d));
		assertEquals(2, new CircuitsContaining().calculate(d));
		// 10 and 30 reach every vertex in one step; 20 and 40 lie two steps apart, so 20 is not
		// central but 30 is.
		assertFalse(new IsCentralPointInvariant().calculate(d));
		g.getVertex(30).setPrimarySelected();
		assertTrue(new IsCentralPointInvariant().calculate(d));
		g.getVertex(20).deselect();
		g.getVertex(40).select();
		// With 30 and 40 selected, the circuits through both are 10-30-40 and 10-20-30-40.
		assertEquals(2, new CircuitsContainingTwo().calculate(d));

		EdgeIntValues triangles = new EdgeIntValues(d);
		new ShowTrianglesInvariant().calculate(d, triangles);
		// All 5 edges lie on a triangle, but the chord 10-30 lies on no four-cycle, leaving 4.
		assertEquals(5, triangles.getValues().size());
		EdgeIntValues quadrangles = new EdgeIntValues(d);
		new ShowQuadranglesInvariant().calculate(d, quadrangles);
		assertEquals(4, quadrangles.getValues().size());
		VertexIntValues central = new VertexIntValues(d);
		new ShowCentralPointsInvariant().calculate(d, central);
		// Only the central vertices 10 and 30 get a value.
		assertEquals(2, central.getValues().size());
		assertNotNull(central.getValue(d.getVertex(10)));

		GraphData path = TestGraphs.graph(ids, new int[][] { { 10, 20 }, { 20, 30 }, { 30, 40 } }).getData();
		EdgeIntValues bridges = new EdgeIntValues(path);
		new ShowBridgesInvariant().calculate(path, bridges);
		// On the path 10-20-30-40 each of the 3 edges is a bridge and each of the 4 vertices gets
		// a block value.
		assertEquals(3, bridges.getValues().size());
		VertexIntValues blocks = new VertexIntValues(path);
		new ShowBlocksInvariant().calculate(path, blocks);
		assertEquals(4, blocks.getValues().size());
	}
}
