/*
 * Wraps one boolean property of a Parametrizable, read and written by reflection through the
 * methods named "get" and "set" followed by the parameter name. The static extract builds an
 * instance from the current getter value. createControl shows that value as a check box, and
 * extractValue copies the check state back into the field. set then pushes the field to the
 * plugin's setter, and getValueStr yields "true" or "false" for saving.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;

/**
 * Represents boolean parameter of layout plugin instance. 
 */
public class ParamBoolean extends Param {

  
  /**
   * Working copy of the value; it changes only through extractValue and reaches the plugin only
   * when set is called.
   */
  private boolean value;

  protected ParamBoolean(Parametrizable parametrizable, String name, String caption, boolean value) {
    super(parametrizable, name, caption);
    this.value=value;
  }

  /**
   * Returns the current value of parameter.
   * 
   * @return current value of parameter
   */
  public boolean getValue(){
    return value;
  }
  
  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#set()
   */
  public void set() {
    String methodName="set"+name;
    Class c=parametrizable.getClass();
    try {
      // The setter is looked up with primitive boolean as its parameter type, and invoke unwraps
      // the boxed argument. Each of the listed reflection failures is handed to ExceptionHandler
      // instead of being thrown.
      Method m=c.getMethod(methodName,new Class[]{Boolean.TYPE});
      m.invoke(parametrizable,new Object[]{new Boolean(value)});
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
    Button button=new Button(parent, SWT.CHECK);
    button.setSelection(value);
    return button;
  }

  
  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extractValue(org.eclipse.swt.widgets.Control)
   */
  public void extractValue(Control control) throws InvalidValueException {
    // The cast is unchecked, so the control passed in must be the check box made by createControl.
    Button button=(Button)control;
    value=button.getSelection();    
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extract(scg.ac.ni.pmf.newgraph.param.Parametrizable, java.lang.String, java.lang.String, java.lang.Class, java.lang.Class)
   */
  public static Param extract(Parametrizable p, String name, String caption, Class c, Class param) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    // Returns null when the property type is not primitive boolean, which tells the caller this
    // class does not apply.
    if(!param.equals(Boolean.TYPE))
      return null;
    Method m=c.getMethod("get"+name);
    // invoke boxes the primitive return, hence the cast to Boolean; the name is appended
    // unchanged, so the name "Directed" reads getDirected.
    boolean v=((Boolean)m.invoke(p)).booleanValue();
    return new ParamBoolean(p,name,caption,v);
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#validValue()
   */
  public boolean validValue() {
    return true;
  }
  
  public String getValueStr() {
    return Boolean.toString(value);
  }

}
