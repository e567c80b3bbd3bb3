/*
 * Menu action that opens a help window on the user's guide. Its icons come from relative file
 * URLs, and only a stack trace is printed if one is malformed.
 */
package scg.ac.ni.pmf.newgraph.help;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

import scg.ac.ni.pmf.newgraph.application.Application;

public class HelpAction extends Action {

    private Application application;

    public HelpAction(Application application) {
       super("&Help");
       setId("help");
       setToolTipText("Help");
       try {
	   setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/help.gif")));
	   setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/help-dis.gif")));
       } catch(MalformedURLException e) {
	   e.printStackTrace();
       }
       this.application = application;
    }

    public void run() {
	// The constructor opens the window itself, so no reference needs to be kept here.
	new HelpBrowser("/docs/Users Guide.html",application);
    }
}
