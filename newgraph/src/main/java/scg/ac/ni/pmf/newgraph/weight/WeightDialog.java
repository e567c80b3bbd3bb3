/*
 * Dialog for entering the weight values of one vertex or one edge of a graph, depending on which
 * constructor was used. createDialogArea shows a labelled text box for each weight in the manager
 * that matches the element's kind, pre-fills it with the graph's current value if one is set, and
 * records each box in texts under the weight's name. On OK, buttonPressed applies the same filter,
 * parses each non-empty box according to the weight's value type and collects the results in
 * values, keyed by weight name. Callers read them through getValues after the dialog closes with
 * OK, and the dialog does not itself write to the graph.
 */
package scg.ac.ni.pmf.newgraph.weight;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

public class WeightDialog extends Dialog {
	
	private Graph graph;
	/**
	 * Only the field passed to the chosen constructor is set; the other stays null, and that null
	 * selects vertex or edge mode.
	 */
	private Vertex vertex;
	private Edge edge;
	private WeightManager weightManager;
	
	public WeightDialog(Shell shell,Graph graph,Vertex vertex,WeightManager weightManager) {
		super(shell);
		this.graph = graph;
		this.vertex = vertex;
		this.weightManager = weightManager;
	}
	
	public WeightDialog(Shell shell,Graph graph,Edge edge,WeightManager weightManager) {
		super(shell);
		this.graph = graph;
		this.edge = edge;
		this.weightManager = weightManager;
	}
	
	/**
	 * Text boxes keyed by weight name; buttonPressed reads them back by the same names, so a
	 * second weight with a repeated name would replace the earlier entry.
	 */
	private Map texts = new HashMap();
	
	protected Control createDialogArea(Composite parent) {
		if (vertex != null){
			getShell().setText("Weight Vertex");
		} else {
			getShell().setText("Weight Edge");
		}
		
		getShell().setImage(getShell().getImage());
		
		Composite c= new Composite(parent,SWT.NO_BACKGROUND);
		
		GridLayout gridLayout=new GridLayout();
		gridLayout.numColumns=2;
		c.setLayout(gridLayout);

		
		
		Iterator i = weightManager.getWeights().entrySet().iterator();
		while (i.hasNext()){
			Map.Entry entry = (Map.Entry)i.next();
			Weight weight = (Weight)entry.getValue();
			
			// In vertex mode the first clause requires a vertex weight class and the second passes
			// because edge is null; in edge mode it is the reverse. For example, when editing an
			// edge, a WeightVertexInt fails the second clause and gets no row.
			if ((vertex == null || weight instanceof WeightVertexInt || weight instanceof WeightVertexDouble || weight instanceof WeightVertexString)
				&& (edge == null || weight instanceof WeightEdgeInt || weight instanceof WeightEdgeDouble || weight instanceof WeightEdgeString)){
				
				Label l = new Label(c,SWT.NONE);
				l.setText(weight.getName());
				
				Text text = new Text(c,SWT.BORDER);
				texts.put(weight.getName(),text);
				
				// A box for a weight the element lacks stays empty. Numbers are shown with
				// Integer.toString and Double.toString, so they parse back with the matching
				// classes on OK.
				if (vertex != null && graph.hasWeight(vertex.getData(),weight)){
					if (weight instanceof WeightVertexInt){
						text.setText(Integer.toString(graph.getWeight(vertex.getData(),(WeightVertexInt)weight)));
					} else if (weight instanceof WeightVertexDouble){
						text.setText(Double.toString(graph.getWeight(vertex.getData(),(WeightVertexDouble)weight)));
					} else if (weight instanceof WeightVertexString){
						text.setText(graph.getWeight(vertex.getData(),(WeightVertexString)weight));
					}
				} else if (edge != null && graph.hasWeight(edge.getData(),weight)){
					if (weight instanceof WeightEdgeInt){
						text.setText(Integer.toString(graph.getWeight(edge.getData(),(WeightEdgeInt)weight)));
					} else if (weight instanceof WeightEdgeDouble){
						text.setText(Double.toString(graph.getWeight(edge.getData(),(WeightEdgeDouble)weight)));
					} else if (weight instanceof WeightEdgeString){
						text.setText(graph.getWeight(edge.getData(),(WeightEdgeString)weight));
					}
				}
						
				// Fixed 64-pixel width, one line high; selectAll lets typing replace the shown
				// value.
				text.setLayoutData(new GridData(64,text.getLineHeight()));
				text.selectAll();
			}
		}
		
		return parent;
	}
	
	private Map values = new HashMap();
	
	public Map getValues() {
		return values;
	}
	
	protected void buttonPressed(int buttonId) {
		if (buttonId == IDialogConstants.OK_ID){
			// Cleared so that pressing OK again after a parse error does not keep entries gathered
			// before the error.
			values.clear();
			
			Iterator i = weightManager.getWeights().entrySet().iterator();
			while (i.hasNext()){
				Map.Entry entry = (Map.Entry)i.next();
				Weight weight = (Weight)entry.getValue();
				
				if ((vertex == null || weight instanceof WeightVertexInt || weight instanceof WeightVertexDouble || weight instanceof WeightVertexString)
						&& (edge == null || weight instanceof WeightEdgeInt || weight instanceof WeightEdgeDouble || weight instanceof WeightEdgeString)){
					
					// The same filter as in createDialogArea guarantees that a box exists under
					// this name.
					Text text = (Text)texts.get(weight.getName());
					// An empty box means no value, and the weight is left out of values rather
					// than stored as zero or an empty string.
					if ("".equals(text.getText())){
						continue;
					}
					
					if (weight instanceof WeightVertexInt || weight instanceof WeightEdgeInt){
						try {
							// Text such as 2.5 makes the Integer constructor throw
							// NumberFormatException. The warning names the weight, and returning
							// skips super.buttonPressed, so the dialog stays open for correction.
							values.put(weight.getName(),new Integer(text.getText()));
						} catch (NumberFormatException e){
							new MessageDialog(getShell(),"Invalid value",null,new StringBuffer("The value of the weight \"").append(weight.getName()).append("\" must be integer").toString(),MessageDialog.WARNING,new String[] {"OK"},0).open();
							return;
						}
					} else if (weight instanceof WeightVertexDouble || weight instanceof WeightEdgeDouble){
						try {
							// The Double constructor accepts forms such as 7 or 1e3; text such as
							// abc leads to the same warn-and-stay-open path.
							values.put(weight.getName(),new Double(text.getText()));
						} catch (NumberFormatException e){
							new MessageDialog(getShell(),"Invalid value",null,new StringBuffer("The value of the weight \"").append(weight.getName()).append("\" must be double").toString(),MessageDialog.WARNING,new String[] {"OK"},0).open();
							return;
						}
					} else if (weight instanceof WeightVertexString || weight instanceof WeightEdgeString){
						values.put(weight.getName(),text.getText());
					}
							
				}
			}
			// Reached only when every non-empty box parsed; the superclass then closes the dialog
			// with the OK return code.
			super.buttonPressed(buttonId);
		} else {
			super.buttonPressed(buttonId);
		}
	}

}
