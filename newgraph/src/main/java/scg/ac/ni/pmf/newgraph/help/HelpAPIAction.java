/*
 * Menu action that opens a help window on the plug-in developer guide in the working directory's
 * docs folder. HelpBrowser closes any help window that is already open.
 */
package scg.ac.ni.pmf.newgraph.help;

import org.eclipse.jface.action.Action;

import scg.ac.ni.pmf.newgraph.application.Application;

public class HelpAPIAction extends Action {

    private Application application;

    public HelpAPIAction(Application application) {
	super("&Plug-in Developer Guide");
	setId("help plug in developer guide");
	setToolTipText("Plug-in Developer Guide");
	this.application = application;
    }

    public void run() {
	new HelpBrowser("/docs/Plug-in Developer Guide.html",application);
    }
}
