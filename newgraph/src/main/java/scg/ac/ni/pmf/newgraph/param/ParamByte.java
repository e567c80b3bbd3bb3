/*
 * Wraps a byte property that takes one of a fixed set of named choices, which the static extract
 * finds among the public static byte constants of the plugin class. Two maps link each choice name
 * to its byte and back. createControl fills a read-only combo with the names, extractValue maps
 * the chosen name back to a byte, and set passes that byte to the plugin's setter by reflection.
 * validValue checks that the current byte is one of the known choices, while getValueStr saves the
 * number rather than the name.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;

/**
 * Represents byte parameter of layout plugin instance. 
 */
public class ParamByte extends Param {

  private byte value;
  /**
   * Byte to choice name, used to find the label of the current value; if two constants share a
   * byte, the name put last replaces the earlier one.
   */
  private Map valuesToNames;
  /**
   * Choice name to byte; when built by extract it is a TreeMap, so its keys give the combo items
   * in alphabetical order.
   */
  private Map namesToValues;
  
  protected ParamByte(Parametrizable parametrizable, String name, String caption, byte value, Map namesToValues, Map valuesToNames) {
    super(parametrizable, name, caption);
    this.value=value;
    this.namesToValues=namesToValues;
    this.valuesToNames=valuesToNames;
  }

  public byte getValue(){
    return value;
  }
  
  public String getChoice(byte value){
    // Returns null for a byte that matches no constant.
    return (String)valuesToNames.get(new Byte(value));
  }
  
  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#set()
   */
  public void set() {
    String methodName="set"+name;
    Class c=parametrizable.getClass();
    try {
      Method m=c.getMethod(methodName,new Class[]{Byte.TYPE});
      m.invoke(parametrizable,new Object[]{new Byte(value)});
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
    Combo combo=new Combo(parent,SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
    String[] items=new String[namesToValues.size()];
    // Null when the current value matches no constant, in which case index stays 0 and the first
    // item is selected.
    String valueName=(String)valuesToNames.get(new Byte(value));
    int i=0;
    int index=0;
    for(Iterator iter=namesToValues.keySet().iterator();iter.hasNext();){
      String name=(String)iter.next();
      if(valueName!=null && valueName.equals(name))
        index=i;
      items[i++]=name;
    }
    combo.setItems(items);
    combo.select(index);
    return combo;
   }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extractValue(org.eclipse.swt.widgets.Control)
   */
  public void extractValue(Control control) throws InvalidValueException {
    Combo combo=(Combo)control;
    // The item text is always a key of namesToValues, because the items were taken from that map's
    // keys.
    String valueName=combo.getItem(combo.getSelectionIndex());
    value=((Byte)namesToValues.get(valueName)).byteValue();
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extract(scg.ac.ni.pmf.newgraph.param.Parametrizable, java.lang.String, java.lang.String, java.lang.Class, java.lang.Class)
   */
  public static Param extract(Parametrizable p, String name, String caption, Class c, Class param) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    if(!param.equals(Byte.TYPE))
      return null;
    Map namesToValues=new TreeMap();
    Map valuesToNames=new TreeMap();
    // For example, the name "Mode" gives the prefix "MODE_", so a constant MODE_FAST_DRAW becomes
    // the choice "FAST DRAW".
    String nameUppercase=new StringBuffer(name.toUpperCase()).append("_").toString();
    Field[] fields=c.getFields();
    // public static byte constants named <NAME>_<CHOICE> define the available choices
    for(int i=0;i<fields.length;i++){
      if(fields[i].getType().equals(Byte.TYPE) && 
         fields[i].getName().startsWith(nameUppercase) &&
         (fields[i].getModifiers() & Modifier.STATIC) !=0 &&
         (fields[i].getModifiers() & Modifier.PUBLIC) !=0){
          String constName=fields[i].getName().
                            substring(nameUppercase.length()).
                            replace('_',' ');
          // The field is static, so getByte ignores the instance argument.
          byte constValue=fields[i].getByte(p);
          namesToValues.put(constName,new Byte(constValue));
          valuesToNames.put(new Byte(constValue),constName);
      }
    }
    Method m=c.getMethod(new StringBuffer("get").append(name).toString());
    byte v=((Byte)m.invoke(p)).byteValue();
    return new ParamByte(p,name,caption,v,namesToValues,valuesToNames);
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#validValue()
   */
  public boolean validValue() {
    return valuesToNames.containsKey(new Byte(value));
  }
  
  public String getValueStr() {
    return Byte.toString(value);
  }

}
