/*
 * Drives the running program through five scenarios, each starting from the clean working
 * directory that the base class's setUp leaves. The scenarios are: saving a workspace and reading
 * it back after a restart, the drawing toggles and EPS export, the first state of the vertex
 * weight action, recalculating an invariant from the viewer's menu, and creating a project outside
 * the workspace through its dialog. Each test starts the program with start(), acts through its
 * managers, menus or simulated widget events, and asserts that it closes. A dialog that blocks is
 * answered by a runnable queued on the display before the call that opens it.
 */
package scg.ac.ni.pmf.newgraph.application;

import java.io.File;
import java.util.Iterator;

import junit.framework.TestCase;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.dependency.ParamDPD;
import scg.ac.ni.pmf.newgraph.editor.ExportAction;
import scg.ac.ni.pmf.newgraph.editor.GraphEditPart;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.editor.TabFolderPart;
import scg.ac.ni.pmf.newgraph.explorer.Project;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.invariants.Invariant;
import scg.ac.ni.pmf.newgraph.invariants.InvariantsCalculator;
import scg.ac.ni.pmf.newgraph.invariants.ParamInvariant;
import scg.ac.ni.pmf.newgraph.weight.WeightVertexAction;

/**
 * Starts the real program with the built plug-ins, works in it, closes it and starts it again;
 * needs a display.
 */
public class ApplicationTest extends ApplicationTestCase {

	/**
	 * The first run builds state and closes; the second start() within the same test sees what the
	 * first run wrote, since setUp clears config.xml and the workspace only once, before the test.
	 */
	public void testStartWorkCloseAndRestore() throws Exception {
		Application application = start();
		GraphEditor editor = application.getGraphEditor();
		assertNotNull(find(application.getMenuBarManager(), "Cycle"));
		assertNotNull(find(application.getMenuBarManager(), "Random graph"));
		boolean action = false;
		// The editor's action instances are scanned for one whose text is "Select Neighbors".
		// Items that are not IActions fail the instanceof test, and the OR keeps the flag true
		// once any item matches.
		for (Iterator i = application.getActionManager().getActionInstances(editor).iterator(); i.hasNext();) {
			Object item = i.next();
			action |= item instanceof org.eclipse.jface.action.IAction
					&& "Select Neighbors".equals(((org.eclipse.jface.action.IAction) item).getText());
		}
		assertTrue(action);
		// Looked up by name among all invariants the program knows; null means no plug-in supplied
		// one named "Connected".
		Invariant connected = invariant(application, "Connected");
		assertNotNull(connected);

		// a project with two graphs side by side, a weight, a shown invariant and a dependency
		Project project = new Project();
		project.setName("p1");
		project.setRoot(new File("workspace/p1"));
		project.setOpen(true);
		project.getRoot().mkdirs();
		application.getProjectManager().newProject(project);
		// Both files are created empty on disk so that editor.open is given existing paths.
		File a = new File(project.getRoot(), "a.graphml");
		File b = new File(project.getRoot(), "b.graphml");
		a.createNewFile();
		b.createNewFile();
		editor.open(a.getAbsolutePath());
		Graph ga = editor.getActiveGraph();
		// Two vertices joined by one edge give graph a order 2, which the restarted program must
		// report again.
		ga.createEdge(ga.createVertex(0, 0), ga.createVertex(50, 0));
		ga.historySnapshot();
		editor.open(b.getAbsolutePath());
		GraphEditPart partB = editor.getActiveGraphEditPart();
		// Moves b's part into a new tab folder on the right, so after the restart the two parts
		// must have different parents.
		editor.splitTabFolder((TabFolderPart) partB.getParent(), partB, GraphEditor.DIRECTION_RIGHT);
		application.getWeightManager().createWeight(new WeightVertexInt("w"));
		application.getInvariantManager().show(connected);
		// The dependency comes from the plug-in class loader, so setSource is called by reflection
		// rather than through a LineGraph type seen by this class's loader; its source is graph a,
		// and the ParamDPD below targets graph b's path.
		Dependency lineGraph = (Dependency) application.getPluginClassLoader().loadClass(
				"scg.ac.ni.pmf.newgraph.plugin.dpd.LineGraph").newInstance();
		lineGraph.getClass().getMethod("setSource", new Class[] { scg.ac.ni.pmf.newgraph.graphdata.GraphData.class })
				.invoke(lineGraph, new Object[] { ga.getData() });
		application.getDPDManager().getDPDs().add(new ParamDPD(lineGraph, editor.getGraph(b.getAbsolutePath()).getAbsolutePath()));
		editor.saveAll();

		// Closing writes the configuration, which must leave a non-empty config.xml behind.
		assertTrue(application.close());
		assertTrue(new File("config.xml").length() > 0);

		// Each check below reads back one piece of the state built in the first run: project,
		// weight, shown invariant, dependency, both graphs, a's order and the split.
		application = start();
		editor = application.getGraphEditor();
		assertNotNull(application.getProjectManager().getProject("p1"));
		assertTrue(application.getWeightManager().getWeights().containsKey("w"));
		assertTrue(application.getInvariantManager().isShown(invariant(application, "Connected")));
		assertEquals(1, application.getDPDManager().getDPDs().size());
		assertEquals(2, editor.getAllGraphs().size());
		assertEquals(2, editor.getGraph(a.getAbsolutePath()).getOrder());
		assertNotSame(editor.getGraphEditPart(a.getAbsolutePath()).getParent(), editor.getGraphEditPart(b.getAbsolutePath()).getParent());
		assertTrue(application.close());
	}

