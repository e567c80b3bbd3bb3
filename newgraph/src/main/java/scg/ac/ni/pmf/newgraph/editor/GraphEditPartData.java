/*
 * Holds the saved state of one graph editing part: the graph file path, column widths, sash
 * weights, zoom, visible area, origin and canvas size. writeConfig emits these as XML elements and
 * readConfig parses the same element and attribute names back from a DOM node list, so the two
 * methods must change together. createPart reopens the graph file from the stored path and passes
 * every stored value to a new GraphEditPart. Fields left null are neither written nor required on
 * reading, except the column widths, which are always written.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.swt.graphics.Point;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ConfigReadException;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;
import scg.ac.ni.pmf.newgraph.weight.InvalidWeightException;

public class GraphEditPartData implements ReparentablePartData {

	private String absolutePath;
	/**
	 * One entry per column, written and read back in array order.
	 */
	private int[] columnWidths;
	/**
	 * May be null; writeConfig then omits the sash-form-weights element, and readConfig leaves it
	 * null unless that element is present.
	 */
	private int[] weights;
	private float zoom;
	/**
	 * visibleArea, canvasSize and origin are optional in the same way as weights: null values are
	 * not written, and readConfig sets them only when the whole chain of attribute lookups
	 * succeeds.
	 */
	private RectangleF visibleArea;
	private RectangleF canvasSize;
	private Point origin;

	/**
	 * Leaves every field at its default (null references, zoom 0) until readConfig or the setters
	 * fill it.
	 */
	public GraphEditPartData () {
	}
	
	/**
	 * Arrays and objects are stored by reference, so later changes the caller makes to them show
	 * through here.
	 */
	public GraphEditPartData(
			String absolutePath,
			int[] columnWidths, 
			int[] weights,
			float zoom,
			RectangleF visibleArea,
			Point origin,
			RectangleF canvasSize) {
		super();
		this.absolutePath = absolutePath;
		this.columnWidths = columnWidths;
		this.weights = weights;
		this.zoom = zoom;
		this.visibleArea = visibleArea;
		this.origin = origin;
		this.canvasSize = canvasSize;
	}
	
	/**
	 * @return Returns the absolutePath.
	 */
	public String getAbsolutePath() {
		return absolutePath;
	}

	/**
	 * @param absolutePath The absolutePath to set.
	 */
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	/**
	 * @return Returns the columnWidths.
	 */
	public int[] getColumnWidths() {
		return columnWidths;
	}

	/**
	 * @param columnWidths The columnWidths to set.
	 */
	public void setColumnWidths(int[] columnWidths) {
		this.columnWidths = columnWidths;
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.application.ConfigObject#writeConfig(java.io.PrintWriter)
	 */
	public void writeConfig(PrintWriter out) {
		out.println("<absolute-path path=\""+escape(absolutePath)+"\" />");
		// The length attribute comes first so that readConfig can size the array before it reads
		// the child elements.
		out.println("<column-widths length=\""+columnWidths.length+"\">");
		for (int i = 0; i < columnWidths.length; i++) {
			out.println("<column-width value=\""+columnWidths[i]+"\" />");
		}
		out.println("</column-widths>");
		if (weights != null) {
			out.println("<sash-form-weights length=\""+weights.length+"\">");
			for (int i = 0; i < weights.length; i++) {
				out.println("<weight value=\""+weights[i]+"\" />");
			}
			out.println("</sash-form-weights>");
		}
		// zoom is a primitive, so it is always written, for example value="1.5".
		out.println("<zoom value=\""+zoom+"\" />");
		if (visibleArea != null) {
			out.println("<visible-area x=\""+visibleArea.x+"\" y=\""+visibleArea.y+"\" width=\""+visibleArea.width+"\" height=\""+visibleArea.height+"\" />");
		}
		if (origin != null) {
			out.println("<origin x=\""+origin.x+"\" y=\""+origin.y+"\" />");
		}
		if (canvasSize != null) {
			out.println("<canvas-size x=\""+canvasSize.x+"\" y=\""+canvasSize.y+"\" width=\""+canvasSize.width+"\" height=\""+canvasSize.height+"\" />");
		}
	}

	/**
	 * Escapes the characters that are not allowed inside an XML attribute value.
	 */
	private static String escape(String s) {
		// null passes straight through. Each character is replaced on its own, so a&"b becomes
		// a&amp;&quot;b and an ampersand is never escaped twice.
		if (s == null) {
			return s;
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.application.ConfigObject#readConfig(org.w3c.dom.NodeList)
	 */
	public void readConfig(NodeList list) throws ConfigReadException {
		// Only direct Element nodes are examined and matched by name. Text nodes and unknown
		// element names are skipped, and a later element with the same name overwrites the value
		// from an earlier one.
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node instanceof Element) {
				Element element = (Element)node;
				if ("absolute-path".equals(element.getNodeName())) {
					absolutePath = element.getAttribute("path");
					if (absolutePath == null) {
						throw new ConfigReadException("the attribute \"path\" of the element \"absolute-path\" must be specified");
					}
				} else if ("column-widths".equals(element.getNodeName())) {
					String columnWidthsLengthStr = element.getAttribute("length");
					if (columnWidthsLengthStr == null) {
						throw new ConfigReadException("attribute \"length\" of the element \"column-widths\" must be specified");
					}
					int columnWidthsLength;
					try {
						columnWidthsLength = Integer.parseInt(columnWidthsLengthStr);
					} catch (NumberFormatException e) {
						throw new ConfigReadException("attribute \"length\" must be number");
					}
					// The array is sized from length and filled in document order. If fewer
					// children follow, the tail stays 0: length 3 with two column-width children
					// gives {w1, w2, 0}.
					columnWidths = new int[columnWidthsLength];

					NodeList columnWidthsList = element.getChildNodes();
					int k = 0;
					for (int j = 0; j < columnWidthsList.getLength(); j++) {
						Node columnWidth = columnWidthsList.item(j);
						// Text nodes between the children are ignored, but an element with any
						// other name aborts the whole read.
						if (columnWidth instanceof Element) {
							Element columnWidthElement = (Element)columnWidth;
							if (!"column-width".equals(columnWidthElement.getNodeName())) {
								throw new ConfigReadException("the child nodes of the element \"column-widths\" must be only \"column-width\"");
							}
							String valueStr = columnWidthElement.getAttribute("value");
							if (valueStr == null) {
								throw new ConfigReadException("the attribute \"value\" of the element \"column-width\" must be specified");
							}
							int value;
							try {
								value = Integer.parseInt(valueStr);
							} catch (NumberFormatException e) {
								throw new ConfigReadException("attribute \"value\" of the element \"column-width\" must be number");
							}
							columnWidths[k++] = value;
						}
					}
				} else if ("sash-form-weights".equals(element.getNodeName())) {
					String sashFormWeightsLengthStr = element.getAttribute("length");
					if (sashFormWeightsLengthStr == null) {
						throw new ConfigReadException("attribute \"length\" of the element \"sash-form-weights\" must be specified");
					}
					int sashFormWeightsLength;
					try {
						sashFormWeightsLength = Integer.parseInt(sashFormWeightsLengthStr);
					} catch (NumberFormatException e) {
						throw new ConfigReadException("attribute \"length\" of the element \"sash-form-weights\" must be a number");
					}
					// Sized and filled the same way as columnWidths. The value parsed here
					// replaces any weights that were set before.
					weights = new int[sashFormWeightsLength];
					
					NodeList sashFormWeightsList = element.getChildNodes();
					int k = 0;
					for (int j = 0; j < sashFormWeightsList.getLength(); j++) {
						Node weight = sashFormWeightsList.item(j);
						if (weight instanceof Element) {
							Element weightElement = (Element)weight;
							if (!"weight".equals(weightElement.getNodeName())) {
								throw new ConfigReadException("the child nodes of the element \"sash-form-weights\" must be only \"weight\"");
							}
							String valueStr = weightElement.getAttribute("value");
							if (valueStr == null) {
								throw new ConfigReadException("the attribute \"value\" of the element \"weight\" must be specified");
							}
							int value;
							try {
								value = Integer.parseInt(valueStr);
							} catch (NumberFormatException e) {
								throw new ConfigReadException("attribute \"value\" of the element \"weight\" must be number");
							}
							weights[k++] = value;
						}
					}
					
				} else if ("zoom".equals(element.getNodeName())) {
					// A value that fails to parse leaves zoom at whatever it held before.
					String valueStr = element.getAttribute("value");
					if (valueStr != null) {
						try {
							zoom = Float.parseFloat(valueStr);
						} catch (NumberFormatException e) {
							// ne obracamo paznju
						}
					}
				} else if ("visible-area".equals(element.getNodeName())) {
					// Attributes are looked up in the order x, y, width and height. visibleArea is
					// replaced only when every lookup returns non-null, while a value that fails
					// to parse just leaves that coordinate at 0.
					RectangleF r = new RectangleF(0,0,0,0);
					String valueStr = element.getAttribute("x");
					if (valueStr != null) {
						try {
							r.x = Float.parseFloat(valueStr);
						} catch (NumberFormatException e) {
							// ne obracamo paznju
						}
						valueStr = element.getAttribute("y");
						if (valueStr != null) {
							try {
								r.y = Float.parseFloat(valueStr);
							} catch (NumberFormatException e) {
								// ne obracamo paznju
							}
							valueStr = element.getAttribute("width");
							if (valueStr != null) {
								try {
									r.width = Float.parseFloat(valueStr);
								} catch (NumberFormatException e) {
									// ne obracamo paznju
								}
								valueStr = element.getAttribute("height");
								if (valueStr != null) {
									try {
										r.height = Float.parseFloat(valueStr);
									} catch (NumberFormatException e) {
										// ne obracamo paznju
									}
									visibleArea = r;
								}
							}
						}
					}
				} else if ("origin".equals(element.getNodeName())) {
					// origin is replaced only when both lookups return non-null. An unparsable
					// coordinate stays 0.
					Point p = new Point(0,0);
					String valueStr = element.getAttribute("x");
					if (valueStr != null) {
						try {
							p.x = Integer.parseInt(valueStr);
						} catch (NumberFormatException e) {
							// ne obracamo paznju
						}
						valueStr = element.getAttribute("y");
						if (valueStr != null) {
							try {
								p.y = Integer.parseInt(valueStr);
							} catch (NumberFormatException e) {
								// ne obracamo paznju
							}
							origin = p;
						}
					}
				} else if ("canvas-size".equals(element.getNodeName())) {
					// The same rules as for visible-area, here applied to canvasSize.
					RectangleF r = new RectangleF(0,0,0,0);
					String valueStr = element.getAttribute("x");
					if (valueStr != null) {
						try {
							r.x = Float.parseFloat(valueStr);
						} catch (NumberFormatException e) {
							// ne obracamo paznju
						}
						valueStr = element.getAttribute("y");
						if (valueStr != null) {
							try {
								r.y = Float.parseFloat(valueStr);
							} catch (NumberFormatException e) {
								// ne obracamo paznju
							}
							valueStr = element.getAttribute("width");
							if (valueStr != null) {
								try {
									r.width = Float.parseFloat(valueStr);
								} catch (NumberFormatException e) {
									// ne obracamo paznju
								}
								valueStr = element.getAttribute("height");
								if (valueStr != null) {
									try {
										r.height = Float.parseFloat(valueStr);
									} catch (NumberFormatException e) {
										// ne obracamo paznju
									}
									canvasSize = r;
								}
							}
						}
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see scg.ac.ni.pmf.newgraph.editor.ReparentablePartData#createPart(scg.ac.ni.pmf.newgraph.editor.ContainerPart, scg.ac.ni.pmf.newgraph.application.Application)
	 */
	public ReparentablePart createPart(ContainerPart parent, Application application) {
		// Returns null if the file cannot be opened or its weights are invalid. GraphRWException
		// and IOException are reported through ExceptionHandler, while InvalidWeightException
		// returns null without any message.
		try {
			Graph graph = application.getGraphIO().open(absolutePath);
			// The graph's weights are imported before the part is built from it.
			application.getWeightManager().importGraphWeights(graph);
			// parent must be a TabFolderPart; any other ContainerPart makes this cast throw
			// ClassCastException.
			GraphEditPart part = new GraphEditPart(graph, columnWidths, weights, zoom, visibleArea, origin, canvasSize, (TabFolderPart)parent, application);
			// The snapshot is taken once the part exists, so the graph's history starts from the
			// loaded state.
			graph.historySnapshot();
			graph.addGraphListener(application.getGraphEditor());
			return part;
		} catch(InvalidWeightException e) {

		} catch (GraphRWException e) {
			ExceptionHandler.handleException(e, "Can not open graph: "+e.getMessage());
		} catch (IOException e) {
			ExceptionHandler.handleException(e, "Can not open graph: "+e.getMessage());
		}
		return null;
	}

	/**
	 * Returns the stored array itself, so changes made through it alter what writeConfig emits.
	 */
	public int[] getWeights() {
		return weights;
	}

	public void setWeights(int[] weights) {
		this.weights = weights;
	}

}
