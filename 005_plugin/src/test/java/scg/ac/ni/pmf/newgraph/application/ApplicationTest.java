package scg.ac.ni.pmf.newgraph.application;

import java.io.File;
import java.util.Iterator;

import junit.framework.TestCase;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Display;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.dependency.ParamDPD;
import scg.ac.ni.pmf.newgraph.editor.GraphEditPart;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.editor.TabFolderPart;
import scg.ac.ni.pmf.newgraph.explorer.Project;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.invariants.Invariant;

/**
 * Starts the real program with the built plug-ins, works in it, closes it and starts it again;
 * needs a display.
 */
public class ApplicationTest extends TestCase {

	private Display display;

	protected void setUp() {
		display = Display.getDefault();
		new File("config.xml").delete();
		new File("config.dat").delete();
		delete(new File("workspace"));
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		file.delete();
	}

	private Application start() {
		Application application = new Application(display);
		application.setBlockOnOpen(false);
		application.open();
		while (display.readAndDispatch());
		return application;
	}

	/**
	 * Finds an action by its text anywhere in a menu.
	 */
	private static boolean holds(IContributionManager menu, String text) {
		IContributionItem[] items = menu.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof ActionContributionItem && text.equals(((ActionContributionItem) items[i]).getAction().getText()))
				return true;
			if (items[i] instanceof IMenuManager && holds((IMenuManager) items[i], text))
				return true;
		}
		return false;
	}

	private static Invariant invariant(Application application, String name) {
		for (Iterator i = application.getInvariantManager().getAllInvariants().iterator(); i.hasNext();) {
			Invariant invariant = (Invariant) i.next();
			if (name.equals(invariant.getName()))
				return invariant;
		}
		return null;
	}

	public void testStartWorkCloseAndRestore() throws Exception {
		Application application = start();
		GraphEditor editor = application.getGraphEditor();
		assertTrue(holds(application.getMenuBarManager(), "Cycle"));
		assertTrue(holds(application.getMenuBarManager(), "Random graph"));
		boolean action = false;
		for (Iterator i = application.getActionManager().getActionInstances(editor).iterator(); i.hasNext();) {
			Object item = i.next();
			action |= item instanceof org.eclipse.jface.action.IAction
					&& "Select Neighbors".equals(((org.eclipse.jface.action.IAction) item).getText());
		}
		assertTrue(action);
		Invariant connected = invariant(application, "Connected");
		assertNotNull(connected);

		// a project with two graphs side by side, a weight, a shown invariant and a dependency
		Project project = new Project();
		project.setName("p1");
		project.setRoot(new File("workspace/p1"));
		project.setOpen(true);
		project.getRoot().mkdirs();
		application.getProjectManager().newProject(project);
		File a = new File(project.getRoot(), "a.graphml");
		File b = new File(project.getRoot(), "b.graphml");
		a.createNewFile();
		b.createNewFile();
		editor.open(a.getAbsolutePath());
		Graph ga = editor.getActiveGraph();
		ga.createEdge(ga.createVertex(0, 0), ga.createVertex(50, 0));
		ga.historySnapshot();
		editor.open(b.getAbsolutePath());
		GraphEditPart partB = editor.getActiveGraphEditPart();
		editor.splitTabFolder((TabFolderPart) partB.getParent(), partB, GraphEditor.DIRECTION_RIGHT);
		application.getWeightManager().createWeight(new WeightVertexInt("w"));
		application.getInvariantManager().show(connected);
		Dependency lineGraph = (Dependency) application.getPluginClassLoader().loadClass(
				"scg.ac.ni.pmf.newgraph.plugin.dpd.LineGraph").newInstance();
		lineGraph.getClass().getMethod("setSource", new Class[] { scg.ac.ni.pmf.newgraph.graphdata.GraphData.class })
				.invoke(lineGraph, new Object[] { ga.getData() });
		application.getDPDManager().getDPDs().add(new ParamDPD(lineGraph, editor.getGraph(b.getAbsolutePath()).getAbsolutePath()));
		editor.saveAll();

		assertTrue(application.close());
		assertTrue(new File("config.xml").length() > 0);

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
}
