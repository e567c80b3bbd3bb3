/*
 * Lets a property of type WeightEdgeString be selected among the weights registered in a
 * WeightManager. The selected weight and the manager are held in the value and wm fields inherited
 * from ParamWeight. The static extract fetches the current weight via the plugin's get method, and
 * createControl puts the names of the WeightEdgeString weights into a read-only combo. set
 * forwards value to the plugin's setter by reflection.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.weight.WeightManager;

public class ParamEdgeString extends ParamWeight {
  
  public ParamEdgeString(Parametrizable p, String name, String caption, WeightEdgeString value, WeightManager wm){
    super(p,name,caption,value,wm);
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#set()
   */
  public void set() {
    String methodName="set"+name;
    Class c=parametrizable.getClass();
    try {
      // The set method must declare exactly WeightEdgeString as its parameter type; reflection
      // errors are routed to ExceptionHandler, not thrown.
      Method m=c.getMethod(methodName,new Class[]{WeightEdgeString.class});
      m.invoke(parametrizable,new Object[]{value});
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
    int i=0;
    int index=0;
    // Other weight kinds are skipped without advancing i, so i stays equal to the combo position
    // of the name being added.
    for(Iterator iter=wm.getWeights().entrySet().iterator();iter.hasNext();){
      Map.Entry entry=(Map.Entry)iter.next();
      Weight weight=(Weight)entry.getValue();
      if(!(weight instanceof WeightEdgeString))
        continue;
      combo.add(weight.getName());
      // The current weight is preselected. With no match, index 0 is selected.
      if(value!=null && value.equals(weight))
        index=i;
      i++;
    }
    combo.select(index);
    return combo;
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extract(scg.ac.ni.pmf.newgraph.param.Parametrizable, java.lang.String, java.lang.String, java.lang.Class, java.lang.Class)
   */
  public static Param extract(Parametrizable p, String name, String caption, Class c, Class param, WeightManager wm) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    // Needs the WeightManager as an extra argument, and returns null when the property type is not
    // WeightEdgeString.
    if(!param.equals(WeightEdgeString.class))
      return null;
    Method m=c.getMethod(new StringBuffer("get").append(name).toString());
    WeightEdgeString v=(WeightEdgeString)m.invoke(p);
    return new ParamEdgeString(p,name,caption,v,wm);
  }

}
