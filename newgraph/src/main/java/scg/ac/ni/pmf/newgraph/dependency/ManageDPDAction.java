package scg.ac.ni.pmf.newgraph.dependency;

import org.eclipse.jface.action.Action;

import scg.ac.ni.pmf.newgraph.application.Application;

/**
 * Extends {@link org.eclipse.jface.action.Action}; the action performed when dependency
 * management (ManageDPDDialog) is selected in the menu.
 */
public class ManageDPDAction extends Action {
    private Application application;
    
    /**
     * Constructs the manage dependencies action.
     * @param application 
     */
    public ManageDPDAction(Application application) {
        super("Manage Dependencies");
        // The id stays fixed and is separate from the visible label.
        setId("manage dependencies");
        this.application = application;
    }
    
    public void run() {
        // A new dialog is made on every run, so it shows the current dependency state.
        ManageDPDDialog dialog = new ManageDPDDialog(application.getShell(),application);
        dialog.open();
    }
}
