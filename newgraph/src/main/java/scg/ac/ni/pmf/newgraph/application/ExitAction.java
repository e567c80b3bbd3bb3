/*
 * Menu action labelled Exit, with x as its mnemonic, that closes the given application when run.
 */
package scg.ac.ni.pmf.newgraph.application;

import org.eclipse.jface.action.Action;

public class ExitAction extends Action{
  
  private Application application;

  public ExitAction(Application application) {
  	super("E&xit");
  	this.application=application;
  }

  public void run() {
  	application.close();
  }
}
