/*
 * Shared base for parameters whose value is a Weight chosen in a combo. It holds the WeightManager
 * that subclasses list names from, turns the selected name back into a Weight, and treats a null
 * weight as invalid.
 */
package scg.ac.ni.pmf.newgraph.param;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;

import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.weight.WeightManager;

public abstract class ParamWeight extends Param {

	protected WeightManager wm;
	
    protected ParamWeight(Parametrizable p, String name, String caption, Weight value, WeightManager wm) {
		super(p, name, caption);
		this.wm = wm;
		this.value = value;
	}

    protected Weight value = null;
    
	public Weight getValue() {
		return value;
	}
	
	public void setValue(Weight value) {
		this.value = value;
	}
	
	public void extractValue(Control control) throws InvalidValueException {
		Combo combo = (Combo)control;
		if (combo.getItemCount() == 0) {
			throw new InvalidValueException("Please, click \"Cancel\", then create a weight of the type vertex int");
		}
		// The weight is found by the selected item's text, so the combo items must be weight names
		// known to wm.
		value = wm.getWeight(combo.getItem(combo.getSelectionIndex()));
	}

	public boolean validValue() {
		if (value != null)
			return true;
		return false;
	}

	public String getValueStr() {
		if (value != null)
			return value.getName();
		return "";
	}
}
