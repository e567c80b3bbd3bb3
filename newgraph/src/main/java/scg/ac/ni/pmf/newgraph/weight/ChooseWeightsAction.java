/*
 * Menu action that opens the weight management dialog on the application's shell, handing it the
 * application's shared weight manager.
 */
package scg.ac.ni.pmf.newgraph.weight;

import org.eclipse.jface.action.Action;

import scg.ac.ni.pmf.newgraph.application.Application;

public class ChooseWeightsAction extends Action {
	
	private Application application;
	
	public ChooseWeightsAction(Application application) {
		super("Choose Weights");
		setId("choose weights");
		this.application = application;
	}
	
	public void run() {
		ChooseWeightsDialog dialog = new ChooseWeightsDialog(application.getShell(),
				application.getWeightManager());
		
		dialog.open();
	}
	
}
