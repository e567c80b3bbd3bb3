/*
 * Reports errors: every throwable is logged at error level through log4j and its stack trace
 * printed, and the two-argument form first shows the message in an error dialog.
 */
package scg.ac.ni.pmf.newgraph.application;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class ExceptionHandler {
  
  private static Logger log = Logger.getLogger(ExceptionHandler.class);  
    
  static Shell shell;
  
  public static void handleException(Throwable e) {
    log.error("",e);
    e.printStackTrace();
  }
  
  public static void handleException(Throwable e,String message) {
    showUserMessage(message);
    handleException(e);
  }
  
  public static void showUserMessage(String message) {
  	boolean shellCreated=false;
  	// With no shell assigned, a temporary one hosts the dialog and is disposed afterwards, so
  	// shell is null again.
  	if (shell==null) {
  	  shell=new Shell();
  	  shellCreated=true;
  	}
    MessageDialog dialog=new MessageDialog(shell,"Error",null,message,MessageDialog.ERROR,new String[]{"OK"},0);
    dialog.open();
    if (shellCreated) {
      shell.dispose();
      shell=null;
    }
  }
}
