/*
 * Menu action that opens the properties dialog for a project. It listens to the graph explorer's
 * selection and is enabled only while exactly one element is selected and that element is a
 * Project. run acts only on a Project and does nothing for other selections.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import scg.ac.ni.pmf.newgraph.application.Application;

public class PropertiesAction extends Action implements ISelectionChangedListener {
	private Application application;

	public PropertiesAction(Application application) {
		super("P&roperties");
		setId("properties");
		setEnabled(false);
		application.getGraphExplorer().addSelectionChangedListener(this);
		this.application = application;
	}

	public void run() {
		Object element = ((IStructuredSelection) application.getGraphExplorer()
				.getSelection()).getFirstElement();

		if (element instanceof Project) {
			Project project = (Project) element;
			new ProjectPropertiesDialog(project, application.getShell()).open();
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
		if (!(event.getSelection() instanceof IStructuredSelection))
			setEnabled(false);
		IStructuredSelection selection = (IStructuredSelection) event
				.getSelection();
		if (selection.size() != 1) {
			setEnabled(false);
		} else {
			Object element = selection.getFirstElement();
			if (element instanceof Project)
				setEnabled(true);
			else
				setEnabled(false);
		}
	}
}
