/*
 * Modal JFace dialog that shows one caption and one input control per Param and, on OK, writes the
 * entered values into the Parametrizable. createDialogArea builds the controls and records each
 * one under its parameter name. close reads them back in the same collection order and shows any
 * message in a label below the grid.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ParametrizatorDialog extends Dialog {
	private Collection params;
	private Parametrizable p;
	protected ParametrizatorDialog(Shell shell, Parametrizable p, Collection params) {
		super(shell);
		this.params = params;
		this.p = p;
	}

	/**
	 * Maps each parameter name to its control; createDialogArea fills it and close reads it.
	 * Parameters that share a name would share one entry.
	 */
	private Map controls = new HashMap();
	private Label error;
	protected Control createDialogArea(Composite parent){
		getShell().setText("Enter Parameters For " + p.getName());
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		parent.setLayout(layout);
		
		Label label = new Label(parent, SWT.NONE);
		label.setText(p.getDescription());
		
		Composite composite = new Composite(parent, 
				SWT.NONE);
		GridLayout miniLayout = new GridLayout();
		miniLayout.numColumns = 2;
		composite.setLayout(miniLayout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		boolean first = true;
		for (Iterator iter = params.iterator(); iter.hasNext();) {
			Param param = (Param)iter.next();
			label = new Label(composite, SWT.NONE);
			label.setText(param.getCaption());
			Control control = param.createControl(composite);
			// The text is selected so typing replaces the shown value; only the first control gets
			// focus.
			if (control instanceof Text){
				((Text)control).selectAll(); 
			}
			if (first) {
				control.setFocus();
				first = false;
			}
			controls.put(param.getName(), control);
		}
		error = new Label(parent, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The width hint keeps the label wide enough for messages that are set after layout.
		gridData.widthHint = 400;
        error.setLayoutData(gridData);
        return parent;
	}
	
	public boolean close(){
		// Parameters are applied one at a time, so on the first invalid one the earlier ones are
		// already written to p. The dialog then stays open with that control focused.
		if (getReturnCode() == Window.OK) {
		    for (Iterator iter = params.iterator(); iter.hasNext();) {
			    Param param = (Param)iter.next();
			    Control c = (Control)controls.get(param.getName());
			    try {
			    	param.extractValue(c);
			    	param.setParametrizable(p);
			    	param.set();
			    } catch (InvalidValueException e) {
			    	error.setText(e.getMessage());
			    	c.forceFocus();
			    	return false;
			    }
		    }
		    // Once all values are written, checkParameters judges them together, and a non-null
		    // message keeps the dialog open. Cancel and other return codes close at once without
		    // touching p.
		    String message = p.checkParameters();
			if (message != null) {
				error.setText(message);
				return false;
			}
		}
		return super.close();
	}
	public Collection getParams() {
		return params;
	}
}
