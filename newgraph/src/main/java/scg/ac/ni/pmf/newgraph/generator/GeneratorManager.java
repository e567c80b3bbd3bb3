/*
 * Builds, on first request, the generator entries for menus from the generator classes the plugin
 * class loader supplies. getGenerators instantiates each class with its no-argument constructor,
 * reports failures and skips those classes. getGeneratorInstances groups the generators by name
 * prefix, sorts groups and names, and turns them into a list of separators and GeneratorActions.
 * Both results are cached in fields for the life of the manager.
 */
package scg.ac.ni.pmf.newgraph.generator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.jface.action.Separator;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.explorer.GraphExplorer;

public class GeneratorManager {
	public GeneratorManager(Application application) {
		this.application = application;
	}

	public Collection getGeneratorInstances(GraphEditor editor, GraphExplorer explorer) {
		if (generatorInstances == null) {
			// generators are grouped by the part of their name before the last dot
			Map groupedActions = new TreeMap();
			Iterator iter = getGenerators().iterator();
			while (iter.hasNext()) {
				GraphGenerator generator = (GraphGenerator)iter.next();
				String groupName;
				// The group is the text before the last dot, e.g. "Trees.Binary.Full" goes to
				// group "Trees.Binary". A name without a dot goes to the empty group, which the
				// TreeMap sorts first.
				if (generator.getName().indexOf('.') != -1) {
					groupName = generator.getName().substring(0, generator.getName().lastIndexOf('.'));
				} else {
					groupName = "";
				}
				if (!groupedActions.containsKey(groupName)) {
					groupedActions.put(groupName, new TreeMap());
				}
				Map groupMap = (Map)groupedActions.get(groupName);
				// Two generators with the same full name collide, and the later one replaces the
				// earlier in its group.
				groupMap.put(generator.getName(), generator);
			}
			generatorInstances = new Vector();
			Iterator groupIter = groupedActions.values().iterator();
			while (groupIter.hasNext()) {
				Map groupMap = (Map)groupIter.next();
				// Each group, the first included, is preceded by a separator, so the list starts
				// with one.
				generatorInstances.add(new Separator());
				Iterator groupItemIter = groupMap.values().iterator();
				while (groupItemIter.hasNext()) {
					GraphGenerator generator = (GraphGenerator)groupItemIter.next();
					generatorInstances.add(new GeneratorAction(generator, application));
				}
			}
		}
		return generatorInstances;
	}
	
	private Collection getGenerators() {
		if (generators != null) {
			return generators;
		}
		generators = new Vector();
		Iterator iter = application.getPluginClassLoader().getGraphGeneratorClasses().iterator();
		while (iter.hasNext()) {
			Class generatorClass = (Class)iter.next();
			try {
				// newInstance needs an accessible no-argument constructor; classes without one are
				// reported and left out.
				generators.add(generatorClass.newInstance());
			} catch (InstantiationException e) {
				ExceptionHandler.handleException(e);
			} catch (IllegalAccessException e) {
				ExceptionHandler.handleException(e);
			}
		}
		return generators;
	}

	private Application application;
	private Collection generatorInstances;
	private Collection generators;
}
