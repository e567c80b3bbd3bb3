package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Represents a parameter of graph layout plugin class.
 * Subclasses represent parameters of specialized types.
 */
public abstract class Param {

  /**
   * Layout plugin instance this parameter belongs to.
   */
  protected Parametrizable parametrizable;
  
  /**
   * Name of the parameter used for generating field name
   * when saving to user configuration file.
   */
  protected String name;
  
  /**
   * Caption of the field as displayed in the user interface.
   */
  protected String caption;
  
  /**
   * Constructs new parameter instance.
   * 
   * @param parametrizable instance of layout plugin parameter belongs to
   * @param name name of the parameter
   * @param caption caption which will be used in user interface for 
   *        this parameter
   */
  protected Param(Parametrizable parametrizable, String name, String caption){
    // The name must match the plugin's get and set methods exactly, since subclasses build
    // "get"+name and "set"+name from it.
    this.parametrizable=parametrizable;
    this.name=name;
    this.caption=caption;
  }
  
  /**
   * Returns parametrizable that parameter belongs to.
   * 
   * @return parametrizable that parameter belongs to.
   */
  public Parametrizable getParametrizable(){
    return parametrizable;
  }
  
  /**
   * Sets parametrizable parameter belongs to.
   * 
   * @param object parametrizable
   */
  public void setParametrizable(Parametrizable object){
    // Changing the owner redirects later set() calls, which look up the setter on the new object's
    // class.
    parametrizable=object;
  }
  
  /**
   * Returns name of the parameter (used in parsing parameters from user 
   * configuration file).
   * 
   * @return name of the parameter.
   */
  public String getName(){
    return name;
  }
  
  /**
   * Sets parameter name.
   * 
   * @param name name
   */
  public void setName(String name){
    // Renaming breaks set() unless the plugin also has a "set" method with the new name.
    this.name=name;
  }

  /**
   * Returns parameter caption which is to be used in the user interface.
   * 
   * @return parameter caption
   */
  public String getCaption(){
    return caption;
  }
  
  /**
   * Sets caption used in the user interface for the parameter.
   * 
   * @param caption caption
   */
  public void setCaption(String caption){
    this.caption=caption;
  }
  
  /**
   * Sets the value of the parameter to the layout plugin instance which
   * parameter belongs to (uses reflection).
   */
  public abstract void set();

  /**
   * Creates a SWT control which will be used in user interface in order
   * to edit the value of the parameter.
   * 
   * @param parent parent composite
   * @return control (SWT widget) for editing value
   */
  public abstract Control createControl(Composite parent);

  /**
   * Extracts new value of paramater after user edits is from control.
   * 
   * @param control control
   */
  public abstract void extractValue(Control control) throws InvalidValueException;
  
  /**
   * Extracts a parameter of the appropriate type for layout plugin
   * (using reflection - get methods). Subclasses provide their own
   * version; this base version always returns null.
   * 
   * @param o instance of object
   * @param name name of parameter
   * @param caption parameter caption
   * @param c class of plugin
   * @param  paramType the type of parameter
   * @return extracted parameter, or null
   * @exception IllegalAccessException if required get method is not accessable
   * @exception InvocationTargetException if invoking method throws error
   * @exception NoSuchMethodException if required plugin's get method is missing
   */
  public static Param extract(Parametrizable o, String name, String caption, Class c, Class paramType) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    // Static methods are not overridden, so a call through Param always gets null; callers must
    // name a concrete subclass.
    return null;
  }
  
  /**
   * Returns a string represenation of the parameter value 
   * (used for saving in a configuration  file).
   * 
   * @return parameter value string 
   */
  public abstract String getValueStr();

  /**
   * Returns whether the parameter value is valid.
   * 
   * @return true if the value is valid, false otherwise
   */
  public abstract boolean validValue();
}
