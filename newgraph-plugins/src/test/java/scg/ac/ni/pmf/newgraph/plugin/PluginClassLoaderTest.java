/*
 * Points a PluginClassLoader at a plug-in folder and checks, by simple class name, which classes
 * it reports for each kind of plug-in. The first test uses the built plugins folder relative to
 * the working directory. The second builds its own folder from this test's compiled nested classes
 * to show that an inherited interface is found and that a class file which cannot be defined is
 * passed over. names turns a class collection into space-padded simple names for the string
 * checks.
 */
package scg.ac.ni.pmf.newgraph.plugin;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.application.PluginClassLoader;
import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;

/**
 * The loader, pointed at the built plug-in folder, finds each kind of plug-in.
 */
public class PluginClassLoaderTest extends TestCase {

	public void testFindsEachKind() {
		// The test class loader is the parent, so plug-ins can see the program's interfaces such
		// as GraphGenerator.
		PluginClassLoader pcl = new PluginClassLoader(getClass().getClassLoader(), new File("plugins").getAbsolutePath());
		String actions = names(pcl.getGraphActionClasses());
		// Searching for a space-padded name matches whole names only, so " PE " cannot match
		// inside a longer name.
		assertTrue(actions, actions.indexOf(" SelectNeighborsAction ") >= 0 && actions.indexOf(" BFSTree ") >= 0);
		String generators = names(pcl.getGraphGeneratorClasses());
		assertTrue(generators, generators.indexOf(" Cycle ") >= 0 && generators.indexOf(" RandomGraph ") >= 0);
		String invariants = names(pcl.getGraphInvariantClasses());
		assertTrue(invariants, invariants.indexOf(" ConnectedInvariant ") >= 0 && invariants.indexOf(" PE ") >= 0
				&& invariants.indexOf(" Girth ") >= 0);
		assertTrue(names(pcl.getDPDClasses()).indexOf(" LineGraph ") >= 0);
		// Exact matches: only one exporter and no file type classes may be present.
		assertEquals(" EPSExporter ", names(pcl.getExporterClasses()));
		assertEquals("", names(pcl.getFileTypeClasses()));
	}

	public void testFindsSubclassesAndSkipsBrokenClasses() throws Exception {
		// Class files must lie under the package's folder path inside a classes folder for the
		// loader to name them by package.
		File dir = new File("subclass-plugins/classes/scg/ac/ni/pmf/newgraph/plugin");
		dir.mkdirs();
		// The compiled nested classes are read from the test classpath next to this class and
		// overwrite any copies left by an earlier run.
		copy("PluginClassLoaderTest$BaseGenerator.class", new File(dir, "PluginClassLoaderTest$BaseGenerator.class"));
		copy("PluginClassLoaderTest$SubGenerator.class", new File(dir, "PluginClassLoaderTest$SubGenerator.class"));
		// a class file under another class's name cannot be defined
		copy("PluginClassLoaderTest$SubGenerator.class", new File(dir, "Misplaced.class"));
		PluginClassLoader pcl = new PluginClassLoader(getClass().getClassLoader(), new File("subclass-plugins").getAbsolutePath());
		// SubGenerator implements GraphGenerator only through its superclass and is still found,
		// while the abstract BaseGenerator and Misplaced are left out.
		assertEquals(" PluginClassLoaderTest$SubGenerator ", names(pcl.getGraphGeneratorClasses()));
	}

	private void copy(String resource, File file) throws Exception {
		// getResourceAsStream resolves the name relative to this class's package.
		java.nio.file.Files.copy(getClass().getResourceAsStream(resource), file.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * A generator whose interface comes from its superclass.
	 */
	public static abstract class BaseGenerator implements GraphGenerator {
		public String getName() {
			return "Empty";
		}

		public String getDescription() {
			return "An empty graph";
		}

		public void newGraph(Graph graph) {
		}
	}

	public static class SubGenerator extends BaseGenerator {
	}

	/**
	 * Strips the package at the last dot, so nested classes keep their "Outer$Inner" name.
	 */
	private static String names(Collection classes) {
		StringBuffer buf = new StringBuffer();
		for (Iterator i = classes.iterator(); i.hasNext();) {
			String name = ((Class) i.next()).getName();
			// Pads each name with a space on both sides; an empty collection gives "".
			buf.append(" ").append(name.substring(name.lastIndexOf('.') + 1)).append(" ");
		}
		return buf.toString();
	}
}
