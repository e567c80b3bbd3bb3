/*
 * Reads and writes graphs as GraphML through the JDK DOM and transformer APIs. read first maps
 * each declared key id either to a built-in name (node x, y and label, edge multiplicity) or to a
 * new typed weight. It then creates all vertices and afterwards all edges, and passes whatever
 * data entries remain once the built-ins are taken out to addWeights. write does the reverse: it
 * declares the four built-in keys with fixed ids and one key per graph weight, then emits nodes
 * and edges with their data. Parse, number, id, label and edge errors all surface as
 * GraphRWException.
 */
package scg.ac.ni.pmf.newgraph.io;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import scg.ac.ni.pmf.newgraph.graphdata.DuplicateIDException;
import scg.ac.ni.pmf.newgraph.graphdata.DuplicateLabelException;
import scg.ac.ni.pmf.newgraph.graphdata.Edge;
import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightEdgeString;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexDouble;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexString;

/**
 * The built-in file type: GraphML with the vertex positions and labels, the edge multiplicities
 * and the vertex and edge weights as data keys.
 */
public class GraphMLFileType implements GraphFileType {

	private static final String NS = "http://graphml.graphdrawing.org/xmlns";

	public String getName() {
		return "GraphML";
	}

	public String getExtension() {
		return "graphml";
	}

	/**
	 * The extension is matched case-insensitively, so "Map.GraphML" is accepted; only the file
	 * name is looked at, not its directory.
	 */
	public boolean accepts(File f) {
		return f.getName().toLowerCase().endsWith("." + getExtension());
	}

