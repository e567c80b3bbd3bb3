package scg.ac.ni.pmf.newgraph.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Widget;

import scg.ac.ni.pmf.newgraph.action.ActionManager;
import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.invariants.InvariantManager;
import scg.ac.ni.pmf.newgraph.invariants.InvariantsViewer;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;
import scg.ac.ni.pmf.newgraph.widget.FreeTableListener;

/**
 * Wraps a <code>Graph</code> object in order to provide
 * specific behavior that this class's objects gain when added to the graph editor
 * framework.
 * <p>
 * This class contains all data and methods necessary for managing its <code>graph</code>
 * that is displayed within this class's <code>canvas</code>, ant that its <code>invariantsViewer</code> 
 * visualizes.
 * All events occurring during these directly connected parts are monitored via possible listeners.
 * Also, all state and event changes within <code>graph</code> are communicated to
 * the <code>editor</code>.
 */
public class GraphEditPart implements ReparentablePart, FreeTableListener {
	/**
	 * Wraps a graph with its canvas, invariants table and tab, and keeps view state so the
	 * controls can be rebuilt after reparenting.
	 */
	Graph graph;

	GraphEditor editor;

	private InvariantManager invariants;

	private TabFolderPart parent;

	private GraphCanvas canvas;

	SashForm sashForm;

	private ActionManager actionManager;

	private InvariantsViewer invariantsViewer;

	private Application application;

	private Display display;

	private Parametrizator parametrizator;

	private int[] invariantsTableWidths;

	private int[] sashFormWeights;

	private float zoom;

	private RectangleF visibleArea;

	private Point origin;
	private RectangleF canvasSize;

	private CTabItem tabItem;

	/**
	 * Creates a <code>GraphEditPart</code> object. The supplied <code>Graph</code> object
	 * is wrapped by this object.
	 *  
	 * @param graph <code>Graph</code> object that is wrapped into a <code>GraphEdtiPart</code>.
	 * @param parent the <code>ContainerPart</code> that holds this <code>GraphEditPart</code>.
	 * @param application <code>Application</code> that is the manager of this <code>GraphEditPart</code>.
	 */
	public GraphEditPart(Graph graph, TabFolderPart parent, Application application) {
		// Zoom 0 and null view state make createControl use defaults.
		this(graph, null, null, 0, null, null, null, parent, application);
	}

	public GraphEditPart(
		Graph graph,
		int[] invariantsTableWidths,
		int[] sashFormWeights,
		float zoom,
		RectangleF visibleArea,
		Point origin,
		RectangleF canvasSize, 
		TabFolderPart parent,
		Application application) {
		this.graph = graph;
		this.editor = application.getGraphEditor();
		this.invariants = application.getInvariantManager();
		this.parent = parent;
		this.actionManager = application.getActionManager();
		this.application = application;
		this.parametrizator = application.getParametrizator();

		// Registered with the editor before the view state fields are set.
		editor.registerGraphEditPart(this);

		this.invariantsTableWidths = invariantsTableWidths;
		this.sashFormWeights = sashFormWeights;
		this.zoom = zoom;
		this.visibleArea = visibleArea;
		this.origin = origin;
		this.canvasSize = canvasSize;
	}

	/**
	 * Used for disposing system resources allocated in this GraphEditPart 
	 * that are not GC-ed.
	 */
	public void dispose() {
		// Each listener is removed before its widget is disposed, so the graph holds no disposed
		// listeners. Safe to call again on a rebuild.
		if (canvas != null) {
			graph.removeGraphListener(canvas);
			canvas.dispose();
		}

		if (invariantsViewer != null) {
			graph.removeGraphListener(invariantsViewer);
			invariantsViewer.getInvariantsTable().removeFreeTableListener(this);
			invariantsViewer.dispose();
		}

		if (sashForm != null) {
			sashForm.dispose();
		}

		if (tabItem != null) {
			tabItem.dispose();
		}
	}

	/**
	 * Gets the parent in the graph editor framework part hierarchy.
	 * The parent is returned as a generic ContainerPart, but is actually
	 * a TabFolderPart.
	 * 
	 * @return the parent <code>ContainerPart</code> which actually is the <code>TabFolderPart</code>
	 * that contains this <code>GraphEditPart</code>.
	 */
	public ContainerPart getParent() {
		return parent;
	}

