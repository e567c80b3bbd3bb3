/*
 * Runs the invariant, weight and dependency managers in the live program. The tests copy a shown
 * invariant, turn the Show bridges result into an edge weight, keep a weight parameter's
 * selection, drop removed invariants from the visualized set, remove several selected rows, mark
 * graphs dirty on weight deletion, and rebuild a dependency through the Manage Dependencies
 * dialog. shown() finds the ParamInvariant of a shown invariant by name; the dialog steps queue
 * nested timer runnables, each answering the dialog that the next call opens.
 */
package scg.ac.ni.pmf.newgraph.application;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.dependency.ParamDPD;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.invariants.InvariantManager;
import scg.ac.ni.pmf.newgraph.invariants.ParamInvariant;
import scg.ac.ni.pmf.newgraph.param.ParamVertexInt;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

/**
 * The invariant, weight and dependency managers doing their jobs in the running program.
 */
public class ManagersTest extends ApplicationTestCase {

	/**
	 * Returns the first shown entry whose invariant has the given name, or null.
	 */
	private static ParamInvariant shown(InvariantManager manager, String name) {
		for (Iterator i = manager.getInvariants().iterator(); i.hasNext();) {
			ParamInvariant pi = (ParamInvariant) i.next();
			if (name.equals(pi.getInvariant().getName()))
				return pi;
		}
		return null;
	}

	public void testDuplicateGetsItsValues() throws Exception {
		Application application = start();
		InvariantManager manager = application.getInvariantManager();
		manager.show(invariant(application, "Max degree"));
		Graph g = openTriangle(application);
		ParamInvariant pi = shown(manager, "Max degree");
		// The copy is a second entry; since the iteration order is not fixed, the copy is taken as
		// the entry that is not pi itself.
		manager.copy(pi);
		assertEquals(2, manager.getInvariants().size());
		Iterator i = manager.getInvariants().iterator();
		ParamInvariant copy = (ParamInvariant) i.next();
		if (copy == pi)
			copy = (ParamInvariant) i.next();
		// The copy must be calculated too, and each triangle vertex has degree 2.
		assertEquals(new Integer(2), calculated(application, g, copy));
		close(application);
	}

	public void testMakeWeightFromShowBridges() throws Exception {
		Application application = start();
		InvariantManager manager = application.getInvariantManager();
		manager.show(invariant(application, "Show bridges"));
		// a triangle with a pendant edge: only 3-4 is a bridge
		Graph g = openGraph(application, "pendant", 4, new int[][] { { 1, 2 }, { 2, 3 }, { 3, 1 }, { 3, 4 } });
		ParamInvariant pi = shown(manager, "Show bridges");
		// The value must exist before the row is selected and turned into a weight.
		assertNotNull(calculated(application, g, pi));
		// the arrow key selects the row of the invariant
		Event down = new Event();
		down.keyCode = SWT.ARROW_DOWN;
		application.getGraphEditor().getActiveInvariantsTable().notifyListeners(SWT.KeyDown, down);
		assertEquals(1, application.getGraphEditor().getActiveInvariantsTable().getSelectedRows());
		// OK is queued for the dialog that Make Weight opens.
		pressLater("OK");
		find(application.getMenuBarManager(), "&Make Weight").run();
		// The new weight takes the invariant's name and is an edge int weight.
		WeightEdgeInt weight = (WeightEdgeInt) application.getWeightManager().getWeight("Show bridges");
		assertNotNull(weight);
		// Only the bridge 3-4 gets the weight; the triangle edge 1-2 does not.
		assertTrue(g.hasWeight(g.getEdge(3, 4).getData(), weight));
		assertFalse(g.hasWeight(g.getEdge(1, 2).getData(), weight));
		close(application);
	}

	public void testWeightParameterKeepsItsWeight() throws Exception {
		Application application = start();
		application.getWeightManager().createWeight(new WeightVertexInt("a"));
		application.getWeightManager().createWeight(new WeightVertexInt("b"));
		Shell shell = new Shell(display);
		// This first control is built only to learn the order of the weights in the combo.
		Combo combo = (Combo) new ParamVertexInt(null, "Weight", "Weight", null, application.getWeightManager()).createControl(shell);
		// the weight listed second is the current one
		WeightVertexInt second = new WeightVertexInt(combo.getItem(1));
		ParamVertexInt param = new ParamVertexInt(null, "Weight", "Weight", second, application.getWeightManager());
		combo = (Combo) param.createControl(shell);
		// The combo preselects the current value at index 1, and extractValue must read back a
		// weight equal to it.
		assertEquals(1, combo.getSelectionIndex());
		param.extractValue(combo);
		assertEquals(second, param.getValue());
		shell.dispose();
		assertTrue(application.close());
	}

	public void testRemovedInvariantIsNoLongerVisualized() throws Exception {
		Application application = start();
		InvariantManager manager = application.getInvariantManager();
		manager.show(invariant(application, "Max degree"));
		ParamInvariant pi = shown(manager, "Max degree");
		Collection visualized = new Vector();
		visualized.add(pi);
		// pi is marked as visualized; hiding its invariant must drop it from that set.
		manager.setVisualizedInvariants(visualized);
		manager.hide(invariant(application, "Max degree"));
		assertFalse(manager.getVisualizedInvariants().contains(pi));

		manager.show(invariant(application, "Max degree"));
		// pi is added straight into the returned set, and deleting it must drop it again.
		manager.getVisualizedInvariants().add(pi);
		manager.delete(pi);
		assertFalse(manager.getVisualizedInvariants().contains(pi));
		assertTrue(application.close());
	}

