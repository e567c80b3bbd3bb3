/*
 * Configuration record for one weight definition: a name plus byte codes for its kind (vertex 1,
 * edge 2) and its value type (int 1, double 2, string 3). writeConfig writes it as one
 * self-closing weight XML element. readConfig restores it from the first weight element in a node
 * list and checks each attribute. Equality and hashing use only the name, so two configs with the
 * same name but different codes count as equal in sets and maps.
 */
package scg.ac.ni.pmf.newgraph.weight;

import java.io.PrintWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import scg.ac.ni.pmf.newgraph.application.Config;
import scg.ac.ni.pmf.newgraph.application.ConfigObject;
import scg.ac.ni.pmf.newgraph.application.ConfigReadException;

public class WeightConfig implements ConfigObject {
	
	private String name;
	private byte value;
	
	public WeightConfig() {
	}
	
	/**
	 * Rejects kind codes outside 1..2 and value codes other than 1, 2 or 3.
	 */
	public WeightConfig(String name,byte type,byte value) {
		this.name = name;
		this.type = type;
		this.value = value;
		
		if (type < TYPE_VERTEX || type > TYPE_EDGE){
			throw new IllegalArgumentException("Invalid type");
		}
		
		if (value != WeightConfig.VALUE_INT && value != WeightConfig.VALUE_DOUBLE && value != WeightConfig.VALUE_STRING){
			throw new IllegalArgumentException("Invalid value");
		}
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public static byte VALUE_INT = 1;
	public static byte VALUE_DOUBLE = 2;
	public static byte VALUE_STRING = 3;
	
	public byte getValue() {
		return value;
	}
	
	public void setValue(byte value) {
		this.value = value;
		
		if (value != WeightConfig.VALUE_INT && value != WeightConfig.VALUE_DOUBLE && value != WeightConfig.VALUE_STRING){
			throw new IllegalArgumentException("Invalid value");
		}
	}
	
	public static byte TYPE_VERTEX = 1;
	public static byte TYPE_EDGE = 2;
	
	private byte type;
	
	public byte getType() {
		return type;
	}
	
	public void setType(byte type) {
		this.type = type;
		
		if (type != WeightConfig.TYPE_VERTEX && type != WeightConfig.TYPE_EDGE){
			throw new IllegalArgumentException("Invalid type");
		}
	}
	
	/**
	 * Comparing getClass rather than using instanceof means a subclass instance never equals a
	 * plain WeightConfig.
	 */
	public boolean equals(Object o) {
		if (o == null || ! o.getClass().equals(getClass())){
			return false;
		}
		
		WeightConfig l = (WeightConfig)o;
		return name.equals(l.name);
	}
	
	public int hashCode() {
		return name.hashCode();
	}
	
	/**
	 * Example: name a, type 1, value 3 is written as <weight name="a" type="1" value="3" />. The
	 * name goes through Config.escape, while the byte codes are printed as decimal numbers.
	 */
	public void writeConfig(PrintWriter out) {
		out.println(new StringBuffer("<weight name=\"").append(Config.escape(name)).append("\" type=\"").append(type).
				append("\" value=\"").append(value).append("\" />").toString());
	}
	
	/**
	 * Scans the list in order and uses only the first Element named weight, skipping text nodes
	 * and other elements. Byte.parseByte handles each code, so type "3" parses but fails the range
	 * check, while "x" fails to parse; both cases end in a ConfigReadException.
	 */
	public void readConfig(NodeList list) throws ConfigReadException {
		for (int i = 0;i < list.getLength();i++){
			Node node = list.item(i);
			if (node instanceof Element){
				Element element = (Element)node;
				if ("weight".equals(element.getNodeName())){
					name = element.getAttribute("name");
					if (name == null){
						throw new ConfigReadException("attribute \"name\" of the element \"weight\" must be specified");
					}
					
					String typeStr = element.getAttribute("type");
					if (typeStr == null){
						throw new ConfigReadException("attribute \"type\" of the element \"weight\" must be specified");
					}
					
					try {
						type = Byte.parseByte(typeStr);
					} catch (NumberFormatException e){
						throw new ConfigReadException("attribute \"type\" must be a byte");
					}
					
					if (type < TYPE_VERTEX || type > TYPE_EDGE){
						throw new ConfigReadException("attribute \"type\" invalid");
					}
					
					String valueStr = element.getAttribute("value");
					if (valueStr == null){
						throw new ConfigReadException("attribute \"value\" of the element \"weight\" must be specified");
					}
					
					try {
						value = Byte.parseByte(valueStr);
					} catch (NumberFormatException e){
						throw new ConfigReadException("attribute \"value\" must be a byte");
					}
					
					if (value < VALUE_INT || value > VALUE_STRING){
						throw new ConfigReadException("attribute \"value\" invalid");
					}
					// Returning here means any later weight elements in the same list are ignored.
					return;
				}
			}
		}
		
		// Reached only when the list held no weight element at all.
		throw new ConfigReadException("element \"weight\" must be specified");
	}
	
}