	/**
	 * Sets the parent in the graph editor framework part hierarchy.
	 * @param parent the <code>ContainerPart</code> that was supposed to store this <code>GraphEditPart</code>.
	 * The parent is passed in the form of a generic ContainerPart, but is actually
	 * a TabFolderPart.
	 */
	public void setParent(ContainerPart parent) {
		this.parent = (TabFolderPart) parent;
	}

	/**
	 * Gets the Graph object that this GraphEditPart wraps, which is what it represents in the editor.
	 * @return the Graph object that is represented by this GraphEditPart.
	 */
	public Graph getGraph() {
		return graph;
	}

	/**
	 * Gets the GraphCanvas that this GraphEditPart uses to display its graph.
	 * @return the GraphCanvas that this GraphEditPart uses to display its graph.
	 */
	public GraphCanvas getCanvas() {
		return canvas;
	}

	/**
	 * Gets the InvariantsViewer that this GraphEditPart uses to display its graph's invariants.
	 * @return the InvariantsViewer that this GraphEditPart uses to display its graph's invariants.
	 */
	public InvariantsViewer getInvariantsViewer() {
		return invariantsViewer;
	}

	/**
	 * Gets the CTabItem representing this GraphEditPart in its parent.
	 * @return the CTabItem representing this GraphEditPart in its parent.
	 */
	public CTabItem getTabItem() {
		return tabItem;
	}

	/**
	 * Gets the widget representing this GraphEditPart in its parent.
	 * @return the widget representing this GraphEditPart in its parent.
	 */
	public Widget getWidget() {
		return tabItem;
	}

	/**
	 * Tells this object to refresh its InvariantsViewer's display.
	 */
	public void refreshInvariantsViewer() {
		// syncExec lets callers outside the UI thread refresh it; display is set only in
		// createControl.
		display.syncExec(new Runnable() {
			public void run() {
				invariantsViewer.refresh();
			}
		});
	}

	/**
	 * Tells this object to refresh its GraphCanvas's display.
	 */
	public void refreshGraphCanvas() {
		display.syncExec(new Runnable() {
			public void run() {
				canvas.redraw();
			}
		});
	}

