/*
 * Opens a dialog listing the manager's invariants. On OK, it shows each invariant the user picked,
 * hides every other one, refreshes the editor and updates the editor's visualized invariants.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;

public class SelectInvariantsAction extends Action {

	private InvariantManager invariants;
	
	private Application application;
	
	private GraphEditor editor;
	
	public SelectInvariantsAction(InvariantManager invariants, GraphEditor editor, Application application) {
		super("&Select Invariants");
		this.invariants = invariants;		
		this.application = application;
		this.editor = editor;
	}
	
	public void run() {
		SelectInvariantsDialog dialog = new SelectInvariantsDialog(application.getShell(), invariants);
		if (dialog.open() == Window.OK) {
			// Every known invariant is visited, so one the user did not pick is hidden explicitly
			// instead of keeping its previous state.
			Iterator iter = invariants.getAllInvariants().iterator();
			while (iter.hasNext()) {
				Invariant inv = (Invariant)iter.next();
				if (dialog.getSelectedInvariants().contains(inv)) {
					invariants.show(inv);
				} else {
					invariants.hide(inv);
				}
			}		
			editor.refresh();
			editor.setVisualizedInvariants();
		}
	}
	
}
