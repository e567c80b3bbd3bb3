/*
 * Binds a WeightVertexInt property of a Parametrizable to a read-only combo of weight names taken
 * from the WeightManager. extract reads the current weight through get<name>, and createControl
 * lists the WeightVertexInt weights and preselects it. ParamWeight.extractValue turns the chosen
 * name back into a weight, and set passes it to set<name>(WeightVertexInt) by reflection.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.weight.WeightManager;

public class ParamVertexInt extends ParamWeight {
	
    
    public ParamVertexInt(Parametrizable p, String name, String caption, WeightVertexInt value, WeightManager wm) {
		super(p, name, caption, value, wm);
	}

    public void set() {
    	Class c = parametrizable.getClass();
		try {
			// Reflection failures are handled by ExceptionHandler and not thrown, so the caller
			// cannot tell whether the property was written.
			c.getMethod("set" + name, new Class [] {WeightVertexInt.class}).invoke(parametrizable, new Object[] {value});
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
	
	public Control createControl(Composite parent) {
		int i = 0;
		int index = 0;
		Combo combo = new Combo(parent, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		Iterator iter = wm.getWeights().entrySet().iterator();
		for (; iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            Weight weight = (Weight) entry.getValue();
            if (!(weight instanceof WeightVertexInt))
            	continue;
            combo.add(weight.getName());
            // i counts only the weights added, so index is a combo position. Example: map order
            // [vertex-int a, edge weight b, vertex-int c] with value equal to c gives items [a, c]
            // and index 1. If value is null or matches none, index stays 0 and the first item is
            // selected.
            if (value != null && value.equals(weight)) {
            	index = i;
            }
            i++;
		}
        combo.select(index);
        return combo;
	}
	
	public static Param extract(Parametrizable p, String name, String caption, Class c, Class param, WeightManager wm) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Returns null unless the type is exactly WeightVertexInt, so Parametrizator tries the
		// next kind. A null getter result is kept and later fails validValue.
		if (!param.equals(WeightVertexInt.class)) {
			return null;
		}
		return new ParamVertexInt(p, name, caption, 
				(WeightVertexInt)c.getMethod("get" + name).invoke(p), wm);
	}
}