	/**
	 * Builds the graphical control strucutre used to display its graph and invariants.
	 */
	public void createControl(Composite parent) {
		// On a rebuild, saves the current view state from the old widgets before dispose destroys
		// them.
		if (canvas != null) {
			visibleArea = canvas.getVisibleArea();
			zoom = canvas.getZoom();
			origin = canvas.getOrigin();
			canvasSize = canvas.canvas;

			invariantsTableWidths = new int[invariantsViewer.getInvariantsTable().getColumns()];

			for (int i = 0; i < invariantsTableWidths.length; i++) {
				invariantsTableWidths[i] =
					invariantsViewer.getInvariantsTable().getColumn(i).getWidth();
			}

			if (sashForm != null && !sashForm.isDisposed()) {
				sashFormWeights = sashForm.getWeights();
			}
			
			// Removed here because a new selection listener is added to the new table below.
			invariantsViewer.getInvariantsTable().removeSelectionListener(
				application.getGraphEditor());
		}

		// A new part borrows column widths from the first sibling that has them, or else from the
		// editor.
		if (invariantsTableWidths == null) {
			for (int i = 0; i < this.parent.getChildren().size(); i++) {

				GraphEditPart editPart =
					(GraphEditPart) this.parent.children.elementAt(i);

				if (editPart.getInvariantsTableWidths() != null) {
					invariantsTableWidths = editPart.getInvariantsTableWidths();
					break;
				}
			}

			if (invariantsTableWidths == null) {
				invariantsTableWidths = editor.getInvariantsTableWidths();
			}
		}

		// Frees the old widgets only after their state was read above.
		dispose();

		this.display = parent.getDisplay();
		CTabFolder tabFolder = (CTabFolder) parent;
		tabItem = new CTabItem(tabFolder, SWT.NONE);
		tabItem.setText((graph.isDirty() ? "*" : "") + graph.getFileName());
		tabItem.setToolTipText(graph.getAbsolutePath());
		tabFolder.setSelection(tabItem);

		sashForm = new SashForm(parent, SWT.VERTICAL); //create container for a graph and its invariants table
		tabItem.setControl(sashForm);

		canvas =
			new GraphCanvas(sashForm, graph, editor, actionManager, application, invariants);
		
		// Restores the saved view only when all of it is present and turns off the first paint
		// adjustments so it is not reset.
		if (zoom != 0 && visibleArea != null && origin != null && canvasSize != null) {
			
			canvas.setVisibleArea(visibleArea);
			canvas.zoom = zoom;
			canvas.setOrigin(origin);
			canvas.canvas = canvasSize;
			canvas.zoomDrawingOnFirstPaint = false;
			canvas.setScrollBarsOnFirstPaint = false;
			canvas.doNotMoveOriginOnFirstDisplay = true;	
		}
		
		canvas.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				editor.setActiveGraphEditPart(editor.getGraphEditPart(graph));
			}
		});

		invariantsViewer = new InvariantsViewer(sashForm, graph, application); //add its invariants viewer

		invariantsViewer.setVisualizedInvariants();

		invariantsViewer.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if (e.button == 1) {
					editor.setActiveGraphEditPart(editor.getGraphEditPart(graph));
				}
			}
		});
		
		invariantsViewer.getInvariantsTable().addFreeTableListener(this);
		
		
		// Assumes the saved array has at least as many entries as the table has columns.
		if (invariantsTableWidths != null) {
			for (int i = 0; i < invariantsViewer.getInvariantsTable().getColumns(); i++) {
				invariantsViewer.getInvariantsTable().getColumn(i).setWidth(
					invariantsTableWidths[i]);
			}
		}

		if (sashFormWeights != null) {
			sashForm.setWeights(sashFormWeights);
		}
		else {
			// The default split gives the canvas three quarters of the height and the invariants
			// table one quarter.
			sashForm.setWeights(new int[] { 3, 1 });
		}
		
		invariantsViewer.getInvariantsTable().addSelectionListener(
				application.getGraphEditor());

		// keep the split of every tab in this folder equal to this one
		sashForm.getChildren()[0].addControlListener(new ControlAdapter() {
			// Fires whenever the canvas is resized, including when the sash moves, and copies this
			// split to every other tab in the folder.
			public void controlResized(ControlEvent event) {
				CTabFolder tabFolder = (CTabFolder) sashForm.getParent();

				for (int i = 0; i < tabFolder.getItemCount(); i++) {
					SashForm sf = (SashForm) tabFolder.getItem(i).getControl();

					if (sf != sashForm) {
						sf.setWeights(sashForm.getWeights());
					}
				}
			}
		});

		// A new tab takes the split of the folder's first tab so all tabs match.
		if (tabFolder.getItemCount() > 1) {
			sashForm.setWeights(
				((SashForm) tabFolder.getItem(0).getControl()).getWeights());
		}
		
		tabFolder.setSelection(tabItem);
		
		tabItem.setControl(tabItem.getControl());
	}

	/**
	 * Tells this object to refresh its state. This causes its canvas, invariantsViewer and tabItem to be refreshed.
	 */
	public synchronized void refresh() {
		// The tab text carries a leading "*" exactly while the graph is dirty; the checks add or
		// strip it only once.
		canvas.redraw();
		if (tabItem.getText().startsWith("*") && !graph.isDirty())
			tabItem.setText(tabItem.getText().substring(1));
		if (!tabItem.getText().startsWith("*") && graph.isDirty())
			tabItem.setText("*" + tabItem.getText());
		invariantsViewer.refresh();
	}

	/**
	 * Tells this object that the widths of the columns in its invariantsViewer have been changed.
	 */
	public void columnWidthChanged() {
		parent.synchronizeInvariantsColumnWidths(
			invariantsViewer.getInvariantsTable());
	}

	/**
	 * Gets the GraphEditPartData object that characterizes this GraphEditPart, and does not depend
	 * on other graphical structure elements.
	 * 
	 * @return the GraphEditPartData object that describes this GraphEditPart in data.
	 */
	public ReparentablePartData getData() {
		// Captures the live widget state, so it needs createControl to have run first.
		int[] columnWidths =
			new int[invariantsViewer.getInvariantsTable().getColumns()];

		for (int i = 0; i < columnWidths.length; i++) {
			columnWidths[i] = invariantsViewer.getInvariantsTable().getColumn(i).getWidth();
		}

		return new GraphEditPartData(
			graph.getAbsolutePath(),
			columnWidths,
			sashForm.getWeights(),
			canvas.getZoom(),
			canvas.getVisibleArea(),
			canvas.getOrigin(),
			canvas.canvas);
	}

	public int[] getInvariantsTableWidths() {
		return invariantsTableWidths;
	}
}
