/*
 * Back button for the help window. run steps the shared SWT Browser back through its history. As a
 * location listener it re-reads isBackEnabled on each navigation, so its enabled state follows the
 * history.
 */
package scg.ac.ni.pmf.newgraph.help;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

public class BackAction extends Action implements LocationListener {

    private HelpBrowser helpBrowser;

    public BackAction(HelpBrowser helpBrowser) {
	super("Back");
	setId("back");
	setToolTipText("Back");
	try {
	    // The icon URLs are relative and resolve against the working directory. A malformed URL
	    // only prints a stack trace and leaves the action without an image.
	    setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/back.gif")));
	    setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/back-dis.gif")));
	} catch(MalformedURLException e) {
	    e.printStackTrace();
	}
	this.helpBrowser = helpBrowser;
	helpBrowser.getBrowser().addLocationListener(this);
	setEnabled(helpBrowser.getBrowser().isBackEnabled());
    }

    public void run() {
	helpBrowser.getBrowser().back();
	setEnabled(helpBrowser.getBrowser().isBackEnabled());
	// Going back creates forward history, so the Forward action is refreshed here too.
	helpBrowser.forwardAction.setEnabled(helpBrowser.getBrowser().isForwardEnabled());
    }

    public void changing(LocationEvent event) {
	setEnabled(helpBrowser.getBrowser().isBackEnabled());
    }
    
    public void changed(LocationEvent event) {
	setEnabled(helpBrowser.getBrowser().isBackEnabled());
    }
}
