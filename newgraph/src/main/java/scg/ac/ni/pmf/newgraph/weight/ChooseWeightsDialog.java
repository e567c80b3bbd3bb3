/*
 * Dialog that lists every weight held by a WeightManager in a three-column table (name, vertex or
 * edge, value type) and lets the user add or delete weights. Add opens AddWeightDialog and passes
 * its result to the manager. Delete removes the selected row's weight, looked up by name. After
 * each change, fillTable rebuilds the whole table from the manager, so rows are never edited in
 * place. The Delete button is re-evaluated after every selection change and every deletion, and is
 * enabled only while a row is selected.
 */
package scg.ac.ni.pmf.newgraph.weight;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

public class ChooseWeightsDialog extends Dialog {
	
	private WeightManager weightManager;
	
	protected ChooseWeightsDialog(Shell shell,WeightManager weightManager) {
		super(shell);
		this.weightManager = weightManager;
	}
	
	
	private Table table;
	
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Choose Weights");
		getShell().setImage(getShell().getImage());
		
		GridLayout gridLayout=new GridLayout();
		gridLayout.numColumns=1;
		parent.setLayout(gridLayout);
				
		// SWT.SINGLE allows at most one selected row, so Delete only needs the first selected
		// item.
		table = new Table(parent,SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.heightHint = 288;
		table.setLayoutData(gridData);
		
		TableColumn column;
		
		column = new TableColumn(table,SWT.NONE);
		column.setText("Weight");
		column.setWidth(140);
		
		column = new TableColumn(table,SWT.NONE);
		column.setText("Type");
		column.setWidth(64);
		
		column = new TableColumn(table,SWT.NONE);
		column.setText("Value");
		column.setWidth(64);
		
		
		// Both callbacks refresh the Delete button, because the selection can change through a
		// plain click or through the default-selection gesture.
		table.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				getButton(IDialogConstants.NO_ID).setEnabled(table.getSelectionCount() > 0);
			}
			
			public void widgetDefaultSelected(SelectionEvent event) {
				getButton(IDialogConstants.NO_ID).setEnabled(table.getSelectionCount() > 0);
			}
			
		});
		
		// The table must exist and be filled before JFace builds the button bar, since
		// createButtonsForButtonBar reads the table's selection to set Delete's initial state.
		fillTable();
		return parent;
	}

	private void fillTable() {
		// Clearing first lets the method run again after each add or delete without duplicating
		// rows.
		table.removeAll();
		
		for (Iterator iter = weightManager.getWeights().entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry)iter.next();
			Weight weight = (Weight)entry.getValue();
			
			TableItem item = new TableItem(table,SWT.NONE);
			item.setText(0,weight.getName());
			
			// A weight of any other class still gets a row, with only its name filled in.
			if (weight instanceof WeightVertexInt){
				item.setText(1,"Vertex");
				item.setText(2,"Int");
			} else if (weight instanceof WeightVertexDouble){
				item.setText(1,"Vertex");
				item.setText(2,"Real");
			} else if (weight instanceof WeightVertexString){
				item.setText(1,"Vertex");
				item.setText(2,"String");
			} else if (weight instanceof WeightEdgeInt){
				item.setText(1,"Edge");
				item.setText(2,"Int");
			} else if (weight instanceof WeightEdgeDouble){
				item.setText(1,"Edge");
				item.setText(2,"Real");
			} else if (weight instanceof WeightEdgeString){
				item.setText(1,"Edge");
				item.setText(2,"String");
			}
		}
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// Standard JFace ids are reused for custom roles: CANCEL closes, YES adds and NO deletes,
		// and buttonPressed dispatches on those ids.
		createButton(parent,IDialogConstants.CANCEL_ID,"&Close",true);
		createButton(parent,IDialogConstants.YES_ID,"&Add...",false);
		createButton(parent,IDialogConstants.NO_ID,"&Delete",false);
		getButton(IDialogConstants.NO_ID).setEnabled(table.getSelectionCount() > 0);
	}

	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.CANCEL_ID){
			close();
		} else if (buttonId == IDialogConstants.YES_ID){
			AddWeightDialog dialog = new AddWeightDialog(getShell());
			// An InvalidWeightException is reported to the user as a name clash, and the table is
			// then left unchanged.
			if (dialog.open() == Dialog.OK){
				try {
					weightManager.createWeight(dialog.getWeight());
					fillTable();
				} catch (InvalidWeightException e){
					new MessageDialog(getShell(),"Weight exists",null,"The weight with the given name already exists",MessageDialog.WARNING,new String[] {"OK"},0).open();
				}
			}
		} else if (buttonId == IDialogConstants.NO_ID){
			// The weight is looked up by the text in column 0, so names serve as keys in the
			// manager.
			weightManager.deleteWeight(weightManager.getWeight(table.getSelection()[0].getText()));
			fillTable();
			// After the refill the table has no selection, so this disables Delete again.
			getButton(IDialogConstants.NO_ID).setEnabled(table.getSelectionCount() > 0);
		}
	}
	
}