	/**
	 * setUp removed the saved configuration, so one run of each menu action turns IDs and
	 * invariants on while weights stay off.
	 */
	public void testDrawTogglesAndExport() throws Exception {
		Application application = start();
		GraphEditor editor = application.getGraphEditor();
		find(application.getMenuBarManager(), "Draw IDs").run();
		find(application.getMenuBarManager(), "Draw Invariants").run();
		assertTrue(editor.isDrawID() && editor.isDrawInvariants() && !editor.isDrawWeights());

		// Export is disabled while no graph is open and enabled once the triangle is the active
		// graph.
		IAction export = find(application.getMenuBarManager(), "Encapsulated PostScript (*.eps)...");
		assertFalse(export.isEnabled());
		openTriangle(application);
		assertTrue(export.isEnabled());
		File eps = new File("triangle.eps");
		((ExportAction) export).export(eps);
		String text = new String(java.nio.file.Files.readAllBytes(eps.toPath()));
		// each vertex circle is filled, then stroked
		assertEquals(7, text.split(" arc").length);
		// The header must start at 0 0 with integer extents; (?s) lets .* match across line
		// breaks.
		assertTrue(text, text.matches("(?s).*%%BoundingBox: 0 0 \\d+ \\d+\n.*"));
		// Three edges give three " lineto" occurrences, so split yields four pieces.
		assertEquals(4, text.split(" lineto").length);
		close(application);

		// the toggles are kept
		application = start();
		assertTrue(application.getGraphEditor().isDrawID());
		assertTrue(application.close());
	}

	public void testWeightVertexStartsDisabled() throws Exception {
		Application application = start();
		// The triangle is opened first so the action is built for an active graph, as a canvas
		// would build it.
		Graph g = openTriangle(application);
		// as a canvas builds it: no vertex weight exists and no vertex is selected
		assertFalse(new WeightVertexAction(application, g).isEnabled());
		close(application);
	}

	public void testRecalculateRefillsViewer() throws Exception {
		Application application = start();
		Invariant maxDegree = invariant(application, "Max degree");
		application.getInvariantManager().show(maxDegree);
		Graph g = openTriangle(application);
		// Only Max degree is shown, so the first entry of the shown invariants is its
		// ParamInvariant.
		ParamInvariant pi = (ParamInvariant) application.getInvariantManager().getInvariants().iterator().next();
		InvariantsCalculator calculator = application.getInvariantManager().getCalculator();
		// Clearing the cached value first, and checking it is null, proves that the value read at
		// the end comes from Recalculate.
		calculator.invalidate(g, pi);
		assertNull(calculator.getCalculatedValue(g, pi));

		// the viewer's context menu, as it is shown
		Menu menu = application.getGraphEditor().getActiveInvariantsTable().getMenu();
		// Sending SWT.Show runs the menu's show listeners, as opening it would, before its items
		// are searched by text.
		menu.notifyListeners(SWT.Show, new Event());
		MenuItem recalculate = null;
		for (int i = 0; i < menu.getItemCount(); i++)
			if ("Recalculate".equals(menu.getItem(i).getText()))
				recalculate = menu.getItem(i);
		recalculate.notifyListeners(SWT.Selection, new Event());
		// Each triangle vertex has degree 2; calculated() keeps polling the event loop until the
		// value appears.
		assertEquals(new Integer(2), calculated(application, g, pi));
		close(application);
	}

	public void testProjectAtExternalFolder() throws Exception {
		// The timestamp gives each run its own folder name in the temporary directory.
		final File external = new File(System.getProperty("java.io.tmpdir"), "new-graph_" + System.currentTimeMillis());
		final Application application = start();
		// fills in the New Project dialog once it is open
		display.timerExec(500, new Runnable() {
			public void run() {
				Shell dialog = display.getActiveShell();
				java.util.List texts = new java.util.Vector();
				collect(dialog, Text.class, texts);
				java.util.List buttons = new java.util.Vector();
				collect(dialog, Button.class, buttons);
				((Text) texts.get(0)).setText("outside");
				for (int i = 0; i < buttons.size(); i++) {
					Button button = (Button) buttons.get(i);
					// The programmatic setSelection of an SWT radio button does not clear its
					// siblings, so the button created just before it is cleared by hand, and the
					// Selection event lets the dialog react to the change.
					if (button.getText().indexOf("xternal") >= 0) {
						button.setSelection(true);
						((Button) buttons.get(i - 1)).setSelection(false);
						button.notifyListeners(SWT.Selection, new Event());
					}
				}
				((Text) texts.get(1)).setText(external.getPath());
				// Cancel is pressed if the location field did not keep the path, which still
				// closes the dialog and leaves the directory check to fail.
				press(dialog, external.getPath().equals(((Text) texts.get(1)).getText()) ? "OK" : "Cancel");
			}
		});
		find(application.getMenuBarManager(), "Project...").run();
		// The external folder must exist and the new project must be the explorer's first tree
		// item.
		assertTrue(external.isDirectory());
		TreeItem[] items = application.getGraphExplorer().getTreeViewer().getTree().getItems();
		assertEquals("outside", items[0].getText());
		assertTrue(application.close());
		// The external folder lies outside workspace, which setUp does not clear, so it is removed
		// here.
		delete(external);
	}
}
