/*
 * Toolbar action that reloads the help window's starting page through goToHome, so Home returns to
 * the page the window opened with, not the last one visited.
 */
package scg.ac.ni.pmf.newgraph.help;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class HomeAction extends Action {
    
    private HelpBrowser hb;

    public HomeAction(HelpBrowser hb) {
	super("Home");
	setId("home");
	setToolTipText("Home");
	try {
	    setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/home.gif")));
	    setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/home-dis.gif")));
	} catch(MalformedURLException e) {
	    e.printStackTrace();
	}
	this.hb = hb;
    }

    public void run() {
	hb.goToHome();
    }
}
