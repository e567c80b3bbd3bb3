package scg.ac.ni.pmf.newgraph.action;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;

/**
 * Creates one instance of each plugin graph action class and wraps them as menu actions for the
 * canvas menu, grouped and sorted by name.
 */
public class ActionManager {
	public ActionManager(Application application) {
		this.application = application;
	}

	/**
	 * Returns new menu actions for the given editor, a separator before each group.
	 */
	public Collection getActionInstances(GraphEditor editor) {
		// actions are grouped by the part of their name before the last dot
		Map groupedActions = new TreeMap();
		// Groups and the actions inside each group are kept in TreeMaps. Groups come out sorted by
		// group name, with "" first, and actions sorted by full name. A later action with the same
		// full name replaces an earlier one.
		Iterator iter = getActions().iterator();
		while (iter.hasNext()) {
			GraphAction action = (GraphAction)iter.next();
			String groupName;
			if (action.getName().indexOf('.') != -1) {
				// "Graph.Select.Neighbors" goes into the group "Graph.Select".
				groupName = action.getName().substring(0, action.getName().lastIndexOf('.'));
			} else {
				groupName = "";
			}
			if (!groupedActions.containsKey(groupName)) {
				groupedActions.put(groupName, new TreeMap());
			}
			((Map)groupedActions.get(groupName)).put(action.getName(), action);
		}
		Collection actionInstances = new Vector();
		Iterator groupIter = groupedActions.values().iterator();
		while (groupIter.hasNext()) {
			// A separator is added before every group, the first one included, so a non-empty list
			// always starts with a separator.
			actionInstances.add(new Separator());
			Iterator groupItemIter = ((Map)groupIter.next()).values().iterator();
			while (groupItemIter.hasNext()) {
				actionInstances.add(new PluginAction((GraphAction)groupItemIter.next(), editor));
			}
		}
		return actionInstances;
	}

	private Collection getActions() {
		// Instances are made once and shared by every later call. Each call only makes new menu
		// wrappers around them.
		if (actions != null) {
			return actions;
		}
		actions = new Vector();
		Iterator iter = application.getPluginClassLoader().getGraphActionClasses().iterator();
		while (iter.hasNext()) {
			Class actionClass = (Class)iter.next();
			try {
				// A class that cannot be instantiated is reported and left out, and the others are
				// still loaded.
				actions.add(actionClass.newInstance());
			} catch (InstantiationException e) {
				ExceptionHandler.handleException(e);
			} catch (IllegalAccessException e) {
				ExceptionHandler.handleException(e);
			}
		}
		return actions;
	}

	/**
	 * Runs a plugin graph action on the active graph.
	 */
	private static class PluginAction extends Action {
		private GraphAction action;
		private GraphEditor editor;

		PluginAction(GraphAction action, GraphEditor editor) {
			// The label is the text after the last dot: "Graph.Select.Neighbors" shows as
			// "Neighbors", and a name with no dot shows whole.
			super(action.getName().substring(action.getName().lastIndexOf('.') + 1));
			this.action = action;
			this.editor = editor;
			setToolTipText(action.getDescription());
		}

		/**
		 * Asks the plugin about the active graph at the time of asking.
		 */
		public boolean isEnabled() {
			// The enabled state is asked for each time, so it follows whichever graph is active at
			// that moment. With no graph it is disabled.
			Graph graph = editor.getActiveGraph();
			return graph != null && action.isEnabled(graph.getData());
		}

		public void runWithEvent(Event event) {
			Graph graph = editor.getActiveGraph();
			if (graph == null) {
				return;
			}
			// A null event counts as no modifier keys held.
			int mask = event == null ? 0 : event.stateMask;
			action.action(graph, (mask & SWT.CTRL) != 0, (mask & SWT.SHIFT) != 0);
			// A history snapshot is taken after every run, whether or not the action changed the
			// graph.
			graph.historySnapshot();
		}
	}

	private Application application;
	private Collection actions;
}
