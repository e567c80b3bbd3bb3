/*
 * Forward counterpart of the Back action. run moves the shared Browser forward, and each location
 * event re-reads isForwardEnabled so the button follows the history.
 */
package scg.ac.ni.pmf.newgraph.help;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;

public class ForwardAction extends Action implements LocationListener {

    private HelpBrowser helpBrowser;

    public ForwardAction(HelpBrowser helpBrowser) {
	super("Forward");
	setId("forward");
	setToolTipText("Forward");
	try {
	    // Relative file URLs resolve against the working directory. A malformed URL leaves the
	    // action without an icon.
	    setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/forward.gif")));
	    setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/forward-dis.gif")));
	} catch(MalformedURLException e) {
	    e.printStackTrace();
	}
	this.helpBrowser = helpBrowser;
	helpBrowser.getBrowser().addLocationListener(this);
	setEnabled(helpBrowser.getBrowser().isForwardEnabled());
    }

    public void run() {
	helpBrowser.getBrowser().forward();
	setEnabled(helpBrowser.getBrowser().isForwardEnabled());
	// Moving forward makes back history available, so the Back action's state is refreshed as
	// well.
	helpBrowser.backAction.setEnabled(helpBrowser.getBrowser().isBackEnabled());
    }

    public void changing(LocationEvent event) {
	setEnabled(helpBrowser.getBrowser().isForwardEnabled());
    }
    
    public void changed(LocationEvent event) {
	setEnabled(helpBrowser.getBrowser().isForwardEnabled());
    }
}
