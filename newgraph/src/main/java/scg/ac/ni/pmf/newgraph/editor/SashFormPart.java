/*
 * Container part that lays out its child parts in an SWT SashForm inside a fill-layout Composite.
 * It keeps the last known sash weights in a field, so rebuilding the control under a new parent
 * restores the split. getData saves those weights together with the style and the children's data.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

public class SashFormPart extends ContainerPart {

	private GraphEditor editor;
	private int style;
	private ContainerPart parent;
	private SashForm sashForm;
	private Composite composite;
	/**
	 * Refreshed from the live SashForm by both getWidget and createControl.
	 */
	int[] weights = null;

	public SashFormPart(int style, GraphEditor editor, ContainerPart parent) {
		this.style = style;
		this.editor = editor;
		this.parent = parent;
	}

	public void initialize(SashFormPartData data) {
		weights = data.getWeights();
		for (int i = 0; i < data.getChildrenData().length; i++) {
		}
	}
	/**
	 * @return Returns the parent.
	 */
	public ContainerPart getParent() {
		return parent;
	}

	/**
	 * @param parent The parent to set.
	 */
	public void setParent(ContainerPart parent) {
		this.parent = parent;
	}

	/**
	 * @return Returns the sashForm.
	 */
	public SashForm getSashForm() {
		return sashForm;
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.editor.ReparentablePart#getWidget()
	 */
	public Widget getWidget() {
		if (sashForm != null && !sashForm.isDisposed()) {
			// Reading the widget also captures the current weights, so a later getData returns the
			// split as it stands now.
			weights = sashForm.getWeights();
		}
		return sashForm;
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.editor.ReparentablePart#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		// Live weights take precedence. Without a live sash, the saved weights are kept, and with
		// neither the split defaults to 1:1.
		if (sashForm != null && !sashForm.isDisposed()) {
			weights = sashForm.getWeights();
		} else if (weights == null) {
			weights = new int[] {1, 1};
		}

		// Disposing the old composite also disposes the previous SashForm inside it.
		if (composite != null && !composite.isDisposed()) {
			composite.dispose();
		}
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FillLayout());
		
		sashForm = new SashForm(composite, style);
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			((ReparentablePart)iter.next()).createControl(sashForm);	
		}
		// SWT's setWeights rejects an array whose length differs from the child count. On a
		// mismatch, such as three children with the default {1, 1}, the weights are skipped.
		if (sashForm.getChildren().length == weights.length) {
			sashForm.setWeights(weights);
		}
	}

	public ReparentablePartData getData() {
		return new SashFormPartData(weights, style, getChildrenData());
	}
}
