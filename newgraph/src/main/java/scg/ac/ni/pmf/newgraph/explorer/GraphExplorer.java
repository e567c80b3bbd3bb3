package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import scg.ac.ni.pmf.newgraph.application.Application;

/**
 * A graph explorer. Manages its viewer, context menu, actions, etc..
 */
public class GraphExplorer implements IMenuListener, IDoubleClickListener,
		ISelectionChangedListener {

	// separators
	private Separator groupNew;
	private Separator groupFile;
	private Separator groupProperties;
	private Separator groupOpen;

	// actions
	private SubmenuNew submenuNew;
	private NewProjectAction newProjectAction;
	private NewFolderAction newFolderAction;
	private Collection newActions;
	private Collection generatorActions;
	private RenameAction renameFileAction;
	private DeleteAction deleteFileAction;
	private RefreshAction refreshAction;
	private OpenAction openAction;
	private CloseAction closeAction;
	private PropertiesAction propertiesAction;

	private TreeViewer treeViewer;

	//Not used!
	private String input;

	private MenuManager menuManager;

	private Application application;

	/**
	 * A regular expression that decides if string is valid file name
	 */
	private static Pattern fileNamePattern;

	static {
		// Mac and other systems with '/' paths, such as Linux
		if (Application.isMac() || File.separatorChar == '/') {
			// Inside the brackets " -/" is a range from space to slash, not three separate
			// characters.
			fileNamePattern = Pattern.compile("^[\\w. -/]+$"); //$NON-NLS-1$
		} else {
			// Each name part may end with one slash or backslash, so nested paths such as "a/b"
			// also match.
			fileNamePattern = Pattern.compile("^(([\\w. \\:\\-])+[\\\\/]?)+$"); //$NON-NLS-1$
		}
	}

	/**
	 * Creates a new graph explorer for the given application.
	 * 
	 * @param application
	 *            the application
	 */
	public GraphExplorer(Application application) {
		this.application = application;
	}

	/**
	 * Creates the graph explorer contents as a child of the given widget.
	 * 
	 * @param parent
	 *            parent composite
	 */
	public void createContents(Composite parent) {
		// create actual viewer
		treeViewer = new TreeViewer(parent);

		// The explorer forwards viewer selection events to its own listeners, so actions
		// registering through it receive them.
		treeViewer.addSelectionChangedListener(this);

		// set content, label and file filter providers
		treeViewer.setContentProvider(new GraphExplorerContentProvider(
				application.getProjectManager()));
		treeViewer.setLabelProvider(new GraphExplorerLabelProvider(this,
				application.getImageRegistry(), application.getGraphIO()));
		treeViewer.addFilter(new GraphExplorerFilter(application.getGraphIO()));

		// The project manager is the tree root; the content provider turns it into the project
		// list.
		treeViewer.setInput(application.getProjectManager());

		// Registers a comparator for ordering the elements in this viewer
		treeViewer.setSorter(new GraphExplorerSorter());

		// add double-click support
		treeViewer.addDoubleClickListener(this);

		// create context menu
		menuManager = new MenuManager();
		treeViewer.getTree().setMenu(
				menuManager.createContextMenu(treeViewer.getTree()));
		menuManager.addMenuListener(this);

		// reusable separators for context menu
		groupNew = new Separator("new"); //$NON-NLS-1$
		groupFile = new Separator("file"); //$NON-NLS-1$
		groupOpen = new Separator("open"); //$NON-NLS-1$
		groupProperties = new Separator("properties"); //$NON-NLS-1$

		// new, refresh, rename, delete actions
		submenuNew = new SubmenuNew(menuManager, groupNew, application);
		newProjectAction = new NewProjectAction(application);
		newFolderAction = new NewFolderAction(application);
		newActions = application.getGraphIO().getNewActions();
		generatorActions = application.getGeneratorManager()
				.getGeneratorInstances(application.getGraphEditor(), this);

		renameFileAction = new RenameAction(this);
		// Actions are created after the viewer exists because their constructors register as
		// selection listeners on this explorer.
		deleteFileAction = new DeleteAction(this, application
				.getProjectManager());
		propertiesAction = new PropertiesAction(application);

		refreshAction = new RefreshAction(this);

		// open, close actions
		openAction = new OpenAction(this, application.getGraphEditor(),
				application.getGraphIO());
		// CloseAction fetches the explorer from the application, so this explorer must already be
		// set there.
		closeAction = new CloseAction(application);

		// initial selection
		fireSelectionChangedEvent(new SelectionChangedEvent(getTreeViewer(),
				getTreeViewer().getSelection()));
	}

	/**
	 * Disposes the graph explorer.
	 */
	public void dispose() {
		treeViewer.getTree().dispose();

		submenuNew.dispose();

		menuManager.dispose();
	}

	/**
	 * Returns the tree viewer.
	 * 
	 * @return tree viewer
	 */
	public TreeViewer getTreeViewer() {
		return treeViewer;
	}

	/**
	 * Returns the current selection.
	 * 
	 * @return an object defining the selection (viewer dependent)
	 */
	public ISelection getSelection() {
		return treeViewer.getSelection();
	}

	/**
	 * Sets whether the children of the given element should be shown in the
	 * viewer, without doing a full refresh.
	 * 
	 * @param element
	 *            element whose children to show/hide
	 * @param state
	 *            <code>true</code> to show the children, <code>false</code>
	 *            to hide
	 * @see TreeViewer#setExpandedState(Object, boolean)
	 */
	public void setExpandedState(Object element, boolean state) {
		treeViewer.setExpandedState(element, state);
	}

	/**
	 * Returns the shell for this graph explorer.
	 * 
	 * @return shell for this graph explorer
	 */
	public Shell getShell() {
		return application.getShell();
	}

	/**
	 * Refreshes all content of the explorer.
	 */
	public void refresh() {
		treeViewer.refresh();
		// Setting the selection again after a refresh fires a selection change, so actions
		// recompute their enabled state against the new tree.
		treeViewer.setSelection(treeViewer.getSelection());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(org.eclipse.jface.action.IMenuManager)
	 */
	public void menuAboutToShow(IMenuManager manager) {
		// The menu is rebuilt on every show, so only actions enabled for the current selection
		// appear.
		manager.removeAll();

		manager.add(groupNew);
		manager.add(groupFile);
		manager.add(groupOpen);
		manager.add(groupProperties);

		if (renameFileAction.isEnabled()) {
			manager.appendToGroup(groupFile.getGroupName(), renameFileAction);
		}
		if (deleteFileAction.isEnabled()) {

			manager.appendToGroup(groupFile.getGroupName(), deleteFileAction);

		}
		if (refreshAction.isEnabled()) {

			manager.appendToGroup(groupFile.getGroupName(), refreshAction);

		}

		if (openAction.isEnabled()) {
			manager.appendToGroup(groupOpen.getGroupName(), openAction);
		}
		if (closeAction.isEnabled()) {
			manager.appendToGroup(groupOpen.getGroupName(), closeAction);
		}

		if (propertiesAction.isEnabled()) {
			manager.appendToGroup(groupProperties.getGroupName(),
					propertiesAction);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.IDoubleClickListener#doubleClick(org.eclipse.jface.viewers.DoubleClickEvent)
	 */
	public void doubleClick(DoubleClickEvent event) {
		IStructuredSelection selection = (IStructuredSelection) treeViewer
				.getSelection();
		// Opening runs only for a single selected item.
		if (selection.size() == 1) {
			openAction.run();
		}
	}

	/**
	 * Returns whether given <code>fileName</code> is valid file name.
	 * 
	 * @param fileName
	 *            String to check
	 * @return True if <code>String</code> is valid file name and False
	 *         otherwise
	 */
	public static boolean validFileName(String fileName) {
		Matcher m = fileNamePattern.matcher(fileName);

		return m.matches();
	}

	/**
	 * All ISelectionChangedListeners to be notified on selection changed
	 */
	private Vector selectionChangedListeners = new Vector();

	public void addSelectionChangedListener(ISelectionChangedListener scl) {
		selectionChangedListeners.add(scl);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener scl) {
		selectionChangedListeners.remove(scl);
	}

	/**
	 * Listeners are called in registration order on the thread that fired the event.
	 */
	private synchronized void fireSelectionChangedEvent(SelectionChangedEvent e) {

		Iterator iter = selectionChangedListeners.iterator();
		while (iter.hasNext()) {

			ISelectionChangedListener listener = (ISelectionChangedListener) iter
					.next();
			listener.selectionChanged(e);

		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
		fireSelectionChangedEvent(event);
	}

}
