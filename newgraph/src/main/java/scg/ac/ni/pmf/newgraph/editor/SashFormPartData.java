/*
 * Saves and restores a sash form's style and weights as XML elements, next to the child data that
 * ContainerPartData handles. writeConfig writes a style element, then a weights element with one
 * weight child per entry when weights exist, then the parent's output. readConfig picks those two
 * elements out of the same node list and then passes the list to the parent. createPart builds the
 * SashFormPart, gives it the weights and adds the children.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.PrintWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ConfigReadException;

/**
 * Saved state of a sash form: its weights, its style and the data of its children.
 */
public class SashFormPartData extends ContainerPartData {

	private int[] weights;
	private int style;

	public SashFormPartData() {
	}

	public SashFormPartData(int[] weights, int style, ReparentablePartData[] children) {
		this.weights = weights;
		this.style = style;
		this.childrenData = children;
	}

	public int[] getWeights() {
		return weights;
	}

	public void writeConfig(PrintWriter out) {
		out.println("<style value=\"" + style + "\" />");
		// Weights are null after the no-argument constructor. Then the weights element is left
		// out, and reading the file back leaves weights null as well.
		if (weights != null) {
			out.println("<weights length=\"" + weights.length + "\">");
			for (int i = 0; i < weights.length; i++) {
				out.println("<weight value=\"" + weights[i] + "\" />");
			}
			out.println("</weights>");
		}
		super.writeConfig(out);
	}

	public void readConfig(NodeList list) throws ConfigReadException {
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (!(node instanceof Element)) {
				continue;
			}
			Element element = (Element) node;
			try {
				if ("style".equals(element.getNodeName())) {
					style = Integer.parseInt(element.getAttribute("value"));
				} else if ("weights".equals(element.getNodeName())) {
					NodeList weightList = element.getElementsByTagName("weight");
					// The array is sized by the number of weight elements found, so the written
					// length attribute is never read.
					weights = new int[weightList.getLength()];
					for (int j = 0; j < weights.length; j++) {
						weights[j] = Integer.parseInt(((Element) weightList.item(j)).getAttribute("value"));
					}
				}
			} catch (NumberFormatException e) {
				throw new ConfigReadException("the element \"" + element.getNodeName() + "\" must hold numbers");
			}
		}
		super.readConfig(list);
	}

	public ReparentablePart createPart(ContainerPart parent, Application application) {
		SashFormPart part = new SashFormPart(style, application.getGraphEditor(), parent);
		part.weights = weights;
		addChildren(part, application);
		return part;
	}
}
