/*
 * Dialog that collects a name, a kind (vertex or edge) and a value type (int, real or string) and
 * builds the matching Weight object. createDialogArea lays out a two-column grid of labels and
 * inputs. On OK, buttonPressed validates the inputs, picks one of six Weight subclasses, stores it
 * and closes. Callers read the result through getWeight after open returns, and it stays null if
 * OK never got past validation.
 */
package scg.ac.ni.pmf.newgraph.weight;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

public class AddWeightDialog extends Dialog {
	
	public AddWeightDialog(Shell shell) {
		super(shell);
	}
	
	private Text text;
	private Combo typeCombo;
	private Combo valueCombo;
	
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Add Weight");
		getShell().setImage(getShell().getImage());
		
		// Two columns, so each label sits on the same row as its input.
		Composite c= new Composite(parent,SWT.NO_BACKGROUND);
		
		GridLayout gridLayout=new GridLayout();
		gridLayout.numColumns=2;
		c.setLayout(gridLayout);

		Label label = new Label(c,SWT.NONE);
		label.setText("Name");
		text = new Text(c,SWT.BORDER);
		
		label = new Label(c,SWT.NONE);
		label.setText("Type");
		// Read-only, so the selection index is either -1 or a position in this list, and
		// buttonPressed maps those positions to Weight classes. The item order here must match
		// that mapping.
		typeCombo = new Combo(c,SWT.READ_ONLY);
		typeCombo.add("Vertex");
		typeCombo.add("Edge");
		
		label = new Label(c,SWT.NONE);
		label.setText("Value");
		valueCombo = new Combo(c,SWT.READ_ONLY);
		valueCombo.add("Int");
		valueCombo.add("Real");
		valueCombo.add("String");
		
		return parent;
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID) {
			// Each check shows a warning and returns without closing, so the user's entries stay
			// in place for correction.
			if (text.getText().length() == 0){
				new MessageDialog(getShell(),"Enter name",null,"The name of the weight must be entered",MessageDialog.WARNING,new String[] {"OK"},0).open();
				return;
			}
			
			if (typeCombo.getSelectionIndex() == -1){
				new MessageDialog(getShell(),"Select type",null,"The type of the weight must be selected",MessageDialog.WARNING,new String[] {"OK"},0).open();
				return;
			}
			
			if (valueCombo.getSelectionIndex() == -1){
				new MessageDialog(getShell(),"Select value",null,"The value of the weight must be selected",MessageDialog.WARNING,new String[] {"OK"},0).open();
				return;
			}
			
			String name = text.getText();
			int type = typeCombo.getSelectionIndex();
			int value = valueCombo.getSelectionIndex();
			
			// Type index 0 is Vertex and 1 is Edge, while value index 0 is Int, 1 is Real and 2 is
			// String. For example, Edge with Real gives indices 1 and 1 and creates a
			// WeightEdgeDouble.
			if (type == 0 && value == 0){
				weight = new WeightVertexInt(name);
			} else if (type == 0 && value == 1){
				weight = new WeightVertexDouble(name);
			} else if (type == 0 && value == 2){
				weight = new WeightVertexString(name);
			} else if (type == 1 && value == 0){
				weight = new WeightEdgeInt(name);
			} else if (type == 1 && value == 1){
				weight = new WeightEdgeDouble(name);
			} else if (type == 1 && value == 2){
				weight = new WeightEdgeString(name);
			}
			close();
		} else {
			super.buttonPressed(buttonId);
		}
	}
	
	private Weight weight;
	
	public Weight getWeight() {
		return weight;
	}
	
}