	public void testRemoveTakesEverySelectedRow() throws Exception {
		Application application = start();
		InvariantManager manager = application.getInvariantManager();
		manager.show(invariant(application, "Max degree"));
		manager.show(invariant(application, "Show bridges"));
		openTriangle(application);
		// the arrow key selects the first row, shift and the arrow key the second one too
		FreeTable table = application.getGraphEditor().getActiveInvariantsTable();
		// space acts on the focused row, and no row has the focus yet
		Event space = new Event();
		space.keyCode = SWT.SPACE;
		table.notifyListeners(SWT.KeyDown, space);
		assertEquals(0, table.getSelectedRows());
		Event down = new Event();
		down.keyCode = SWT.ARROW_DOWN;
		table.notifyListeners(SWT.KeyDown, down);
		// With SHIFT held, the arrow key extends the selection to the second row.
		down.stateMask = SWT.SHIFT;
		table.notifyListeners(SWT.KeyDown, down);
		assertEquals(2, table.getSelectedRows());
		// Remove must act on every selected row, so both shown invariants go.
		find(application.getMenuBarManager(), "&Remove").run();
		assertTrue(manager.getInvariants().isEmpty());
		close(application);
	}

	public void testDeletedWeightMarksGraphsChanged() throws Exception {
		Application application = start();
		Graph g = openTriangle(application);
		WeightVertexInt weight = new WeightVertexInt("w");
		application.getWeightManager().createWeight(weight);
		g.addWeight(g.getVertex(1).getData(), weight, 5);
		// The snapshot and save leave the graph clean, so the dirty flag can only come from
		// deleting the weight.
		g.historySnapshot();
		application.getGraphEditor().saveAll();
		application.getWeightManager().deleteWeight(weight);
		assertTrue(g.isDirty());
		close(application);
	}

	public void testParametrizeRebuildsDependency() throws Exception {
		final Application application = start();
		Graph star = openGraph(application, "star", 4, new int[][] { { 1, 2 }, { 1, 3 }, { 1, 4 } });
		openGraph(application, "path", 4, new int[][] { { 1, 2 }, { 2, 3 }, { 3, 4 } });
		final Graph target = openGraph(application, "target", 0, new int[0][]);
		// Starts true, so the final check passes only if the Delete button was found and read as
		// disabled.
		final boolean[] deleteEnabled = { true };
		Dependency lineGraph = (Dependency) application.getPluginClassLoader().loadClass(
				"scg.ac.ni.pmf.newgraph.plugin.dpd.LineGraph").newInstance();
		lineGraph.getClass().getMethod("setSource", new Class[] { GraphData.class }).invoke(lineGraph, new Object[] { star.getData() });
		ParamDPD pdpd = new ParamDPD(lineGraph, target.getAbsolutePath());
		application.getDPDManager().getDPDs().add(pdpd);
		application.getDPDManager().execute(pdpd);
		// The line graph of the star K1,3 is a triangle: three edges.
		assertEquals(3, target.getNumberOfEdges());

		// Manage Dependencies: select the dependency, Parametrize, pick the path as its source
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell dialog = display.getActiveShell();
				java.util.List tables = new Vector();
				collect(dialog, Table.class, tables);
				((Table) tables.get(0)).select(0);
				choosePathLater();
				press(dialog, "&Parametrize...");

				// Add: the line graph of the path as the star, which leaves no row selected
				((Table) tables.get(0)).select(0);
				((Table) tables.get(0)).notifyListeners(SWT.Selection, new Event());
				display.timerExec(300, new Runnable() {
					public void run() {
						Shell add = display.getActiveShell();
						java.util.List combos = new Vector();
						collect(add, Combo.class, combos);
						((Combo) combos.get(0)).select(((Combo) combos.get(0)).indexOf("Line Graph"));
						((Combo) combos.get(1)).select(((Combo) combos.get(1)).indexOf("star.graphml"));
						choosePathLater();
						press(add, "OK");
					}
				});
				press(dialog, "&Add...");
				java.util.List buttons = new Vector();
				collect(dialog, Button.class, buttons);
				for (int i = 0; i < buttons.size(); i++)
					if ("&Delete".equals(((Button) buttons.get(i)).getText()))
						deleteEnabled[0] = ((Button) buttons.get(i)).isEnabled();
				press(dialog, "&Close");
			}
		});
		// The menu action blocks in the Manage Dependencies dialog until the runnable presses
		// Close.
		find(application.getMenuBarManager(), "Manage Dependencies").run();
		// the line graph of P4 is P3
		assertEquals(3, target.getOrder());
		assertEquals(2, target.getNumberOfEdges());
		// The parametrized dependency and the added one.
		assertEquals(2, application.getDPDManager().getDPDs().size());
		assertFalse(deleteEnabled[0]);
		close(application);
	}

	/**
	 * Picks the path as the source in the line graph's parameter dialog that is open a moment later.
	 */
	private void choosePathLater() {
		// The first combo of the parameter dialog picks the source graph; path.graphml is chosen
		// and the dialog confirmed with OK.
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell parameters = display.getActiveShell();
				java.util.List combos = new Vector();
				collect(parameters, Combo.class, combos);
				Combo combo = (Combo) combos.get(0);
				combo.select(combo.indexOf("path.graphml"));
				press(parameters, "OK");
			}
		});
	}
}
