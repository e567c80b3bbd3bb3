/*
 * Builds one JUnit 3 suite that runs every test method of GraphDataTest and then of GraphTest,
 * each through a TestSuite built from its class.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Suite for the graphdata tests.
 */
public class AllTests {

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for scg.ac.ni.pmf.newgraph.graphdata");
		suite.addTest(new TestSuite(GraphDataTest.class));
		suite.addTest(new TestSuite(GraphTest.class));
		return suite;
	}
}
