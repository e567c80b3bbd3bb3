/*
 * Shows a table of invariants for one graph, with a visualize checkbox, the invariant's name and
 * its formatted value. The table reads values from the calculator shared through the
 * InvariantManager. Each graph change queues every invariant again for this graph. The context
 * menu is rebuilt before each showing and lists only the actions that are enabled at that time.
 * Checking boxes updates the manager's set of visualized invariants, and activating a row
 * re-parametrizes that invariant and recomputes it for all graphs. The static valueToString and
 * toString methods turn every value type the calculator produces into text.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;
import scg.ac.ni.pmf.newgraph.widget.FreeTableColumn;

public class InvariantsViewer
	extends Composite
	implements IMenuListener, GraphListener, SelectionListener {
	
	private Graph graph;
	
	/**
	 * The calculator is taken from the InvariantManager, so all viewers share one worker queue and
	 * value cache.
	 */
	private InvariantsCalculator calculator;
	
	private InvariantManager invariants;
	
	private MenuManager menuManager;
	
	private CopyAction copyAction;
	
	private DuplicateInvariantAction duplicateInvariantAction;
	
	private RemoveInvariantAction removeInvariantAction;

	private ParametrizeAction parametrizeAction;
	
	private MakeWeightAction makeWeightAction;
	
	private SelectInvariantsAction selectInvariantsAction;
	private RecalculateAction recalculateAction;
	
	private GraphEditor editor;
	
	private Parametrizator parametrizator;

	private FreeTable invariantsTable;
	
	private Application application;
	
	/**
	 * Registers as a listener on the graph, builds the three-column table and its context menu,
	 * and then starts a first calculation through graphModified.
	 */
	public InvariantsViewer(
		Composite parent,
		Graph graph,
		Application application) {
		super(parent, SWT.NONE);
		
		this.application = application;
		this.graph = graph;
		editor = application.getGraphEditor();
		parametrizator = application.getParametrizator();
		graph.addGraphListener(this);
		invariants = application.getInvariantManager();
		calculator = invariants.getCalculator();
		
		setLayout(new FillLayout());
		
		// SWT.CHECK supplies the per-row checkbox that widgetSelected reads as "visualize".
		invariantsTable = new FreeTable(this, SWT.CHECK);
		invariantsTable.setContentProvider(new ITContentProvider(invariants));
		invariantsTable.setRenderer(new ITRenderer(graph, calculator, getDisplay()));
		
		FreeTableColumn column = null;
		
		column = new FreeTableColumn(invariantsTable);
		column.setText("Visualize");
		column.setWidth(16);
		column = new FreeTableColumn(invariantsTable);
		column.setText("Invariant");
		column.setWidth(128);
		column = new FreeTableColumn(invariantsTable);
		column.setText("Value");
		column.setWidth(256);
		invariantsTable.addSelectionListener(this);
		
		menuManager = new MenuManager();
		invariantsTable.setMenu(menuManager.createContextMenu(invariantsTable));
		menuManager.addMenuListener(this);
		copyAction = new CopyAction(application, invariantsTable);
		duplicateInvariantAction = new DuplicateInvariantAction(invariants, editor, invariantsTable);
		removeInvariantAction = new RemoveInvariantAction(invariants, editor, invariantsTable);
		parametrizeAction = new ParametrizeAction(invariantsTable, this);
		makeWeightAction = new MakeWeightAction(application, invariantsTable);
		selectInvariantsAction = new SelectInvariantsAction(invariants, editor, application);
		recalculateAction = new RecalculateAction(this);
		
		update();
		
		graphModified(new GraphEvent(graph));
	}
	
	public FreeTable getInvariantsTable() {
		return invariantsTable;
	}
	
	public void dispose() {
		super.dispose();
		editor.dispose();
		invariantsTable.dispose();
	}
	
	/**
	 * Builds one "name = value" line, ending in CRLF, for each selected row; a value not yet
	 * computed is printed as empty text.
	 */
	public String getSelectedValues() {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < invariantsTable.getRows(); i++) {
			if (invariantsTable.isSelected(i)) {
				ParamInvariant pi = (ParamInvariant)invariantsTable.getElement(i);
				Object value = invariants.getCalculator().getCalculatedValue(graph, pi);
				if (value == null)
					value = "";
				s.append(pi.getInvariant().getName()).append(" = ").append(valueToString(value)).append("\r\n");
			}
		}
		return s.toString();
	}
	
	public void refresh() {
		if (!invariantsTable.isDisposed())
			invariantsTable.refresh();
	}

	/**
	 * The menu is cleared and refilled on each opening, so action availability is checked against
	 * the current selection; recalculateAction is always added.
	 */
	public void menuAboutToShow(IMenuManager manager) {
		menuManager.removeAll();
		if (copyAction.isEnabled())
			menuManager.add(copyAction);
		menuManager.add(new Separator());
		if (duplicateInvariantAction.isEnabled())
			menuManager.add(duplicateInvariantAction);
		if (removeInvariantAction.isEnabled())
			menuManager.add(removeInvariantAction);
		if (parametrizeAction.isEnabled())
			menuManager.add(parametrizeAction);
		if (makeWeightAction.isEnabled())
			menuManager.add(makeWeightAction);
		menuManager.add(new Separator());
		if (selectInvariantsAction.isEnabled())
			menuManager.add(selectInvariantsAction);
		menuManager.add(recalculateAction);
	}
	
	public void addMouseListener(MouseListener listener) {
		super.addMouseListener(listener);
	}

	public void graphModified(GraphEvent event) {
		recalculate();
	}
	
	/**
	 * Each calculate puts its pair at the head of the queue, so this graph's invariants run before
	 * other graphs' and in reverse of the manager's order. The redraw shows the cleared values
	 * until the results arrive.
	 */
	public void recalculate() {
		Iterator iter = invariants.getInvariants().iterator();
		while (iter.hasNext()) {
			ParamInvariant pi = (ParamInvariant)iter.next();
			calculator.calculate(graph, pi);
		}
		calculator.raisePriority(graph);
		invariantsTable.redraw();
	}
	
	/**
	 * Returns "" for null and for any type not listed. Edges are shown as {idA, idB} by vertex ID,
	 * and numbers go through the toString overloads below.
	 */
	public static String valueToString(Object v) {
		if (v instanceof String)
			return (String)v;
		if (v instanceof Boolean)
			return v.toString();
		if (v instanceof EdgeData) {
			EdgeData e = (EdgeData)v;
			return new StringBuffer("{")
					.append(e.getVertexA().getID()).append(", ")
					.append(e.getVertexB().getID())
					.append("}").toString();
		}
		if (v instanceof EdgeData[]) {
			EdgeData[] e = (EdgeData[])v;
			StringBuffer buf = new StringBuffer("[");
			for (int i = 0; i < e.length; i++) {
				if (i > 0)
					buf.append(", ");
				buf.append(new StringBuffer("{")
					.append(e[i].getVertexA().getID()).append(", ")
					.append(e[i].getVertexB().getID())
					.append("}").toString());
			}
			buf.append("]");
			return buf.toString();
		}
		if (v instanceof Double) {
			Double d = (Double)v;
			return toString(d.doubleValue());
		}
		if (v instanceof double[]) {
			StringBuffer buf = new StringBuffer("[");
			double[] f = (double[])v;
			for (int i = 0; i < f.length; i++) {
				if (i > 0)
					buf.append(", ");
				buf.append(toString(f[i]));
			}
			buf.append("]");
			return buf.toString();
		}
		// Only edges that have a value are listed, and without their IDs, so a list position need
		// not match an edge's position in the graph.
		if (v instanceof EdgeDoubleValues) {
			StringBuffer buf = new StringBuffer("[");
			EdgeDoubleValues edv = (EdgeDoubleValues)v;
			boolean first = true;
			for (Enumeration e = edv.data.edges(); e.hasMoreElements(); ) {
				EdgeData edge = (EdgeData)e.nextElement();
				Double d = edv.getValue(edge);
				if (d == null)
					continue;
				if (first)
					first = false;
				else
					buf.append(", ");
				buf.append(toString(d.doubleValue()));
			}
			buf.append("]");
			return buf.toString();
		}
		// Every row is printed with the first row's length, so the matrix is expected to be
		// rectangular; an empty matrix gives "[]".
		if (v instanceof double[][]) {
			double[][] f = (double[][])v;
			StringBuffer buf = new StringBuffer("[");
			for (int i = 0; i < f.length; i++) {
				if (i > 0)
					buf.append(", ");
				buf.append("[");
				for (int j = 0; j < f[0].length; j++) {
					if (j > 0)
						buf.append(", ");
					buf.append(toString(f[i][j]));
				}
				buf.append("]");
			}
			buf.append("]");
			return buf.toString();
		}
		if (v instanceof VertexDoubleValues) {
			StringBuffer buf = new StringBuffer("[");
			VertexDoubleValues vdv = (VertexDoubleValues)v;
			boolean first = true;
			for (Enumeration e = vdv.data.vertices(); e.hasMoreElements(); ) {
				VertexData vd = (VertexData)e.nextElement();
				Double d = vdv.getValue(vd);
				if (d == null)
					continue;
				if (first)
					first = false;
				else
					buf.append(", ");
				buf.append(toString(d.doubleValue()));
			}
			buf.append("]");
			return buf.toString();
		}
		if (v instanceof Integer) {
			int i = ((Integer)v).intValue();
			return toString(i);
		}
		if (v instanceof int[]) {
			StringBuffer buf = new StringBuffer("[");
			int[] in = (int[])v;
			for (int i = 0; i < in.length; i++) {
				if (i > 0)
					buf.append(", ");
				buf.append(toString(in[i]));
			}
			buf.append("]");
			return buf.toString();
		}
		if (v instanceof EdgeIntValues) {
			StringBuffer buf = new StringBuffer("[");
			EdgeIntValues eiv = (EdgeIntValues)v;
			boolean first = true;
			for (Enumeration e = eiv.data.edges(); e.hasMoreElements(); ) {
				EdgeData edge = (EdgeData)e.nextElement();
				Integer i = eiv.getValue(edge);
				if (i == null)
					continue;
				if (first)
					first = false;
				else
					buf.append(", ");
				buf.append(toString(i.intValue()));
			}
			buf.append("]");
			return buf.toString();
		}
		if (v instanceof int[][]) {
			int[][] f = (int[][])v;
			StringBuffer buf = new StringBuffer("[");
			for (int i = 0; i < f.length; i++) {
				if (i > 0)
					buf.append(", ");
				buf.append("[");
				for (int j = 0; j < f[0].length; j++) {
					if (j > 0)
						buf.append(", ");
					buf.append(toString(f[i][j]));
				}
				buf.append("]");
			}
			buf.append("]");
			return buf.toString();
		}
		if (v instanceof VertexIntValues) {
			StringBuffer buf = new StringBuffer("[");
			VertexIntValues viv = (VertexIntValues)v;
			boolean first = true;
			for (Enumeration e = viv.data.vertices(); e.hasMoreElements(); ) {
				VertexData vd = (VertexData)e.nextElement();
				Integer i = viv.getValue(vd);
				if (i == null)
					continue;
				if (first)
					first = false;
				else
					buf.append(", ");
				buf.append(toString(i.intValue()));
			}
			buf.append("]");
			return buf.toString();
		}
		// A vertex is shown by its ID, and a vertex array as a list of IDs.
		if (v instanceof VertexData)
		  return Integer.toString(((VertexData)v).getID());
    if (v instanceof VertexData[]) {
       VertexData[] vd = (VertexData[])v;
       StringBuffer buf = new StringBuffer("[");
       for (int i = 0; i < vd.length; i++) {
          if (i > 0)
              buf.append(", ");
          buf.append(vd[i].getID());
       }
       buf.append("]");
       return buf.toString();
    }
		return "";
	}
	/**
	 * The extreme int values stand for infinity: Integer.MAX_VALUE prints as ∞ and
	 * Integer.MIN_VALUE as -∞; any other value prints in decimal.
	 */
	public static String toString(int i) {
		if (i == Integer.MAX_VALUE)
			return "\u221e";	  
		else
			if (i == Integer.MIN_VALUE)
				return "-\u221e";	          	  
			else
				return Integer.toString(i);
	}
	/**
	 * Always prints five decimals with no forced integer digit, so 3.14159265 gives "3.14159" and
	 * 0.5 gives ".50000".
	 */
	private static DecimalFormat decimalFormat = 
		new DecimalFormat("################.00000");
	public static String toString(double d) {
		return decimalFormat.format(d);
	}

	/**
	 * Collects the checked rows and passes them to the manager only when the set differs both
	 * ways, so a plain row selection does not reset the visualized invariants.
	 */
	public void widgetSelected(SelectionEvent event) {
		Set visualize = new HashSet();
		for (int i = 0; i < invariantsTable.getRows(); i++) {
			if (invariantsTable.isChecked(i))
				visualize.add(invariantsTable.getElement(i));
		}
		if (
			!invariants.getVisualizedInvariants().containsAll(visualize)
			|| !visualize.containsAll(invariants.getVisualizedInvariants())
		)
			invariants.setVisualizedInvariants(visualize);
	}

	/**
	 * A null element means no row has focus. After parametrizing, the invariant is recomputed for
	 * every graph, because the same ParamInvariant is listed for each one.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
		ParamInvariant pi = (ParamInvariant)invariantsTable.getElement(invariantsTable.getFocusedRow());
		if (pi == null)
			return;
		if (pi.getInvariant() instanceof Parametrizable)
			parametrizator.parametrize((Parametrizable)pi.getInvariant());
		for (Iterator j = editor.getAllGraphs().iterator(); j.hasNext(); ) {
			Graph graph = (Graph)j.next();
			calculator.calculate(graph, pi);
		}
		editor.refresh();
	}

	/**
	 * Sets each row's checkbox from the manager's set, the reverse of widgetSelected.
	 */
	public void setVisualizedInvariants() {
		Collection visualized = invariants.getVisualizedInvariants();
		for (int i = 0; i < invariantsTable.getRows(); i++)
			invariantsTable.setChecked(i, visualized.contains(invariantsTable.getElement(i)));
	}
}
