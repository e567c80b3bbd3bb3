/*
 * Keeps the parametrized invariants known to the application in a pool, the shown subset in a list
 * ordered by invariant name and ID, and a separate set marked for visualization. init must follow
 * construction: it instantiates the plugin invariant classes, restores the pool from the config,
 * gives every plugin invariant at least one pool entry, sorts the list, starts the calculator and
 * registers as editor and graph listener. show, hide, copy and delete change the list and pool and
 * queue calculations; weight and graph events rewrite parameters of shown entries and delete those
 * left invalid. saveConfig stores the pool with flags that rebuild the list and visualized set.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.EditorListener;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;
import scg.ac.ni.pmf.newgraph.weight.WeightListener;

/**
 * 
 * This class manages the parametrized invariants that are shown and calculated.
 *
 */
public class InvariantManager implements WeightListener, EditorListener, GraphListener {

	/**
	 * Created in the constructor and started in init; show, copy and graphModified hand it each
	 * entry to calculate.
	 */
	private InvariantsCalculator calculator;
	
	private Application application;
	
	/**
	 * Constructor for InvariantManager.
	 */
	public InvariantManager(Application application) {
		super();
		this.application = application;
		calculator = new InvariantsCalculator(application);
		// Empty placeholders; loadConfig replaces the pool and fills the list.
		pool = new Vector();
		list = new Vector();
	}
	
	public void init() {
		// Order matters: initPool needs invariantClasses from initInvariants and the list from
		// loadConfig, and orderList needs the final list.
		initInvariants();
		loadConfig();
		initPool();
		orderList();
		calculator.start();
		application.getGraphEditor().addEditorListener(this);
		application.getGraphEditor().addGraphListener(this);
	}
	
	/**
	 * The pool holds every parametrization, shown or not, and the list holds only the shown ones
	 * in display order; an entry stays in the pool after hide.
	 */
	private Vector pool, list;
	
	private void loadConfig() {
		pool = (Vector)application.getConfig().getParamRaw("invariant-pool");
		// Nothing has been stored yet, so start empty and let initPool fill the pool.
		if (pool == null)
			pool = new Vector();
		ParamInvariant pi;
		Iterator poolIter = pool.iterator();
		while (poolIter.hasNext()) {
			pi = (ParamInvariant)poolIter.next();
			// These flags are written by saveConfig and rebuild the list and the visualized set.
			if (pi.inList)
				list.add(pi);
			if (pi.visualized)
				visualizedInvariants.add(pi);
		}
	}
	
	private void initPool() {
		ParamInvariant pi;
		Invariant invariant;
		// delete the list elements without an invariant
		Iterator listIter = list.iterator();
		while (listIter.hasNext()) {
			pi = (ParamInvariant)listIter.next();
			if (pi.getInvariant() == null)
				listIter.remove();
		}
		// delete the pool elements without an invariant
		Iterator poolIter = pool.iterator();
		while (poolIter.hasNext()) {
			pi = (ParamInvariant)poolIter.next();
			if (pi.getInvariant() == null)
				poolIter.remove();
		}
		// add a parametrization to the pool for every invariant that has none yet
		Iterator invariantIter = getAllInvariants().iterator();
		while (invariantIter.hasNext()) {
			invariant = (Invariant)invariantIter.next();
			boolean exists = false;
			poolIter = pool.iterator();
			while (poolIter.hasNext()) {
				pi = (ParamInvariant)poolIter.next();
				// One pool entry of the same class is enough; for plugins A and B with A already
				// stored as IDs 1 and 2, only a new B with ID 1 is added.
				if (pi.getInvariant().getClass().equals(invariant.getClass())) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				try {
					// A fresh instance is made from the catalogued class rather than reusing the
					// one held in allInvariants.
					Class invariantClass = (Class)invariantClasses.get(invariant.getClass().getName());
					invariant = (Invariant)invariantClass.newInstance();
					pi = new ParamInvariant();
					pi.setInvariant(invariant);
					pi.setID(1);
					pool.add(pi);
				} catch (InstantiationException e) {
					ExceptionHandler.handleException(e);
				} catch (IllegalAccessException e) {
					ExceptionHandler.handleException(e);
				}
			}
		}
		// The weight listener is registered only once the pool exists.
		application.getWeightManager().addWeightListener(this);
	}
	
