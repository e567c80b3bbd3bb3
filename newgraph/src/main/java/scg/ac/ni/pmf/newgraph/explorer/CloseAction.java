/*
 * Closes the single project or open graph picked in the graph explorer. The constructor registers
 * the action as a selection listener of the explorer. From then on, selectionChanged runs on each
 * tree selection and decides whether the action is enabled. run reads the same selection back from
 * the tree viewer. A project goes to the project manager. A graph file is matched by its absolute
 * path to a graph already loaded in the graph editor and closed there.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphIO;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

/**
 * Closes selected project or graph.
 */
public class CloseAction extends Action implements ISelectionChangedListener{
    
    private GraphExplorer explorer;
    private ProjectManager projectManager;

    private GraphIO graphIO;
    private Application application;
    
    /**
     * Constructor.
     * 
     * @param application
     *                Application instance.
     */
    public CloseAction(Application application) {
        super("&Close"); //$NON-NLS-1$
        setId("close"); //$NON-NLS-1$
        // Starts disabled until a selection event decides otherwise.
        setEnabled(false);
        explorer = application.getGraphExplorer();
        // application.getGraphExplorer() must already return a live explorer when this action is
        // built, because the listener is added here.
        explorer.addSelectionChangedListener(this);
        projectManager = application.getProjectManager();
        graphIO = application.getGraphIO();
        this.application = application;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    @Override
    public void run() {
        Object element = ((IStructuredSelection) explorer.getTreeViewer()
                .getSelection()).getFirstElement();
        
        if (element instanceof Project) {
            Project project = (Project) element;
            projectManager.closeProject(project);
        } else if (element instanceof File) {
            GraphEditor editor = application.getGraphEditor();
            File file = (File) element;
            // The editor looks graphs up by absolute path. A null result means the file is not
            // open, so there is nothing to close.
            Graph graph = editor.getGraph(file.getAbsolutePath());  
            if (graph == null) {
                return;
            }
            // Read or write failures while closing go to ExceptionHandler instead of reaching the
            // menu.
            try {
                editor.close(graph);
            } catch (GraphRWException e) {
                ExceptionHandler.handleException(e);
            } catch (IOException e) {
                ExceptionHandler.handleException(e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        if (!(event.getSelection() instanceof IStructuredSelection)) {
            setEnabled(false);
        }

        IStructuredSelection selection = (IStructuredSelection) event
                .getSelection();

        // Close works on one element at a time, so an empty or multiple selection disables it. run
        // relies on this when it takes only the first element.
        if (selection.size() != 1) {
            setEnabled(false);
            return;
        }
 
        Object element = selection.getFirstElement();
        if (element instanceof Project) {
            Project project = (Project) element;
            // Only an open project can be closed. A closed one keeps the action disabled.
            setEnabled(project.isOpen());    
            
        } else if (element instanceof File) {
            GraphEditor editor = application.getGraphEditor();
            File file = (File) element;
            // Enabled only while the file is open as a graph in the editor, which is the same test
            // run makes before closing.
            setEnabled(editor.getGraph(file.getAbsolutePath()) != null);
        }

    }

}
