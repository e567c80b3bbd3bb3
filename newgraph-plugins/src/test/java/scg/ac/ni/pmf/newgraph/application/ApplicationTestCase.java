/*
 * Base of the program-level tests: setUp clears the saved configuration and the workspace so each
 * test starts a fresh program. The helpers start the program without blocking, find invariants and
 * menu actions by their text, build graphs in project p1, answer dialogs by pressing their buttons
 * from timer callbacks, and wait, while dispatching events, for calculated invariant values. The
 * display field is shared by all helpers and queued runnables, which all touch widgets on the
 * thread that runs its event loop.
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

/**
 * Starts the real program with the built plug-ins in the working directory; needs a display.
 */
public abstract class ApplicationTestCase extends TestCase {

	protected Display display;

	/**
	 * Removes config.xml, config.dat and the workspace folder from the working directory, where
	 * start() runs the program.
	 */
	protected void setUp() {
		display = Display.getDefault();
		new File("config.xml").delete();
		new File("config.dat").delete();
		delete(new File("workspace"));
	}

	/**
	 * Children are deleted before the folder, since File.delete fails on a non-empty directory;
	 * listFiles returns null for a plain or missing file, which ends the recursion.
	 */
	protected static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			delete(files[i]);
		file.delete();
	}

	/**
	 * With blocking off, open() returns at once; the dispatch loop then runs every pending event
	 * until the queue is empty, so the window is laid out before the test acts on it.
	 */
	protected Application start() {
		Application application = new Application(display);
		application.setBlockOnOpen(false);
		application.open();
		while (display.readAndDispatch());
		return application;
	}

	/**
	 * Returns the first invariant whose name matches exactly, or null when none does.
	 */
	protected static Invariant invariant(Application application, String name) {
		for (Iterator i = application.getInvariantManager().getAllInvariants().iterator(); i.hasNext();) {
			Invariant invariant = (Invariant) i.next();
			if (name.equals(invariant.getName()))
				return invariant;
		}
		return null;
	}

	/**
	 * Finds an action by its text anywhere in a menu.
	 */
	protected static IAction find(IContributionManager menu, String text) {
		// Depth first: each item is checked for a matching action, then searched as a sub-menu if
		// it is one.
		IContributionItem[] items = menu.getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof ActionContributionItem && text.equals(((ActionContributionItem) items[i]).getAction().getText()))
				return ((ActionContributionItem) items[i]).getAction();
			if (items[i] instanceof IMenuManager && find((IMenuManager) items[i], text) != null)
				return find((IMenuManager) items[i], text);
		}
		return null;
	}

	/**
	 * Opens a new graph of project p1 with vertices 1..n and the given edges, and makes it the
	 * active graph.
	 */
	protected Graph openGraph(Application application, String name, int n, int[][] edges) throws Exception {
		// The same relative workspace/p1 folder that tests register as project p1; it is created
		// if missing.
		File root = new File("workspace/p1");
		root.mkdirs();
		File file = new File(root, name + ".graphml");
		file.createNewFile();
		application.getGraphEditor().open(file.getAbsolutePath());
		Graph g = application.getGraphEditor().getActiveGraph();
		// Vertices are spread evenly on a circle of radius 100; for n = 3 the angles are 0, 120
		// and 240 degrees, so the first vertex sits at (100, 0).
		for (int i = 0; i < n; i++)
			g.createVertex(100 * Math.cos(2 * Math.PI * i / n), 100 * Math.sin(2 * Math.PI * i / n));
		// Edges are given by vertex ids, which start at 1.
		for (int i = 0; i < edges.length; i++)
			g.createEdge(edges[i][0], edges[i][1]);
		g.historySnapshot();
		return g;
	}

	protected Graph openTriangle(Application application) throws Exception {
		return openGraph(application, "triangle", 3, new int[][] { { 1, 2 }, { 2, 3 }, { 3, 1 } });
	}

	/**
	 * Presses the button with the given text in the dialog that is open a moment later.
	 */
	protected void pressLater(final String text) {
		// The 300 ms delay lets the call that follows open its dialog, and the runnable then
		// presses the button of whichever shell is active.
		display.timerExec(300, new Runnable() {
			public void run() {
				press(display.getActiveShell(), text);
			}
		});
	}

	/**
	 * Presses every enabled button whose text matches exactly, mnemonic ampersand included, by
	 * sending a Selection event; disabled matches are skipped.
	 */
	protected static void press(Composite shell, String text) {
		java.util.List buttons = new java.util.Vector();
		collect(shell, Button.class, buttons);
		for (int i = 0; i < buttons.size(); i++)
			if (text.equals(((Button) buttons.get(i)).getText()) && ((Button) buttons.get(i)).isEnabled())
				((Button) buttons.get(i)).notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Waits, running the event loop, until the calculator has a value for the invariant.
	 */
	protected Object calculated(Application application, Graph graph, ParamInvariant pi) throws Exception {
		InvariantsCalculator calculator = application.getInvariantManager().getCalculator();
		// At most 100 rounds of a 20 ms sleep plus dispatching, about two seconds, then the value
		// is returned even if still null.
		for (int i = 0; i < 100 && calculator.getCalculatedValue(graph, pi) == null; i++) {
			Thread.sleep(20);
			while (display.readAndDispatch());
		}
		return calculator.getCalculatedValue(graph, pi);
	}

	protected void close(Application application) throws Exception {
		application.getGraphEditor().saveAll();
		assertTrue(application.close());
	}

	/**
	 * Collects the widgets of a kind below a composite, in creation order.
	 */
	protected static void collect(Composite composite, Class kind, java.util.List widgets) {
		// Pre-order walk: a matching composite is added before its own children are searched.
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (kind.isInstance(children[i]))
				widgets.add(children[i]);
			if (children[i] instanceof Composite)
				collect((Composite) children[i], kind, widgets);
		}
	}

}
