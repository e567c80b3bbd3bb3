/*
 * Deletes the files, folders or single project picked in the graph explorer after the user
 * confirms. selectionChanged runs on each explorer selection and enables the action only for a
 * non-empty selection that is either all files or exactly one project. It records which of the two
 * it is in selectionFiles, and run reads that flag to choose the confirmation dialog and the way
 * to delete. Files and folders are removed from disk recursively. A project is removed from the
 * project manager, and its root folder is deleted only if the user picks that option. The explorer
 * is refreshed afterwards so the tree drops removed entries.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

import scg.ac.ni.pmf.newgraph.widget.MessageChoiceDialog;

/**
 * Deletes selected projects or graphs
 */
public class DeleteAction extends Action implements ISelectionChangedListener {

    private GraphExplorer explorer;
    private ProjectManager projectManager;

    //If true selection is files otherwise projects
    private boolean selectionFiles; 
    
    /**
     * Constructor.
     * 
     * @param explorer
     *                GraphExplorer instance.
     * @param projectManager Project manager
     */
    public DeleteAction(GraphExplorer explorer, ProjectManager projectManager) {
        super("&Delete"); //$NON-NLS-1$
        setId("delete"); //$NON-NLS-1$
        explorer.addSelectionChangedListener(this);
        this.explorer = explorer;
        this.projectManager = projectManager;
        setEnabled(false);
    }
 
    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.action.IAction#run()
     */
    @Override
    public void run() {
        MessageDialog dialog;
        IStructuredSelection selection = (IStructuredSelection) explorer
                .getSelection();

        // selectionFiles was set by the last selectionChanged call, so run assumes the current
        // selection still matches it.
        if (selectionFiles) {

            // Ask for confirmation:        
            if (selection.size() == 1) {
                // With one file the dialog names it. Otherwise it gives only the count, e.g.
                // "delete these 3 resources?".
                File file = (File) selection.getFirstElement();
                dialog = new MessageDialog(explorer.getShell(),
                        "Confirm Delete", //$NON-NLS-1$
                        null,
                        new StringBuffer(
                                "Are you sure you want to delete '").append(file.getName()).append("'?") //$NON-NLS-1$ //$NON-NLS-2$
                                .toString(), MessageDialog.QUESTION,
                        new String[] { "Yes", //$NON-NLS-1$
                                "No" }, //$NON-NLS-1$
                        0); 
 
            } else {
                dialog = new MessageDialog(
                        explorer.getShell(),
                        "Confirm Delete", //$NON-NLS-1$
                        null,
                        new StringBuffer(
                                "Are you sure you want to delete these ").append(selection.size()).append(" resources?").toString(), //$NON-NLS-1$
                        MessageDialog.QUESTION, new String[] { "Yes", //$NON-NLS-1$
                                "No" }, //$NON-NLS-1$
                        0);
            }
        
            // Button 0 is Yes. Any other result leaves the files untouched.
            if (dialog.open() == 0) { 
                for (Iterator iter = selection.iterator(); iter.hasNext();) {
                    // Each selected element is deleted in turn, and a selected folder takes all
                    // its contents with it.
                    deleteFile((File) iter.next());
                }    
                explorer.refresh();
            }
        } else {    
            
            // The enabling rule allows only one project here, so the first element is the whole
            // selection.
            Project project = (Project) selection.getFirstElement();
            
            // Ask for confirmation:      
            
            MessageChoiceDialog projectDialog = new MessageChoiceDialog(explorer
                    .getShell(),
                    "Confirm Project Delete", //$NON-NLS-1$
                    null,
                    new StringBuffer(
                            "Are you sure you want to delete project '").append(project.getName()).append("'?") //$NON-NLS-1$ //$NON-NLS-2$
                            .toString(), MessageDialog.QUESTION,
                    new String[] { "Yes", //$NON-NLS-1$
                            "No" },//$NON-NLS-1$
                    0,
                    new String[] {
                            "Also delete contents under \'" + project.getRoot().getAbsolutePath() + "\'", //$NON-NLS-1$ //$NON-NLS-2$
                            "Do not delete contents"}, //$NON-NLS-1$
                    1); 

            // The project is removed from the manager whenever the user confirms. Its folder on
            // disk is deleted only when choice 0, the option to also delete contents under the
            // project root, was picked.
            if (projectDialog.open() == 0) {
                projectManager.deleteProject(project);
                int choice = projectDialog.getChoice();
                if (choice == 0) {
                    deleteFile(project.getRoot());
                }
            }
            
        }
        // Runs whether or not the user confirmed, so a cancelled dialog still refreshes the tree.
        explorer.refresh();

    }

    /**
     * Deletes given file. If file is directory all it's files are deleted
     * recursively.
     * 
     * @param file
     *                File to delete
     */
    private void deleteFile(File file) {
        // Children are deleted before the directory itself because File.delete removes only an
        // empty directory.
        if (file.isDirectory()) {
            // listFiles returns null if the directory cannot be read; it is then left in place.
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                deleteFile(files[i]);
            }     
        }    
        // The boolean result of delete is not checked, so an entry that cannot be removed simply
        // stays and reappears after the refresh.
        file.delete();    
    }    

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        boolean enable = true;
        if (!(event.getSelection() instanceof IStructuredSelection)) {
            enable = false;
        } 
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
 
        boolean files = false;
        int projects = 0;
        
        // Counts projects and notes whether any file is present. For example, two files give
        // projects 0 and files true, which enables the action. One project plus a file, or two
        // projects, disables it. An empty selection gives 0 and false and also disables it.
        for (Iterator iter = selection.iterator(); iter.hasNext() && enable;) {
            Object element = iter.next();

            if (element instanceof Project) {
                projects++;

            } else if (element instanceof File) {
                files = true;
   
            }
        }

        // Conditions for enabling:
        // 1. selection contains files only. 
        // 2. selection contains only one project
        // 3. selection is not empty
        setEnabled((projects <= 0 || !files) && (projects <= 1) && (projects > 0 || files));
        // Stored even when the action ends up disabled. run is reachable only while enabled, and
        // then the value matches an all-files or single-project selection.
        selectionFiles = files;
    }
}
