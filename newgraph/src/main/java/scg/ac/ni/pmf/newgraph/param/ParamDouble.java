/*
 * Wraps a double property of a Parametrizable, read through its get method and written through its
 * set method by reflection. createControl shows the value in a narrow single-line text field that
 * filters typed characters. extractValue parses the text back, throwing InvalidValueException when
 * it is not a number, and set then passes the parsed value on.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;

/**
 * Establishes layout plugin parameter for a double value. 
 */
public class ParamDouble extends Param {

  /**
   * Holds the last value read from the plugin or successfully parsed; a failed parse leaves it
   * unchanged.
   */
  private double value;
  
  protected ParamDouble(Parametrizable parametrizable, String name, String caption, double value) {
    super(parametrizable, name, caption);
    this.value=value;
  }
  
  public double getValue(){
    return value;
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#set()
   */
  public void set() {
    String methodName="set"+name;
    Class c=parametrizable.getClass();
    try {
      Method m=c.getMethod(methodName,new Class[]{Double.TYPE});
      m.invoke(parametrizable,new Object[]{new Double(value)});
    } catch (IllegalArgumentException e) {
      ExceptionHandler.handleException(e);
    } catch (SecurityException e) {
      ExceptionHandler.handleException(e);
    } catch (IllegalAccessException e) {
      ExceptionHandler.handleException(e);
    } catch (InvocationTargetException e) {
      ExceptionHandler.handleException(e);
    } catch (NoSuchMethodException e) {
      ExceptionHandler.handleException(e);
    }
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#createControl(org.eclipse.swt.widgets.Composite)
   */
  public Control createControl(Composite parent) {
    Text text=new Text(parent,SWT.SINGLE | SWT.BORDER | SWT.LEFT);
    // Any insertion that contains a character other than a digit, '.', 'e', 'E', '+' or '-' is
    // cancelled as a whole, so pasting "12a" inserts nothing. The order of characters is not
    // checked, so text like "1..2" passes here and is only rejected when parsed.
    text.addVerifyListener(new VerifyListener(){
      public void verifyText(VerifyEvent event) {
        for(int i=0;i<event.text.length();i++){
          char c=event.text.charAt(i);
          if(!(c>='0' && c<='9' || c=='.' || c=='E' || c=='e' || c=='-' || c=='+'))
            event.doit=false;
        }
      }
    });
    text.setText(Double.toString(value));
    // Width hint of 64 pixels and the height of one text line; this layout data only takes effect
    // when the parent uses a GridLayout.
    text.setLayoutData(new GridData(64,text.getLineHeight()));
    return text;
   }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extractValue(org.eclipse.swt.widgets.Control)
   */
  public void extractValue(Control control) throws InvalidValueException {
    Text text=(Text)control;
    try{
      // For example, "1e-3" parses to 0.001.
      value=Double.parseDouble(text.getText());
    }catch(java.lang.NumberFormatException e){
      throw new InvalidValueException("ERROR: The field \""+name+"\" must have double value entered.");
    }
  }

 /**
  * @see scg.ac.ni.pmf.newgraph.param.Param#extract(scg.ac.ni.pmf.newgraph.param.Parametrizable, java.lang.String, java.lang.String, java.lang.Class, java.lang.Class)
  */
  public static Param extract(Parametrizable p, String name, String caption, Class c, Class param) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    if(!param.equals(Double.TYPE))
      return null;
    Method m=c.getMethod(new StringBuffer("get").append(name).toString());
    double v=((Double)m.invoke(p)).doubleValue();
    return new ParamDouble(p,name,caption,v);
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#validValue()
   */
  public boolean validValue() {
    // Always true, because text that fails to parse is reported by extractValue and never stored.
    return true;
  }
  
  public String getValueStr() {
    return Double.toString(value);
  }
}
