/*
 * Exercises the explorer's actions and the project and weight managers on folders under workspace.
 * The tests cover enabling Delete by selection, replacing a saved graph file with an empty new
 * graph, closing a project that has an open graph, and the message shown when a graph's weight
 * clashes by name with a known one. project() registers an open project at an absolute path and
 * refreshes the explorer so its tree shows it.
 */
package scg.ac.ni.pmf.newgraph.application;

import java.io.File;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import scg.ac.ni.pmf.newgraph.explorer.DeleteAction;
import scg.ac.ni.pmf.newgraph.explorer.NewGraphAction;
import scg.ac.ni.pmf.newgraph.explorer.Project;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.io.GraphMLFileType;
import scg.ac.ni.pmf.newgraph.weight.InvalidWeightException;

/**
 * The explorer's actions and the project and weight managers on project folders.
 */
public class ExplorerTest extends ApplicationTestCase {

	private Project project(Application application, String name) {
		Project project = new Project();
		project.setName(name);
		project.setRoot(new File("workspace/" + name).getAbsoluteFile());
		project.setOpen(true);
		project.getRoot().mkdirs();
		application.getProjectManager().newProject(project);
		application.getGraphExplorer().refresh();
		return project;
	}

	public void testDeleteNeedsASelection() throws Exception {
		Application application = start();
		Project p1 = project(application, "p1");
		// Built directly on the explorer and project manager; its enabled state follows the tree
		// selection.
		DeleteAction delete = new DeleteAction(application.getGraphExplorer(), application.getProjectManager());
		application.getGraphExplorer().getTreeViewer().setSelection(new StructuredSelection(p1));
		assertTrue(delete.isEnabled());
		application.getGraphExplorer().getTreeViewer().setSelection(StructuredSelection.EMPTY);
		assertFalse(delete.isEnabled());
		assertTrue(application.close());
	}

	public void testOverwriteStartsEmpty() throws Exception {
		Application application = start();
		Project p1 = project(application, "p1");
		// Three vertices and one edge, saved and closed, so a non-empty g.graphml exists before
		// the new graph of the same name is made.
		Graph old = openGraph(application, "g", 3, new int[][] { { 1, 2 } });
		application.getGraphEditor().saveAll();
		application.getGraphEditor().close(old);
		application.getGraphExplorer().getTreeViewer().setSelection(new StructuredSelection(p1));
		// the name dialog, then Overwrite? Yes
		pressLater("OK");
		// Both runnables are queued before newGraph blocks: OK answers the name dialog at 300 ms,
		// Yes the overwrite question at 800 ms.
		display.timerExec(800, new Runnable() {
			public void run() {
				press(display.getActiveShell(), "Yes");
			}
		});
		Graph g = NewGraphAction.newGraph(application, new GraphMLFileType(), "g");
		// Order 0 shows the overwritten graph was not loaded from the old file.
		assertEquals(0, g.getOrder());
		close(application);
	}

	public void testClosingAProjectClosesItsGraphs() throws Exception {
		Application application = start();
		// p1 stays open; only p10 holds the open graph, so closing p10 must leave the editor with
		// no graphs.
		project(application, "p1");
		Project p10 = project(application, "p10");
		File file = new File(p10.getRoot(), "g.graphml");
		file.createNewFile();
		application.getGraphEditor().open(file.getAbsolutePath());
		application.getProjectManager().closeProject(p10);
		assertEquals(0, application.getGraphEditor().getAllGraphs().size());
		assertTrue(application.close());
	}

	public void testWeightClashNamesEachWeightWithItsType() throws Exception {
		Application application = start();
		// The manager knows "w" as a vertex int weight, while the graph carries "w" as a vertex
		// double weight with 0.5 on its one vertex.
		application.getWeightManager().createWeight(new WeightVertexInt("w"));
		Graph g = new Graph();
		g.addWeight(g.createVertex(0, 0).getData(), new WeightVertexDouble("w"), 0.5);
		// A one-element array lets the runnable hand the dialog's text back to the test.
		final String[] message = new String[1];
		// Reads the error dialog's label that contains "already exists" and dismisses it with OK.
		display.timerExec(300, new Runnable() {
			public void run() {
				Shell dialog = display.getActiveShell();
				java.util.List labels = new java.util.Vector();
				collect(dialog, Label.class, labels);
				for (int i = 0; i < labels.size(); i++)
					if (((Label) labels.get(i)).getText().indexOf("already exists") >= 0)
						message[0] = ((Label) labels.get(i)).getText();
				press(dialog, "OK");
			}
		});
		// The import must refuse the clash by throwing InvalidWeightException; reaching fail means
		// it did not.
		try {
			application.getWeightManager().importGraphWeights(g);
			fail("the clash is refused");
		} catch (InvalidWeightException e) {
		}
		// The message must name each weight with both its name and its type.
		assertTrue(message[0], message[0].startsWith("The weight \"w\" vertex int already exists."));
		assertTrue(message[0], message[0].indexOf("The graph contains weight \"w\" vertex double.") >= 0);
		assertTrue(application.close());
	}
}