	public void saveConfig() {
		ParamInvariant pi;
		Iterator i = pool.iterator();
		while (i.hasNext()) {
			pi = (ParamInvariant)i.next();
			// Flags are taken from the current list and visualized set so that loadConfig can
			// restore both; hidden entries are stored too.
			pi.inList = list.contains(pi);
			pi.visualized = visualizedInvariants.contains(pi);
		}
		application.getConfig().setParamRaw("invariant-pool", pool);		
	}
	
	public InvariantsCalculator getCalculator() {
		return calculator;
	}
	
	private void orderAllInvariants() {
		Collections.sort(allInvariants, 
			new Comparator() {
				public int compare(Object objA, Object objB) {
					Invariant a = (Invariant)objA;
					Invariant b = (Invariant)objB;
					return a.getName().compareTo(b.getName());
				}
		});
	}

	private Vector allInvariants;
	
	/**
	 * Maps the class name to the Class for every instantiable plugin invariant; it is used to
	 * create new pool entries and to match copies.
	 */
	private Map invariantClasses;

	private void initInvariants() {
		allInvariants = new Vector();
		invariantClasses = new HashMap();
		Iterator iter = application.getPluginClassLoader().getGraphInvariantClasses().iterator();
		while (iter.hasNext()) {
			try {
				Class invariantClass = (Class)iter.next();
				// A class that cannot be instantiated is reported and skipped, so it appears
				// neither in allInvariants nor in invariantClasses.
				Invariant invariant = (Invariant)invariantClass.newInstance();
				allInvariants.add(invariant);
				invariantClasses.put(invariantClass.getName(), invariantClass);
			} catch (InstantiationException e) {
				ExceptionHandler.handleException(e);
			} catch (IllegalAccessException e) {
				ExceptionHandler.handleException(e);
			}
		}
		orderAllInvariants();
	}

	/**
	 * Returns the internal vector, sorted by name, not a copy.
	 */
	public Collection getAllInvariants() {
		return allInvariants;
	}

	private void orderList() {
		// Sorts by invariant name, then by ascending ID: Degree#2, Cycle#1, Degree#1 become
		// Cycle#1, Degree#1, Degree#2.
		Collections.sort(list, 
			new Comparator() {
				public int compare(Object objA, Object objB) {
					ParamInvariant a = (ParamInvariant) objA;
					ParamInvariant b = (ParamInvariant) objB;
					int result = a.getInvariant().getName().compareTo(
							b.getInvariant().getName());
					if (result != 0)
						return result;
					else if (a.getID() < b.getID())
						return -1;
					else if (a.getID() > b.getID())
						return 1;
					else
						return 0;
				}
			});
	}

	public Collection getInvariants() {
		// The live list, which ITContentProvider copies into table rows.
		return list;
	}

	/**
	 * Adds every pool entry of the invariant's class that is not yet shown and queues its
	 * calculation; an entry whose parameters are invalid first goes to the application's
	 * parametrizator.
	 */
	public synchronized void show(Invariant invariant) {
		ParamInvariant pi;
		Iterator iter = pool.iterator();
		while (iter.hasNext()) {
			pi = (ParamInvariant)iter.next();
			if (pi.getInvariant().getClass().equals(invariant.getClass()) && !list.contains(pi)) {
				boolean add = true;
				// If the invariant is parametrized and the parameters are not valid
				if (pi.getInvariant() instanceof Parametrizable && !Parametrizator.validParametrization((Parametrizable)pi.getInvariant()))
					add = application.getParametrizator().parametrize((Parametrizable)pi.getInvariant());
				// A refused parametrization stops the loop, so later entries of that class stay
				// hidden as well.
				if (!add) break;
				list.add(pi);
				// call the calculator
				calculator.calculate(pi);
			}
		}
		// sort the list
		orderList();
	}
	
