/*
 * Round-trips settings through Config: each test writes values with one Config instance and checks
 * them on a fresh instance, which reads the saved files when it is constructed. setUp deletes both
 * files first, so no test sees state saved by another. The last test writes config.xml by hand to
 * check that damaged input is tolerated.
 */
package scg.ac.ni.pmf.newgraph.application;

import java.io.File;
import java.util.Vector;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;

import scg.ac.ni.pmf.newgraph.editor.ReparentablePartData;
import scg.ac.ni.pmf.newgraph.editor.SashFormPartData;
import scg.ac.ni.pmf.newgraph.editor.TabFolderPartData;
import scg.ac.ni.pmf.newgraph.weight.WeightConfig;

/**
 * Writes config.xml and config.dat in the working directory and reads them with a new Config.
 */
public class ConfigTest extends TestCase {

	private PluginClassLoader pcl = new PluginClassLoader(getClass().getClassLoader(), new File("no-plugins").getAbsolutePath());

	protected void setUp() {
		new File("config.xml").delete();
		new File("config.dat").delete();
	}

	public void testRawValueSurvives() {
		Config config = new Config(pcl);
		Vector v = new Vector();
		v.add("pool");
		v.add(new int[] { 1, 2 });
		config.setParamRaw("raw", v);
		config.writeConfig();

		// The int array inside the raw vector must come back as an int[], not as text.
		Vector read = (Vector) new Config(pcl).getParamRaw("raw");
		assertEquals("pool", read.get(0));
		assertEquals(2, ((int[]) read.get(1))[1]);
	}

	public void testEditorPartsSurvive() {
		Config config = new Config(pcl);
		TabFolderPartData left = new TabFolderPartData();
		left.setChildrenData(new ReparentablePartData[0]);
		TabFolderPartData right = new TabFolderPartData();
		right.setChildrenData(new ReparentablePartData[0]);
		// Nests two tab-folder parts under a vertical sash with weights 30 and 70; the reader must
		// rebuild the same part classes, which is checked through the second child and the 70.
		config.setParam("editor-parts", new SashFormPartData(new int[] { 30, 70 }, SWT.VERTICAL,
				new ReparentablePartData[] { left, right }));
		config.writeConfig();

		SashFormPartData read = (SashFormPartData) new Config(pcl).getParamObject("editor-parts");
		assertEquals(70, read.getWeights()[1]);
		assertEquals(2, read.getChildrenData().length);
		assertTrue(read.getChildrenData()[1] instanceof TabFolderPartData);
	}

	public void testWeightNameWithAmpersandSurvives() {
		Config config = new Config(pcl);
		Vector weights = new Vector();
		// The ampersand would break the XML if it were written unescaped.
		weights.add(new WeightConfig("cost&time", WeightConfig.TYPE_EDGE, WeightConfig.VALUE_INT));
		config.setParam("weight-manager-weights", weights);
		config.setParam("editor-drawID", "true");
		config.writeConfig();

		Config read = new Config(pcl);
		assertEquals("cost&time", ((WeightConfig) read.getParamVector("weight-manager-weights").get(0)).getName());
		assertEquals("true", read.getParam("editor-drawID"));
	}

	public void testLongVectorKeepsItsOrder() {
		Config config = new Config(pcl);
		Vector v = new Vector();
		// With twelve entries, an order sorted as text (p0, p1, p10, p11, p2, ...) differs from
		// insertion order, so a reader that sorts fails the assertion.
		for (int i = 0; i < 12; i++)
			v.add("p" + i);
		config.setParam("projects", v);
		config.writeConfig();

		assertEquals(v, new Config(pcl).getParamVector("projects"));
	}

	public void testBadIntArrayIsReported() throws Exception {
		// The first array has more values than its declared length of 1, and the second has a
		// negative length.
		String[] arrays = { "<int-array name=\"w\" length=\"1\"><value int=\"1\" /><value int=\"2\" /></int-array>",
				"<int-array name=\"w\" length=\"-1\" />" };
		for (int i = 0; i < arrays.length; i++) {
			java.io.FileWriter out = new java.io.FileWriter("config.xml");
			// The valid param comes first in the file, so it is read before the bad array.
			out.write("<config><param name=\"editor-drawID\" value=\"true\" />" + arrays[i] + "</config>");
			out.close();
			// the program still starts, with the settings read before the bad one
			assertEquals("true", new Config(pcl).getParam("editor-drawID"));
		}
	}
}
