package scg.ac.ni.pmf.newgraph.render;

import org.eclipse.jface.action.Action;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;

/**
 * Menu toggle for drawing vertex ids; its checked state is kept in step with the graph editor, which
 * is the single owner of the flag.
 */
public class DrawIDAction extends Action implements GraphListener {
	private Application application;
	
	public DrawIDAction(Application application) {
		super("Draw IDs");
		this.application = application;
		
		// The initial check mark copies the editor's flag at construction.
		setChecked(application.getGraphEditor().isDrawID());
		// Registered so graphModified can re-sync the check mark later.
		application.getGraphEditor().addGraphListener(this);
	}
	
	public void run() {
		// Flip the editor's flag first, then read it back for the check mark, so the menu shows
		// what the editor actually holds.
		application.getGraphEditor().setDrawID(!application.getGraphEditor().isDrawID());
		
		setChecked(application.getGraphEditor().isDrawID());
		// Redraws so the new setting shows at once.
		application.getGraphEditor().refresh();
	}

	/**
	 * Any graph change re-syncs the check mark, in case the flag was changed elsewhere.
	 */
	public void graphModified(GraphEvent event) {
		setChecked(application.getGraphEditor().isDrawID());
	}
	
}
