package scg.ac.ni.pmf.newgraph.plugin;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

import scg.ac.ni.pmf.newgraph.application.PluginClassLoader;

/**
 * The loader, pointed at the built plug-in folder, finds each kind of plug-in.
 */
public class PluginClassLoaderTest extends TestCase {

	public void testFindsEachKind() {
		PluginClassLoader pcl = new PluginClassLoader(getClass().getClassLoader(), new File("plugins").getAbsolutePath());
		String actions = names(pcl.getGraphActionClasses());
		assertTrue(actions, actions.indexOf(" SelectNeighborsAction ") >= 0 && actions.indexOf(" BFSTree ") >= 0);
		String generators = names(pcl.getGraphGeneratorClasses());
		assertTrue(generators, generators.indexOf(" Cycle ") >= 0 && generators.indexOf(" RandomGraph ") >= 0);
		String invariants = names(pcl.getGraphInvariantClasses());
		assertTrue(invariants, invariants.indexOf(" ConnectedInvariant ") >= 0 && invariants.indexOf(" PE ") >= 0
				&& invariants.indexOf(" Girth ") >= 0);
		assertTrue(names(pcl.getDPDClasses()).indexOf(" LineGraph ") >= 0);
		assertEquals(" EPSExporter ", names(pcl.getExporterClasses()));
		assertEquals("", names(pcl.getFileTypeClasses()));
	}

	private static String names(Collection classes) {
		StringBuffer buf = new StringBuffer();
		for (Iterator i = classes.iterator(); i.hasNext();) {
			String name = ((Class) i.next()).getName();
			buf.append(" ").append(name.substring(name.lastIndexOf('.') + 1)).append(" ");
		}
		return buf.toString();
	}
}