	/**
	 * Reads the file into the graph; an empty file is an empty graph.
	 */
	public void read(File f, Graph g) throws GraphRWException, IOException {
		// Returns before parsing and leaves the graph untouched, instead of letting the parser
		// reject a file with no content.
		if (f.length() == 0) {
			return;
		}
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities and external DTDs are not loaded; a parser
			// that lacks one of these features throws ParserConfigurationException, which is
			// reported below as GraphRWException.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = factory.newDocumentBuilder().parse(f);
		} catch (ParserConfigurationException e) {
			throw new GraphRWException(e.getMessage());
		} catch (SAXException e) {
			throw new GraphRWException("malformed GraphML file: " + e.getMessage());
		}
		// key id -> Weight, or the name of a built-in key
		Map keys = new HashMap();
		// Keys are read before any node or edge because readData needs every key id resolved; a
		// repeated key id keeps its last declaration.
		NodeList list = document.getElementsByTagName("key");
		for (int i = 0; i < list.getLength(); i++) {
			Element key = (Element) list.item(i);
			// A key without for, attr.name or attr.type gets empty strings from getAttribute,
			// which createKey turns into an edge string weight.
			keys.put(key.getAttribute("id"), createKey(key.getAttribute("for"), key.getAttribute("attr.name"), key.getAttribute("attr.type")));
		}
		try {
			// All nodes are created before any edge, so an edge may appear in the file before the
			// nodes it joins.
			list = document.getElementsByTagName("node");
			for (int i = 0; i < list.getLength(); i++) {
				Element node = (Element) list.item(i);
				Map data = readData(node, keys);
				// A missing x or y becomes 0, and a node without a label passes null; after these
				// removals data holds only weights or built-in names that do not apply here.
				Vertex v = g.createVertex(Integer.parseInt(node.getAttribute("id")),
						Double.parseDouble(value(data, "x", "0")), Double.parseDouble(value(data, "y", "0")),
						(String) data.remove("label"));
				addWeights(g, v.getData(), null, data);
			}
			list = document.getElementsByTagName("edge");
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				Map data = readData(element, keys);
				// A missing multiplicity reads as 1.
				Edge e = g.createEdge(Integer.parseInt(element.getAttribute("source")),
						Integer.parseInt(element.getAttribute("target")), Integer.parseInt(value(data, "multiplicity", "1")));
				// A null result from createEdge becomes an error naming both ends, such as
				// "invalid edge 3-7".
				if (e == null) {
					throw new GraphRWException("invalid edge " + element.getAttribute("source") + "-" + element.getAttribute("target"));
				}
				addWeights(g, null, e.getData(), data);
			}
		} catch (NumberFormatException e) {
			// The number parsing in addWeights runs inside this try, so a bad weight value is
			// reported here too.
			throw new GraphRWException("invalid number in GraphML file: " + e.getMessage());
		} catch (DuplicateIDException e) {
			throw new GraphRWException("duplicate vertex id in GraphML file");
		} catch (DuplicateLabelException e) {
			throw new GraphRWException("duplicate vertex label in GraphML file");
		}
	}

	/**
	 * Gives the vertex, or else the edge, the weight values read from its data children.
	 */
	private static void addWeights(Graph g, VertexData v, EdgeData e, Map data) {
		// Built-in names left in data, such as an edge data entry whose key was declared for node
		// x, are Strings that match no branch and are ignored.
		for (Iterator iter = data.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object weight = entry.getKey();
			String value = (String) entry.getValue();
			// Vertex weight types use only v and edge weight types use only e; read passes one of
			// them as null.
			if (weight instanceof WeightVertexInt)
				g.addWeight(v, (WeightVertexInt) weight, Integer.parseInt(value));
			else if (weight instanceof WeightVertexDouble)
				g.addWeight(v, (WeightVertexDouble) weight, Double.parseDouble(value));
			else if (weight instanceof WeightVertexString)
				g.addWeight(v, (WeightVertexString) weight, value);
			else if (weight instanceof WeightEdgeInt)
				g.addWeight(e, (WeightEdgeInt) weight, Integer.parseInt(value));
			else if (weight instanceof WeightEdgeDouble)
				g.addWeight(e, (WeightEdgeDouble) weight, Double.parseDouble(value));
			else if (weight instanceof WeightEdgeString)
				g.addWeight(e, (WeightEdgeString) weight, value);
		}
	}

	/**
	 * Returns the name of a built-in key, or the weight that a key declares.
	 */
	private static Object createKey(String domain, String name, String type) {
		// Built-in names are matched on for and attr.name whatever attr.type says, so a node key
		// named y declared as int still yields the position.
		if ("node".equals(domain) && ("x".equals(name) || "y".equals(name) || "label".equals(name)))
			return name;
		if ("edge".equals(domain) && "multiplicity".equals(name))
			return name;
		// Only int and double give numeric weights; any other type, such as long or boolean,
		// becomes a string weight holding the raw text.
		if ("node".equals(domain)) {
			if ("int".equals(type)) return new WeightVertexInt(name);
			if ("double".equals(type)) return new WeightVertexDouble(name);
			return new WeightVertexString(name);
		}
		// Anything not declared for node, including for="all" or no for at all, becomes an edge
		// weight.
		if ("int".equals(type)) return new WeightEdgeInt(name);
		if ("double".equals(type)) return new WeightEdgeDouble(name);
		return new WeightEdgeString(name);
	}

	/**
	 * Maps the key (a name or a weight) of each data child of an element to its text.
	 */
	private static Map readData(Element element, Map keys) throws GraphRWException {
		// getElementsByTagName finds data elements at any depth below the element, not only direct
		// children.
		Map data = new HashMap();
		NodeList list = element.getElementsByTagName("data");
		for (int i = 0; i < list.getLength(); i++) {
			Element d = (Element) list.item(i);
			Object key = keys.get(d.getAttribute("key"));
			// An unknown key id fails the whole read rather than being skipped.
			if (key == null) {
				throw new GraphRWException("undeclared key \"" + d.getAttribute("key") + "\"");
			}
			// Two data children with the same key keep the later text.
			data.put(key, d.getTextContent());
		}
		return data;
	}

	/**
	 * Removes the entry while reading it, so built-in values never reach addWeights; returns def
	 * when the entry is absent.
	 */
	private static String value(Map data, String name, String def) {
		String value = (String) data.remove(name);
		return value == null ? def : value;
	}

	/**
	 * Writes the graph as GraphML.
	 */
	public void write(File f, GraphData g) throws GraphRWException, IOException {
		try {
			// The whole document is built in memory and the file is opened only by the transform
			// at the end.
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElementNS(NS, "graphml");
			document.appendChild(root);
			// Built-in key ids equal their attr.name, while weight ids below are "w" plus a
			// counter, so the two kinds never share an id.
			addKey(root, "x", "node", "x", "double");
			addKey(root, "y", "node", "y", "double");
			addKey(root, "label", "node", "label", "string");
			addKey(root, "multiplicity", "edge", "multiplicity", "int");
			// weight -> key id
			Map keys = new HashMap();
			for (Iterator i = g.getAllWeights().iterator(); i.hasNext();) {
				Weight weight = (Weight) i.next();
				// The id uses the map size before the put, giving w0, w1 and w2 to the first three
				// weights.
				String id = "w" + keys.size();
				keys.put(weight, id);
				// A weight that is none of the three vertex types is declared for edges, and one
				// that is neither an int nor a double type is declared as string, matching what
				// createKey reads back.
				String domain = (weight instanceof WeightVertexInt || weight instanceof WeightVertexDouble
						|| weight instanceof WeightVertexString) ? "node" : "edge";
				String type = (weight instanceof WeightVertexInt || weight instanceof WeightEdgeInt) ? "int"
						: (weight instanceof WeightVertexDouble || weight instanceof WeightEdgeDouble) ? "double" : "string";
				addKey(root, id, domain, weight.getName(), type);
			}
			Element graph = document.createElementNS(NS, "graph");
			// The graph is declared undirected; source and target still record which end is A and
			// which is B.
			graph.setAttribute("edgedefault", "undirected");
			root.appendChild(graph);
			for (Enumeration e = g.vertices(); e.hasMoreElements();) {
				VertexData v = (VertexData) e.nextElement();
				Element node = document.createElementNS(NS, "node");
				node.setAttribute("id", Integer.toString(v.getID()));
				// Positions are written with Float.toString and read back with Double.parseDouble,
				// so a value such as 12.5 comes back exactly.
				addData(node, "x", Float.toString(v.getX()));
				addData(node, "y", Float.toString(v.getY()));
				// A null or empty label writes no data element, and read then passes null, so an
				// empty label comes back as null.
				if (v.getLabel() != null && v.getLabel().length() > 0)
					addData(node, "label", v.getLabel());
				addWeights(node, g.getWeights(v), keys);
				graph.appendChild(node);
			}
			for (Enumeration e = g.edges(); e.hasMoreElements();) {
				EdgeData ed = (EdgeData) e.nextElement();
				Element edge = document.createElementNS(NS, "edge");
				edge.setAttribute("source", Integer.toString(ed.getIDA()));
				edge.setAttribute("target", Integer.toString(ed.getIDB()));
				// Multiplicity is written even when it is 1, although read would default a missing
				// one to 1.
				addData(edge, "multiplicity", Integer.toString(ed.getMultiplicity()));
				addWeights(edge, g.getWeights(ed), keys);
				graph.appendChild(edge);
			}
			// The transformer writes the DOM straight to the file, replacing its previous content.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(f));
		} catch (ParserConfigurationException e) {
			throw new GraphRWException(e.getMessage());
		} catch (TransformerException e) {
			throw new GraphRWException("can not write GraphML file: " + e.getMessage());
		}
	}

	private static void addKey(Element root, String id, String domain, String name, String type) {
		Element key = root.getOwnerDocument().createElementNS(NS, "key");
		key.setAttribute("id", id);
		key.setAttribute("for", domain);
		key.setAttribute("attr.name", name);
		key.setAttribute("attr.type", type);
		root.appendChild(key);
	}

	private static void addData(Element element, String key, String value) {
		Element data = element.getOwnerDocument().createElementNS(NS, "data");
		data.setAttribute("key", key);
		data.setTextContent(value);
		element.appendChild(data);
	}

	/**
	 * Each weight of the element becomes one data child keyed by the id that write chose for it;
	 * the value is written with toString and parsed back according to the declared type.
	 */
	private static void addWeights(Element element, Map weights, Map keys) {
		for (Iterator i = weights.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			addData(element, (String) keys.get(entry.getKey()), entry.getValue().toString());
		}
	}
}
