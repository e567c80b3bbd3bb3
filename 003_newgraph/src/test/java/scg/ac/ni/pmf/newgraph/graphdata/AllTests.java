package scg.ac.ni.pmf.newgraph.graphdata;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * Suite for the graphdata tests; test classes are looked up by name and cached in static fields.
 */
public class AllTests {

	static Class graphDataTestClassCache;
	static Class graphTestClassCache;

	public static Test suite() {
		TestSuite suite = new TestSuite("Test for scg.ac.ni.pmf.newgraph.graphdata");
		Class dataTestClass = graphDataTestClassCache;
		if (dataTestClass == null) {
			try {
				dataTestClass = Class.forName("scg.ac.ni.pmf.newgraph.graphdata.GraphDataTest");
			} catch (ClassNotFoundException e) {
				// A missing test class is rethrown as an Error so the whole suite fails instead of
				// silently skipping it.
				throw new NoClassDefFoundError(e.getMessage());
			}
			graphDataTestClassCache = dataTestClass;
		}
		suite.addTest(new TestSuite(dataTestClass));
		Class graphTestClass = graphTestClassCache;
		if (graphTestClass == null) {
			try {
				graphTestClass = Class.forName("scg.ac.ni.pmf.newgraph.graphdata.GraphTest");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			graphTestClassCache = graphTestClass;
		}
		suite.addTest(new TestSuite(graphTestClass));
		return suite;
	}
}
