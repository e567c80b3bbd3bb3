/*
 * Binds one int property of a Parametrizable object to a single-line text field. extract reads the
 * start value through the object's get<name> getter, and createControl shows it. extractValue
 * parses the edited text back into value, and set writes value through the set<name>(int) setter
 * by reflection.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;

public class ParamInt extends Param {
	
    public ParamInt(Parametrizable p, String name, String caption, int value) {
		super(p, name, caption);
		this.value = value;
	}

	private int value = 0;
    
	public int getValue() {
		return value;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public void set() {
		Class c = parametrizable.getClass();
		try {
			// The setter is looked up by its exact int parameter type, so a set<name>(Integer)
			// method is not found. Reflection failures go to ExceptionHandler and are not thrown.
			c.getMethod("set" + name, new Class [] {int.class}).invoke(parametrizable, new Object[] {new Integer(value)});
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
		Text text = new Text(parent, SWT.SINGLE | SWT.LEFT | SWT.BORDER);
        // only digits may be typed into the field
        text.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // e.text holds the inserted text, which may be several characters when pasting.
                // One character outside 0 to 9 cancels the whole insertion, while deletions carry
                // empty text and pass.
                for (int i = 0; i < e.text.length(); i++) {
                    char c = e.text.charAt(i);
                    if (c < '0' || c > '9' || c=='-' || c=='+'){
                    	e.doit = false;
                    }
                }
            }
        });
		text.setText(Integer.toString(value));
		text.setLayoutData(new GridData(64, 
				text.getLineHeight()));
		return text;
	}
	
	public void extractValue(Control control) throws InvalidValueException {
		Text text = (Text)control;
		try {
			// Empty text or digits beyond the int range, such as 99999999999, make parseInt fail,
			// and value keeps its previous number.
			value = Integer.parseInt(text.getText());
		} catch (NumberFormatException e) {
			throw new InvalidValueException("ERROR: The field "+
					"\"" + name + "\" must have integer value entered.");
		}
	}
	
	public static Param extract(Parametrizable p, String name, String caption, Class c, Class param) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		// Only the primitive int type matches, so the caller moves on to the next kind of
		// parameter.
		if (!param.equals(int.class)) {
			return null;
		}
		return new ParamInt(p, name, caption, 
				((Integer)c.getMethod("get" + name).invoke(p)).intValue());
	}

	public boolean validValue() {
		return true;
	}

	public String getValueStr() {
		return Integer.toString(value);
	}
}
