/*
 * Shows a read-only dialog, titled with the project name, that lists the project's name and
 * absolute root path in a two-column grid and offers only an OK button.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ProjectPropertiesDialog extends Dialog {
	private Project project;

	public ProjectPropertiesDialog(Project project, Shell shell) {
		super(shell);
		this.project = project;
	}

	protected Control createDialogArea(Composite parent) {
		getShell().setText(new StringBuffer()
				.append("Properties for ").append(project.getName()).toString());

		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 16;
		composite.setLayout(gridLayout);

		Label label = new Label(composite, SWT.NONE);
		label.setText("Name:");
		label = new Label(composite, SWT.NONE);
		label.setText(project.getName());
		label = new Label(composite, SWT.NONE);
		label.setText("Location:");
		label = new Label(composite, SWT.NONE);
		label.setText(project.getRoot().getAbsolutePath());

		// The labels sit in their own composite; the base class then adds its default area to the
		// same parent.
		return super.createDialogArea(parent);
	}

	/**
	 * Replaces the default OK and Cancel pair with a single OK button.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "OK", true);
	}
}