	public synchronized void hide(Invariant invariant) {
		ParamInvariant pi;
		Iterator iter = pool.iterator();
		while (iter.hasNext()) {
			pi = (ParamInvariant)iter.next();
			// Every entry of the class leaves the list and the visualized set but stays in the
			// pool, so show can bring it back.
			if (pi.getInvariant().getClass().equals(invariant.getClass())) {
				list.remove(pi);
				visualizedInvariants.remove(pi);
			}
		}
	}

	// removes the parametrization from the list, and from the pool unless it is the last one of its invariant
	public synchronized void delete(ParamInvariant pi) {
		// Example: with Degree#1 and Degree#2 pooled, deleting #2 removes it from the pool, while
		// deleting #1 afterwards only hides it.
		boolean containsMore = false;
		ParamInvariant candidate;
		Iterator iter = pool.iterator();
		while (iter.hasNext()) {
			candidate = (ParamInvariant)iter.next();
			if (candidate.getInvariant().getClass().equals(pi.getInvariant().getClass()) && !candidate.equals(pi))
				containsMore = true;
		}
		if (containsMore)
			pool.remove(pi);
		list.remove(pi);
		visualizedInvariants.remove(pi);
		application.getGraphEditor().refresh();
	}

	public synchronized void copy(ParamInvariant pi) {
		// The class is looked up by name in the plugin catalogue and compared with each pool
		// entry's class.
		Class invariantClass = (Class)invariantClasses.get(pi.getInvariant().getClass().getName());
		ParamInvariant p = new ParamInvariant();
		int id = 1;
		ParamInvariant candidate;
		Iterator iter = pool.iterator();
		while (iter.hasNext()) {
			candidate = (ParamInvariant)iter.next();
			// The new ID is one above the highest ID of that class in the pool; IDs 1 and 3 give
			// 4.
			if (candidate.getInvariant().getClass().equals(invariantClass) && id <= candidate.getID())
				id = candidate.getID() + 1;
		}
		p.setID(id);						
		// Parametrizable invariants get their parameters copied through Parametrizator.copy;
		// others receive the source's invariant object as it is.
		if (pi.getInvariant() instanceof Parametrizable)
			p.setInvariant(Parametrizator.copy(pi.getInvariant()));
		else
			p.setInvariant(pi.getInvariant());
		// The copy goes right after its source in both pool and list. If the source is absent,
		// indexOf gives -1 and the copy goes to the front. The list is then sorted again.
		pool.add(pool.indexOf(pi)+1, p);
		list.add(list.indexOf(pi)+1, p);
		orderList();
		// The copy is queued for calculation like any newly shown entry.
		calculator.calculate(p);
	}

