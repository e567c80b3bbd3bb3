/*
 * An action that creates a new graph file and fills it with the output of one graph generator. It
 * listens to the graph explorer's selection and enables itself only for certain selections. run
 * may first ask the parametrizator for the generator's parameters, then creates the graph in
 * GraphML form through NewGraphAction. The generator fills the graph, which is marked dirty,
 * snapshotted in its history, and zoomed on the editor canvas.
 */
package scg.ac.ni.pmf.newgraph.generator;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.explorer.GraphExplorer;
import scg.ac.ni.pmf.newgraph.explorer.NewGraphAction;
import scg.ac.ni.pmf.newgraph.explorer.Project;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;
import scg.ac.ni.pmf.newgraph.io.GraphMLFileType;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;

public class GeneratorAction extends Action implements ISelectionChangedListener {
	public GeneratorAction(GraphGenerator generator, Application application) {
		super(generator.getName());
		this.generator = generator;
		explorer = application.getGraphExplorer();
		editor = application.getGraphEditor();
		parametrizator = application.getParametrizator();
		this.application = application;
		explorer.addSelectionChangedListener(this);
		fileType = new GraphMLFileType();
		setEnabled(false);
	}
	
	public void run() {
		// If parametrize returns false for a parametrizable generator, nothing is created.
		if (generator instanceof Parametrizable && !parametrizator.parametrize((Parametrizable)generator)) {
			return;
		}
		String fileName = generator.getName();
		if (generator instanceof Parametrizable) {
			// The parameters become part of the file name, e.g. generator "G" with parameter
			// string "n=5" gives "G n=5".
			fileName = new StringBuffer(String.valueOf(fileName)).append(" ").append(Parametrizator.getParamsAsString((Parametrizable)generator)).toString();
		}
		Graph graph = NewGraphAction.newGraph(application, fileType, fileName);
		// A null graph means none was created, and the action stops without generating.
		if (graph == null) {
			return;
		}
		// The graph is cleared so the generator starts from an emptied graph. It is snapshotted
		// only after generation, so the history records the generated state.
		graph.clear();
		generator.newGraph(graph);
		graph.setDirty(true);
		graph.historySnapshot();
		editor.getGraphEditPart(graph).getCanvas().zoomDrawing();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection)) {
			setEnabled(false);
			return;
		}
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		// With nothing selected, the action is enabled only if exactly one project is open, e.g.
		// two open projects leave it disabled.
		if (selection.size() == 0) {
			setEnabled(application.getProjectManager().getOpenProjects().size() == 1);
			return;
		}
		if (selection.size() != 1) {
			setEnabled(false);
			return;
		}
		Object element = selection.getFirstElement();
		if (element instanceof Project) {
			Project project = (Project)element;
			if (project.isOpen()) {
				setEnabled(true);
			} else {
				// A closed project is treated like an empty selection.
				setEnabled(application.getProjectManager().getOpenProjects().size() == 1);
			}
		} else if (element instanceof File) {
			setEnabled(true);
		} else {
			setEnabled(false);
		}
	}

	private GraphGenerator generator;
	private GraphExplorer explorer;
	private GraphEditor editor;
	private Parametrizator parametrizator;
	private Application application;
	private GraphFileType fileType;
}
