/*
 * A "New" submenu whose entries are rebuilt each time the parent menu is about to show. The
 * constructor registers it with the parent manager and builds its candidates once: the project and
 * folder actions, one new-graph action per file type, and the generator entries. menuAboutToShow
 * clears the submenu and adds the enabled candidates in that order, with a separator after the
 * project slot. It then appends the submenu to the given group of the parent.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.action.AbstractGroupMarker;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

import scg.ac.ni.pmf.newgraph.application.Application;

public class SubmenuNew extends MenuManager implements IMenuListener {
	public SubmenuNew(MenuManager manager, AbstractGroupMarker group, Application application) {
		super("&New");
		manager.addMenuListener(this);
		this.group = group;
		this.application = application;
		newProjectAction = new NewProjectAction(application);
		newFolderAction = new NewFolderAction(application);
		newActions = application.getGraphIO().getNewActions();
		generatorActions = application.getGeneratorManager().getGeneratorInstances(application.getGraphEditor(), application.getGraphExplorer());
	}
	
	public void menuAboutToShow(IMenuManager manager) {
		removeAll();
		if (newProjectAction.isEnabled()) {
			add(newProjectAction);
		}
		add(new Separator());
		if (newFolderAction.isEnabled()) {
			add(newFolderAction);
		}
		Iterator actionIter = newActions.iterator();
		while (actionIter.hasNext()) {
			Action action = (Action)actionIter.next();
			if (action.isEnabled()) {
				add(action);
			}
		}
		Iterator generatorIter = generatorActions.iterator();
		while (generatorIter.hasNext()) {
			Object item = generatorIter.next();
			// Generator entries mix separators with actions; contribution items are added
			// unconditionally, and only actions are filtered by their enabled state.
			if (item instanceof IContributionItem) {
				add((IContributionItem)item);
			} else if (item instanceof IAction) {
				IAction action = (IAction)item;
				if (action.isEnabled()) {
					add(action);
				}
			}
		}
		manager.appendToGroup(group.getGroupName(), this);
	}

	private Action newProjectAction;
	private Action newFolderAction;
	private Collection newActions;
	private Collection generatorActions;
	private AbstractGroupMarker group;
	private Application application;
}
