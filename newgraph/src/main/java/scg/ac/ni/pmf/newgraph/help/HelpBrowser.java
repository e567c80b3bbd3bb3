/*
 * Opens a help window with an SWT Browser below a flat toolbar holding Home, Back and Forward, and
 * loads a page relative to the working directory. Only one help window is tracked. The constructor
 * closes the previous window if its shell is still undisposed, then registers itself. The Back and
 * Forward actions reach the browser through getBrowser and update each other through the
 * package-visible action fields.
 */
package scg.ac.ni.pmf.newgraph.help;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import scg.ac.ni.pmf.newgraph.application.Application;

public class HelpBrowser {

    private static HelpBrowser openBrowser;
    private Shell shell;
    private Browser browser;
    private String startingURL;
    /**
     * These fields are package-visible so Back and Forward can refresh each other's enabled state
     * after navigating.
     */
    Action backAction;
    Action forwardAction;

    public HelpBrowser(String url,Application application) {
	startingURL = url;
	if (openBrowser != null && !openBrowser.shell.isDisposed()) {
	    openBrowser.close();
	}
	openBrowser = this;
	shell = new Shell(application.getShell().getDisplay(),SWT.SHELL_TRIM | SWT.BORDER);
	shell.setText("newGRAPH Help");
	shell.setImage(application.getImageRegistry().get("graph-app16x16"));
	shell.setLayout(new FillLayout());
	GridLayout gridLayout = new GridLayout();
	gridLayout.verticalSpacing = 2;
	gridLayout.horizontalSpacing = 2;
	gridLayout.marginWidth = 0;
	gridLayout.marginHeight = 0;
	gridLayout.numColumns = 1;
	shell.setLayout(gridLayout);
	Canvas toolBarCanvas = new Canvas(shell,SWT.NONE);
	gridLayout = new GridLayout();
	gridLayout.marginWidth = 2;
	gridLayout.marginHeight = 2;
	toolBarCanvas.setLayout(gridLayout);
	toolBarCanvas.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
	browser = new Browser(shell,SWT.NONE);
	browser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
	browser.setFocus();
	backAction = new BackAction(this);
	forwardAction = new ForwardAction(this);
	ToolBarManager toolBarManager = new ToolBarManager(SWT.FLAT);
	toolBarManager.add(new HomeAction(this));
	toolBarManager.add(backAction);
	toolBarManager.add(forwardAction);
	ToolBar toolBar = toolBarManager.createControl(toolBarCanvas);
	toolBar.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
	shell.setSize(application.getShell().getSize());
	goToHome();
	shell.open();
    }

    Browser getBrowser() {
	return browser;
    }

    public void goToHome() {
	browser.setUrl(new StringBuffer("file:///").append(new File(".").getAbsolutePath()).append(startingURL).toString());
    }

    public void close() {
	shell.close();
	// Disposing after closing makes isDisposed() true, so the constructor's check treats this
	// window as gone.
	shell.dispose();
    }
}
