/*
 * Editor part that can rebuild its control under another container and export its state.
 */
package scg.ac.ni.pmf.newgraph.editor;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

public interface ReparentablePart {

	void createControl(Composite parent);

	Widget getWidget();

	ContainerPart getParent();

	void setParent(ContainerPart parent);

	void refresh();

	ReparentablePartData getData();
}
