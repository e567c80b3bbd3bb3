/*
 * Collects a project name and a directory for a new project, and keeps the OK button enabled only
 * while the input is acceptable. Events from the name field, the two location radio buttons, the
 * directory field and the Browse button all lead to checkControls. That method matches the
 * directory controls to the chosen radio button, writes a status or error line and sets the OK
 * button. After OK the caller reads getName and getRoot, which close fills from the widgets before
 * they are disposed.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewProjectDialog extends Dialog implements SelectionListener,
        ModifyListener {
    private ProjectManager projectManager;
    /**
     * Project name entered by the user; close sets it only when the dialog ended with OK, and it
     * is null until then.
     */
    private String name;

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Directory chosen for the project, filled together with name in close.
     */
    private String root;

    /**
     * @return Returns the root.
     */
    public String getRoot() {
        return root;
    }

    /**
     * @param root
     *            The root to set.
     */
    public void setRoot(String root) {
        this.root = root;
    }

    public NewProjectDialog(Shell shell, ProjectManager projectManager) {
        super(shell);
        this.projectManager = projectManager;
    }

    /**
     * Last directory typed while the external location option was on; it is put back into the
     * directory field when that option is selected again.
     */
    private String locationExternal = "";

    /**
     * @return Returns the locationExternal.
     */
    public String getLocationExternal() {
        return locationExternal;
    }

    /**
     * @param locationExternal
     *            The locationExternal to set.
     */
    public void setLocationExternal(String locationExternal) {
        this.locationExternal = locationExternal;
    }

    private Label error;
    private Text textName;
    private Button buttonLocationWorkspace;
    private Button buttonLocationExternal;
    private Label labelLocationExternal;
    private Text textLocationExternal;
    private Button browseExternalLocation;

    /**
     * Builds a name row, a Location group holding the two radio buttons and a directory row, and
     * an error label at the bottom. The OK button does not exist yet at this point, so create runs
     * the first checkControls.
     */
    protected Control createDialogArea(Composite parent) {
        getShell().setText("New Project");

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        parent.setLayout(gridLayout);

        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;

        composite.setLayout(gridLayout);

        Label label = new Label(composite, SWT.NONE);
        label.setText("Project name: ");
        textName = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.LEFT);
        textName.addVerifyListener(new VerifyListener() {
            // Accepts inserted text only if every character is an ASCII digit or letter, so a
            // pasted string with one other character is refused whole. Deletions carry empty text,
            // so the loop does not run and they are allowed.
            public void verifyText(VerifyEvent event) {
                // Return false to ignore the key press
                for (int i = 0; i < event.text.length(); i++) {
                    char c = event.text.charAt(i);
                    event.doit = (c >= '0' && c <= '9')
                            || (c >= 'a' && c <= 'z')
                            || (c >= 'A' && c <= 'Z');
                    if (!event.doit)
                        break;
                }
            }
        });
        textName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // Rechecks on each name change so that the workspace path, which ends with the name, and
        // the OK state follow the typing.
        textName.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                NewProjectDialog.this.widgetSelected(null);
            }
        });
        textName.addSelectionListener(this);

        Group group = new Group(parent, SWT.NONE);
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 6;
        gridLayout.verticalSpacing = 6;

        group.setLayout(gridLayout);
        group.setText("Location");

        buttonLocationWorkspace = new Button(group, SWT.RADIO);
        buttonLocationWorkspace.setText("Create project in &workspace");
        buttonLocationWorkspace.setSelection(true);
        buttonLocationWorkspace.addSelectionListener(this);

        buttonLocationExternal = new Button(group, SWT.RADIO);
        buttonLocationExternal.setText("Create project in e&xternal location");
        buttonLocationExternal.setSelection(false);
        buttonLocationExternal.addSelectionListener(this);

        composite = new Composite(group, SWT.NONE);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        composite.setLayout(gridLayout);

        labelLocationExternal = new Label(composite, SWT.NONE);
        labelLocationExternal.setText("&Directory:");
        labelLocationExternal.setEnabled(buttonLocationExternal.getSelection());

        textLocationExternal = new Text(composite, SWT.SINGLE | SWT.BORDER | SWT.LEFT);
        // Width hint of 320 pixels and a height of one text line.
        textLocationExternal.setLayoutData(new GridData(320,
                textLocationExternal.getLineHeight()));
        // Initial text only; create runs checkControls, which replaces it with the workspace path
        // plus the project name while the workspace option is selected.
        textLocationExternal.setText(ProjectManager.getWorkspaceDir());
        textLocationExternal.setEnabled(buttonLocationExternal.getSelection());
        textLocationExternal.addModifyListener(this);
        textLocationExternal.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent event) {
                // Return false to ignore the key press
                for (int i = 0; i < event.text.length(); i++) {
                    char c = event.text.charAt(i);
                    // Path characters only, letters of any alphabet among them; a path the file
                    // name check refuses is reported below the field.
                    event.doit = (c >= '0' && c <= '9')
                            || Character.isLetter(c) || c == '.' || c == '\\'
                            || c == '/' || c == ':' || c == ' ' || c == '-' || c == '_';
                    if (!event.doit)
                        break;
                }
            }
        });
        browseExternalLocation = new Button(composite, SWT.NONE);
        browseExternalLocation.setText("   B&rowse...   ");
        browseExternalLocation.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent e) {
                // A cancelled directory dialog returns null, which leaves the field unchanged.
                DirectoryDialog dialog = new DirectoryDialog(getShell());
                String directory = dialog.open();
                if (directory != null) {
                    textLocationExternal.setText(directory);
                    NewProjectDialog.this.widgetSelected(null);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        browseExternalLocation.setEnabled(buttonLocationExternal.getSelection());

        error = new Label(parent, SWT.NONE);
        error.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        return parent;
    }

    public void create() {
        super.create();
        // the OK button exists only now, so its state can be set
        checkControls();
    }

    public void widgetSelected(SelectionEvent event) {
        checkControls();
    }

    public void widgetDefaultSelected(SelectionEvent event) {
    }

    /**
     * Edits in the directory field are checked only while the external option is active and its
     * remembered value has been restored. The setText calls inside checkControls happen while one
     * of these is false, so they do not re-enter checkControls.
     */
    public void modifyText(ModifyEvent e) {
        if (textLocationExternal.isEnabled() && locationExternalSet)
            checkControls();
    }

    /**
     * False while the directory field shows the path derived from the workspace; true once the
     * remembered external value has been put back into the field.
     */
    private boolean locationExternalSet = false;

    private void checkControls() {
        // Adjust location
        boolean enabled = buttonLocationExternal.getSelection();

        labelLocationExternal.setEnabled(enabled);
        textLocationExternal.setEnabled(enabled);
        browseExternalLocation.setEnabled(enabled);

        // Example: selecting the external option the first time puts locationExternal, initially
        // empty, into the field and sets the flag, and later calls copy the field back into
        // locationExternal. Going back to the workspace option shows the workspace directory, the
        // separator and the name, so a name g1 gives the workspace path followed by /g1 where the
        // separator is '/'.
        if (textLocationExternal.isEnabled()) {
            if (!locationExternalSet) {
                textLocationExternal.setText(locationExternal);
                // The flag is set after setText so that modifyText ignores the modify event raised
                // by that call.
                locationExternalSet = true;
            } else
                locationExternal = textLocationExternal.getText();
        } else {
            textLocationExternal.setText(new StringBuffer(
                    ProjectManager.getWorkspaceDir()).append(File.separator)
                    .append(textName.getText()).toString());
            locationExternalSet = false;
        }

        // The checks run in order and the first failing one sets the message: empty name, a name
        // already used by a project, an empty external directory, then a path refused by
        // GraphExplorer.validFileName. OK is enabled only when all of them pass; an existing
        // directory still allows OK but shows a warning.
        boolean okEnabled = false;
        if (textName.getText().length() == 0) {
            error.setText("Enter a project name");
        } else if (projectManager.getProject(textName.getText()) != null) {
            error.setText("Error: A project with this name already exists");
        } else if (buttonLocationExternal.getSelection()
                && textLocationExternal.getText().length() == 0) {
            error.setText("Enter a location of the project");
        } else if (!GraphExplorer.validFileName(textLocationExternal.getText())) {
            error.setText("Error: Illegal external location directory");
        } else {
            File file = new File(textLocationExternal.getText());
            if (file.exists()) {
                error.setText("Warning: The specified external location already exists.");
            } else {
                error.setText("");
            }
            okEnabled = true;
        }

        // getButton returns null until the button bar has been created, so calls made before that
        // only update the labels and fields.
        Button okButton = getButton(IDialogConstants.OK_ID);
        if (okButton != null) {
            okButton.setEnabled(okEnabled);
        }
    }

    /**
     * super.close disposes the widgets, so their values are copied first; a cancelled dialog
     * leaves name and root as they were.
     */
    public boolean close() {
        if (getReturnCode() == Window.OK) {
            name = textName.getText();
            root = textLocationExternal.getText();
        }

        return super.close();
    }
}
