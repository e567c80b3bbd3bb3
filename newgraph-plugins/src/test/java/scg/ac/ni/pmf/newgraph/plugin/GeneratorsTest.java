/*
 * Builds one graph with each generator after setting its parameter, then checks the vertex and
 * edge counts. assertBuilds runs the generator on a fresh empty Graph and uses the generator's
 * name as the failure message, so a failing count names its generator.
 */
package scg.ac.ni.pmf.newgraph.plugin;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.plugin.generator.CoctailParty;
import scg.ac.ni.pmf.newgraph.plugin.generator.Complete;
import scg.ac.ni.pmf.newgraph.plugin.generator.CompleteBipartite;
import scg.ac.ni.pmf.newgraph.plugin.generator.Cube;
import scg.ac.ni.pmf.newgraph.plugin.generator.Cycle;
import scg.ac.ni.pmf.newgraph.plugin.generator.Path;
import scg.ac.ni.pmf.newgraph.plugin.generator.Star;
import scg.ac.ni.pmf.newgraph.plugin.generator.Wheel;

/**
 * Each generator builds a graph of the right order and size.
 */
public class GeneratorsTest extends TestCase {

	private static void assertBuilds(GraphGenerator generator, int order, int size) {
		Graph g = new Graph();
		generator.newGraph(g);
		assertEquals(generator.getName(), order, g.getOrder());
		assertEquals(generator.getName(), size, g.getNumberOfEdges());
	}

	public void testGenerators() throws Exception {
		// Three pairs give 6 vertices; the 15 pairs of K6, less the 3 matched pairs, leave 12
		// edges.
		CoctailParty cp = new CoctailParty();
		cp.setPairs(3);
		assertBuilds(cp, 6, 12);
		Complete k = new Complete();
		k.setVertices(5);
		assertBuilds(k, 5, 10);
		CompleteBipartite kab = new CompleteBipartite();
		kab.setA(2);
		kab.setB(3);
		assertBuilds(kab, 5, 6);
		// Q3 has 2^3 = 8 vertices of degree 3, so 8·3/2 = 12 edges.
		Cube q = new Cube();
		q.setDimensions(3);
		assertBuilds(q, 8, 12);
		Cycle c = new Cycle();
		c.setLength(5);
		assertBuilds(c, 5, 5);
		// The length counts vertices here: 4 vertices in a row, 3 edges.
		Path p = new Path();
		p.setLength(4);
		assertBuilds(p, 4, 3);
		Star s = new Star();
		s.setRays(4);
		assertBuilds(s, 5, 4);
		// A hub and a rim of 5: 6 vertices, 5 spokes plus 5 rim edges.
		Wheel w = new Wheel();
		w.setSpokes(5);
		assertBuilds(w, 6, 10);
		// RandomGraph is in the default package, which a named package cannot import, so it is
		// made and set up by reflection; with 6 and 1.0 the test expects all 6·5/2 = 15 pairs as
		// edges.
		GraphGenerator random = (GraphGenerator) Class.forName("RandomGraph").newInstance();
		random.getClass().getMethod("setN", new Class[] { int.class }).invoke(random, new Object[] { new Integer(6) });
		random.getClass().getMethod("setProb", new Class[] { double.class }).invoke(random, new Object[] { new Double(1) });
		assertBuilds(random, 6, 15);
	}
}