	public boolean isShown(Invariant invariant) {
		ParamInvariant pi;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			pi = (ParamInvariant)iter.next();
			// Any shown entry of the same class counts, whatever its ID.
			if (pi.getInvariant().getClass().equals(invariant.getClass())) return true;
		}
		return false;
	}
	
	public VisualizedInvariants getVisualizedInvariants(Graph graph) {
		// A new view object is made on each call, over the same visualized collection held here.
		return new VisualizedInvariants(calculator, graph, visualizedInvariants);
	}
	
	// The parametrized invariants that are visualized
	private Collection visualizedInvariants = new Vector();

	public void setVisualizedInvariants(Collection invariants) {
		// The caller's collection itself is kept, so later changes to it affect what is visualized
		// and saved.
		visualizedInvariants = invariants;
		application.getGraphEditor().setVisualizedInvariants();
	}

	public Collection getVisualizedInvariants() {
		return visualizedInvariants;
	}

	/**
	 * Method weightRemoved.
	 * 
	 * @see scg.ac.ni.pmf.newgraph.weight.WeightListener#weightRemoved(Weight)
	 */
	public void weightRemoved(Weight weight) {
		StringBuffer removedNames = new StringBuffer();
		// Invalid entries are collected and deleted after the loop, since delete removes from the
		// list being iterated and the Vector iterator would then throw
		// ConcurrentModificationException.
		Vector removed = new Vector();
		// Iterate all shown parametrized invariants
		ParamInvariant pi;
		Invariant inv;
		String name;
		// Only entries in the list are passed to deleteWeight; pool entries that are hidden are
		// not touched.
		Iterator listIter = list.iterator();
		while (listIter.hasNext()) {
			pi = (ParamInvariant)listIter.next();
			inv = pi.getInvariant();
			if (inv instanceof Parametrizable) {
				name = pi.getName();
				Parametrizator.deleteWeight((Parametrizable)inv, weight);
				if (!Parametrizator.validParametrization((Parametrizable)inv)) {
					// Store the names of those invariants
					removed.add(pi);
					// Each name is preceded by a newline, so the dialog lists one name per line
					// under its heading.
					if (removedNames.length() >= 0)
						removedNames.append("\n");
					removedNames.append(name);
				}
			}
		}
		// Remove forbidden parametrized invariants
		Iterator deleteIter = removed.iterator();
		while (deleteIter.hasNext())
			delete((ParamInvariant)deleteIter.next());
		// Inform the user of any removed invariants because of the removed weight
		if (removedNames.length() > 0)
			new MessageDialog(application.getShell(),
				"Invariant Removed",
				null,
				new StringBuffer("The following invariants were removed because\nthey depended on the removed weights:").append(removedNames.toString()).toString(),
				MessageDialog.WARNING,
				new String[] { "OK" },
				0).open();
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphListener#graphClosed(java.lang.String)
	 */
	public void graphClosed(String absolutePath) {
		// Same scheme as weightRemoved: closeGraph strips the closed path from each shown
		// parametrizable entry, and entries left invalid are deleted and listed in one warning.
		StringBuffer removedNames = new StringBuffer();
		Vector removed = new Vector();
		// Iterate all shown parametrized invariants
		ParamInvariant pi;
		Invariant inv;
		String name;
		Iterator listIter = list.iterator();
		while (listIter.hasNext()) {
			pi = (ParamInvariant)listIter.next();
			inv = pi.getInvariant();
			if (inv instanceof Parametrizable) {
				name = pi.getName();
				Parametrizator.closeGraph((Parametrizable)inv, absolutePath);
				if (!Parametrizator.validParametrization((Parametrizable)inv)) {
					// Store the names of those invariants
					removed.add(pi);
					if (removedNames.length() >= 0)
						removedNames.append("\n");
					removedNames.append(name);
				}
			}
		}
		// Remove forbidden parametrized invariants
		Iterator deleteIter = removed.iterator();
		while (deleteIter.hasNext())
			delete((ParamInvariant)deleteIter.next());
		// Inform the user of any removed invariants because of the closed graph
		if (removedNames.length() > 0)
			new MessageDialog(application.getShell(),
				"Invariant Removed",
				null,
				new StringBuffer("The following invariants were removed because\nthey depended on the closed graphs:").append(removedNames.toString()).toString(),
				MessageDialog.WARNING,
				new String[] { "OK" },
				0).open();
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphListener#graphRenamed(java.lang.String, java.lang.String)
	 */
	public void graphRenamed(String from, String to) {
		// Iterate all shown parametrized invariants
		ParamInvariant pi;
		// renameGraph receives the old and new path for each shown parametrizable entry; nothing
		// is deleted or recalculated here.
		Invariant inv;
		Iterator listIter = list.iterator();
		while (listIter.hasNext()) {
			pi = (ParamInvariant)listIter.next();
			inv = pi.getInvariant();
			if (inv instanceof Parametrizable)
				Parametrizator.renameGraph((Parametrizable)inv, from, to);
		}	
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.graphdata.GraphListener#graphModified(scg.ac.ni.pmf.newgraph.graphdata.GraphEvent)
	 */
	public void graphModified(GraphEvent event) {
		// Events without a graph are ignored; otherwise every shown parametrizable entry is
		// refreshed with the graph's path and recalculated, while non-parametrizable entries are
		// not recalculated here.
		if (event.getGraph() == null)
			return;
		// Iterate all shown parametrized invariants
		ParamInvariant pi;
		Invariant inv;
		Iterator listIter = list.iterator();
		while (listIter.hasNext()) {
			pi = (ParamInvariant)listIter.next();
			inv = pi.getInvariant();
			if (inv instanceof Parametrizable) {
				Parametrizator.refreshGraph((Parametrizable)inv, event.getGraph().getAbsolutePath());
				// recalculate this parameterized invariant
				calculator.calculate(pi);
			}
		}
	}

}
