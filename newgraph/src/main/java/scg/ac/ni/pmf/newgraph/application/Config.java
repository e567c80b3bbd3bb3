package scg.ac.ni.pmf.newgraph.application;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class is for storing configuration data.
 */
public class Config {
  /**
   * name of the XML configuration file
   */
  private static final String CONFIG_FILE = "config.xml";

  /**
   * name of the raw (binary) configuration file
   */
  private static final String RAW_FILE = "config.dat";
  
  /**
   * The configuration consists of string parameters, maps, Vectors, int arrays and ConfigObjects
   */
  private Map config = new HashMap();

  /**
   * Raw configuration data.
   * Raw configuration data does not have any humanly editable configuration file.
   * It will be written in a binary format.
   * All objects written into this preference must be Serializable.
   */
  private Map raw;

  /**
   * The plugin class loader, which also finds the application's classes.
   */
  private PluginClassLoader pcl;
  
  /**
   * read configuration from the configuration files
   * @param pcl class loader
   */
  Config(final PluginClassLoader pcl) {
    this.pcl=pcl;
    // An empty config.xml skips parsing and leaves the map empty; a missing one is created empty,
    // so later runs take the empty-file path.
    File file=new File(CONFIG_FILE);
    if (!file.exists()) {
      resetConfig(file);    	
    }
    else if (file.length()!=0){
      Element root=null;
      try {
        DocumentBuilderFactory documentBuilderFactory=DocumentBuilderFactory.newInstance();
        // no external entities or DTDs are resolved
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities",false);
        documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
        documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
	    DocumentBuilder documentBuilder=documentBuilderFactory.newDocumentBuilder();
	    Document document=documentBuilder.parse(file);
	    root=document.getDocumentElement();
	    // Any other root element is treated like a parse failure: the error is reported and the
	    // file is ensured to exist, and the config map keeps whatever entries were read before the
	    // failure.
	    if (!"config".equals(root.getNodeName())) {
	      throw new ConfigReadException("The config file must begin with the tag <config>");
	    }
	    // Parsing stops at the first ConfigReadException, so entries read before a bad element
	    // stay in the map and later ones are dropped.
	    readConfig(config,root.getChildNodes());	        
      }
      catch (ParserConfigurationException e) {
	    ExceptionHandler.handleException(e);
	    // resetConfig only creates the file if it is missing, so a malformed file is left on disk
	    // unchanged.
	    resetConfig(file);
	  }
	  catch (SAXException e) {
	    ExceptionHandler.handleException(e);
	    resetConfig(file);
	  }
	  catch (java.io.IOException e) {
	    ExceptionHandler.handleException(e);
	    resetConfig(file);
	 }
     catch (ConfigReadException e) {
		 ExceptionHandler.handleException(e);
		 resetConfig(file);
	}
  }		
    
  // The raw file is read independently of config.xml, so a broken XML file does not prevent the
  // raw data from loading.
  file=new File(RAW_FILE);
  if (!file.exists()){
	  try {
		// Creating an empty file here means the next start hits EOFException on read, which is
		// treated as "no raw data".
		file.createNewFile();
	} catch (IOException e) {
		ExceptionHandler.handleException(e);
	}   
  }
  
  else {
	  try {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
		  // Classes are resolved through the plugin class loader so that raw values whose classes
		  // come from plugins can be deserialized; Class.forName also resolves array classes.
		  protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
			  return Class.forName(desc.getName(), false, pcl);
		  }
	    };
		try {
			// Any failure here leaves raw null, and it is replaced by an empty map below, so
			// stored raw values are lost for this session.
			raw=(Map)in.readObject();
		} catch (ClassNotFoundException e) {
			ExceptionHandler.handleException(e);
		} catch (InvalidClassException e) {
			ExceptionHandler.handleException(e);
		} catch (ClassCastException e) {
			ExceptionHandler.handleException(e);
		} finally {
			in.close();
		}
	} catch (FileNotFoundException e) {
		ExceptionHandler.handleException(e);
	} catch (EOFException e) {
		// empty file
	} catch (IOException e) {
		ExceptionHandler.handleException(e);
	}
  }
  
  // Guarantees raw is never null after construction, so setParamRaw and getParamRaw need no null
  // check.
  if (raw==null) raw=new HashMap();
  }
  
  /**
   * read config from the NodeList to specified configuration map
   */
  private void readConfig(Map target,NodeList list) throws ConfigReadException {
  	for (int i=0;i<list.getLength();i++) {
  	  Node node=list.item(i);
  	  //A comment or something
      if (!(node instanceof Element)) continue;
  	  // Re-fetches the same node as above; the instanceof test below is always true after the
  	  // continue.
  	  Element child=(Element)list.item(i);
  	  if (child instanceof Element) {
  	  	if ("param".equals(child.getNodeName())) {
  	      //directly readed param
  	      String name=child.getAttribute("name");
  	      String value=child.getAttribute("value");
  	      // DOM getAttribute returns an empty string rather than null for a missing attribute, so
  	      // an absent name or value is stored under an empty key or as an empty value.
  	      if (name==null) {
  	      	throw new ConfigReadException("the attribute \"name\" of the tag <param> must be specified");
  	      }
  	      if (value==null) {
  	      	throw new ConfigReadException("the attribute \"value\" of the tag <param> must be specified");
  	      }
  	      target.put(name,value);
  	    }
  	  	else if ("vector".equals(child.getNodeName())) {
  	      //vector
  	  	  Map map=new TreeMap(new Comparator() {
  	  	    public int compare(Object a,Object b) {
  	  	      // the names are indices: the shorter one is smaller, so "2" sorts before "10"
  	  	      int d=((String)a).length()-((String)b).length();
  	  	      return d!=0 ? d : ((String)a).compareTo((String)b);
  	  	    }
  	  	  });
  	      String name=child.getAttribute("name");
  	      if (name==null) {
  	      	throw new ConfigReadException("the attribute \"name\" of the tag <vector> must be specified");
  	      }
  	      readConfig(map,child.getChildNodes());
  	      // Children of <vector> are read with their own names as keys, in the order of their
  	      // indices.
  	      target.put(name,new Vector(map.values()));
  	   	}
  	   	else if ("map".equals(child.getNodeName())) {
  	      //map
  	  	  Map map=new HashMap();
  	      String name=child.getAttribute("name");
  	      if (name==null) throw new ConfigReadException("the attribute \"name\" of the tag <map> must be specified");
  	   	  readConfig(map,child.getChildNodes());
  	   	  target.put(name,map);
  	   	}
  	   	else if ("config-object".equals(child.getNodeName())) {
  		  //configobject
  	      String name=child.getAttribute("name");
  	      if (name==null) {
  	      	throw new ConfigReadException("the attribute \"name\" of the tag <object> must be specified");
  	      }
  	      String className=child.getAttribute("class");
  	      if (className==null) {
  	      	throw new ConfigReadException("the attribute \"class\" of the tag <object> must be specified");
  	      }
  	      try {
  	      	// The class must have an accessible no-argument constructor; the object then fills
  	      	// itself from the element's children.
  	      	Object obj=Class.forName(className,true,pcl).newInstance();
  	      	if (!(obj instanceof ConfigObject)) {
  	      	  throw new ConfigReadException(new StringBuffer("the class \"").append(className).append("\" must implement the ").append("interface \"ConfigObject\"").toString());
  	      	}        	
     		ConfigObject co=(ConfigObject)obj;
            co.readConfig(child.getChildNodes());
            target.put(name,co);
  	      }
  	   	  catch (ClassNotFoundException e) {
  	      	throw new ConfigReadException(new StringBuffer("the class \"").append(className).append("\" could not be found").toString());
  	   	  }
  	      catch (InstantiationException e) {
  	      	throw new ConfigReadException(new StringBuffer("can not instantiate the class \"").append(className).append("\": ").append(e.toString()).toString());
  	   	  }
  	      catch (IllegalAccessException e) {
  	      	throw new ConfigReadException(new StringBuffer("can not instantiate the class \"").append(className).append("\": ").append(e.toString()).toString());
  	   	  }
  	   	}
  	   	else if ("int-array".equals(child.getNodeName())) {
  	   	  //int array
  	  	  Map map=new HashMap();
  	      String name=child.getAttribute("name");
  	      if (name==null) {
  	      	throw new ConfigReadException("the attribute \"name\" of the tag <int-array> must be specified");
  	      }
  	      String len=child.getAttribute("length");
  	      if (len==null) {
  	      	throw new ConfigReadException("the attribute \"length\" of the tag <int-array> must be specified");
  	      }
  	      int length = 0;
  	      try {
			length=Integer.parseInt(len);
		} catch (NumberFormatException e) {
			throw new ConfigReadException("the attribute \"length\" of the tag <int-array> must be number");
		}
  	      if (length<0) {
  	      	throw new ConfigReadException("the attribute \"length\" of the tag <int-array> must not be negative");
  	      }
  	      // Values beyond length are refused; fewer values leave the remaining slots 0. For
  	      // length="3" with two values, the result is {a, b, 0}.
  	      int[] array=new int[length]; 
  	      NodeList l=child.getChildNodes();
  	      int index=0;
  	   	  for (int j=0;j<l.getLength();j++) {
  	   	  	Node nd=l.item(j);
  	   	  	if (!(nd instanceof Element)) continue;
  	   	  	Element el=(Element)nd;
  	   	  	if (!("value".equals(el.getNodeName()))) continue;
  	   	  	String s=el.getAttribute("int");
  	   	  	if (s==null) continue;
  	   	  	if (index==length) {
  	   	  	  throw new ConfigReadException("the tag <int-array> has more values than its length");
  	   	  	}
  	      	try {
				// Non-numeric values are skipped without consuming an index, so later values shift
				// left.
				array[index++]=Integer.parseInt(s);
			} catch (NumberFormatException e) {
				continue;
			}
  	  	  }
  	   	  target.put(name,array);
  	   	}
  	  }
  	}
  }
  
  /**
   * Create the specified configuration file if it does not exist.
   */
  private void resetConfig(File file) {
  	try {
		file.createNewFile();
	} catch (IOException e) {
		ExceptionHandler.handleException(e);
	}
  }
  
  /**
   * Write configuration data to configuration file.
   */
  void writeConfig() {
  	// The file is truncated and rewritten entirely; entries of a type not handled by
  	// writeConfig(Map, ...) are silently dropped.
  	File file=new File(CONFIG_FILE);
  	try {
      file.createNewFile();        
      PrintWriter out=new PrintWriter(new FileWriter(file));
      out.println("<?xml version=\"1.0\"?>");
      out.println();
   	  out.println("<!-- The newGRAPH configuration file -->");
      out.println();
      out.println("<config>");
      out.println();
      writeConfig(config,out,1);
      out.println();
      out.println("</config>");
      out.println();
      out.close();
	} catch (IOException e) {
		ExceptionHandler.handleException(e, "Error writing configuration file");
	}
	
	// The raw map is written as one object; every value must be Serializable, otherwise
	// writeObject throws, the stream is closed and the file is left partly written.
	file = new File(RAW_FILE);
	if (!file.exists())
		try {
			file.createNewFile();
		} catch (IOException e) {
			ExceptionHandler.handleException(e);
		}
	try {
		ObjectOutputStream out = new ObjectOutputStream(
				new FileOutputStream(file));
		try {
			out.writeObject(raw);
		} finally {
			out.close();
		}
	} catch (FileNotFoundException e) {
		ExceptionHandler.handleException(e);
	} catch (IOException e) {
		ExceptionHandler.handleException(e);
	}
  }
 
  /**
   * write configuration data from specified map
   * @param params map
   * @param out destination stream
   * @param shift indentation level
   */
  private void writeConfig(Map params,PrintWriter out,int shift) {
  	Iterator iter=params.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry=(Map.Entry)iter.next();
      if (entry.getValue() instanceof String) {
      	indent(shift,out);
      	// Keys and values pass through escape so that quotes, angle brackets and ampersands
      	// survive as XML attributes.
      	out.println(new StringBuffer("<param name=\"").append(escape(entry.getKey())).append("\" value=\"").append(escape(entry.getValue())).append("\" />").toString());  
      }
      else if (entry.getValue() instanceof Vector) {
      	Vector vector=(Vector)entry.getValue();
      	// Vector elements are written under keys 0..n-1, and readConfig restores the order by
      	// sorting these names.
      	Map map=new TreeMap();
      	for (int i=0;i<vector.size();i++) {
      	  map.put(new Integer(i),vector.get(i));
      	}
      	out.println();
      	indent(shift,out);
      	out.println(new StringBuffer("<vector name=\"").append(escape(entry.getKey())).append("\">").toString());
      	writeConfig(map,out,shift+1);
      	indent(shift,out);
      	out.println("</vector>");
      	out.println();
      }
      else if (entry.getValue() instanceof Map) {
      	Map map=(Map)entry.getValue();
    	out.println();
    	indent(shift,out);
    	out.println(new StringBuffer("<map name=\"").append(escape(entry.getKey())).append("\">").toString());
      	writeConfig(map,out,shift+1);
      	indent(shift,out);
      	out.println("</map>");
      	out.println();
      }
      else if (entry.getValue() instanceof ConfigObject) {
      	ConfigObject co=(ConfigObject)entry.getValue();
      	indent(shift,out);
      	// The class name is written so the reader can instantiate the object reflectively by that
      	// name.
      	out.println(new StringBuffer("<config-object name=\"").append(escape(entry.getKey())).append("\" class=\"").append(co.getClass().getName()).append("\">").toString());
      	// The ConfigObject writes its own child elements with no indentation; it must emit XML
      	// that its readConfig can parse back.
      	co.writeConfig(out);
      	out.println("</config-object>");
      }
      else if (entry.getValue() instanceof int[]) {
      	int array[]=(int[])entry.getValue();
      	indent(shift,out);
      	out.println(new StringBuffer("<int-array name=\"").append(escape(entry.getKey())).append("\" length=\"").append(array.length).append("\">").toString());
      	for (int i=0;i<array.length;i++) {
      	  indent(shift,out);
      	  out.println(new StringBuffer("<value int=\"").append(array[i]).append("\" />").toString());
      	}
      	indent(shift,out);
      	out.println("</int-array>");
      }
    }
  }

  /**
   * escape characters which are not allowed in XML attribute values
   */
  public static String escape(Object value) {
    // The ampersand is replaced first; otherwise the entities produced by the later replacements
    // would be escaped again.
    String s=String.valueOf(value);
    return s.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
  }

  /**
   * Indent by the specified number of levels (two spaces each)
   * @param shift number of levels
   * @param out stream to be indented
   */
  private void indent(int shift,PrintWriter out) {
    for (int i=0;i<shift;i++) out.print("  ");
  }

  /*-----------------------------------------------------------------*/   
  /*------------------------Access to config-------------------------*/
  /*-----------------------------------------------------------------*/  
  /**
   * get string config parameter value
   * @return string value
   */
  public String getParam(String name) {
    // Each getter returns null when the name is absent or holds a value of a different type.
    Object value=config.get(name);
    if (value instanceof String) {
   	  return (String)value;
    }
    return null;
  }
  
  /**
   * get Vector config paramater value
   */
  public Vector getParamVector(String name) {
    Object value=config.get(name);
    if (value instanceof Vector) {
      return (Vector)value;
    }
    return null;
  }
  
  /**
   * get Map config parameter value
   */
  public Map getParamMap(String name) {
  	Object value=config.get(name);
  	if (value instanceof Map) {
  	  return (Map)value;
  	}
  	return null;
  }
  
  /**
   * get ConfigObject config parameter value
   */
  public ConfigObject getParamObject(String name) {
    Object value=config.get(name);
    if (value instanceof ConfigObject) {
  	  return (ConfigObject)value;
    }
    return null;
  }
  
  /**
   * get int[] config parameter value
   * @param name parameter name
   * @return int[] config parameter value
   */
  public int[] getParamIntArray(String name) {
    Object value=config.get(name);
    if (value instanceof int[]) {
  	  return (int[])value;
    }
    return null;
  }
  
  /**
   * set config parameter string value
   * @param name parameter name
   * @param value string parameter value
   */
  public void setParam(String name,String value) {
    config.put(name,value);
  }
  
  /**
   * set config parameter Vector value
   * @param name parameter name
   * @param value Vector parameter value
   */
  public void setParam(String name,Vector value) {
  	config.put(name,value);
  }
  
  /**
   * set config parameter Map value
   * @param name parameter name
   * @param value Map parameter value
   */
  public void setParam(String name,Map value) {
  	config.put(name,value);
  }
  
  /**
   * set config parameter int[] value
   * @param name parameter name
   * @param value int[] parameter value
   */
  public void setParam(String name,int value[]) {
  	config.put(name,value);
  }
  
  /**
   * set config parameter ConfigObject value
   * @param name parameter name
   * @param value ConfigObject parameter value
   */
  public void setParam(String name,ConfigObject value) {
    config.put(name,value);
  }
  
  /**
   * set raw parameter value
   * @param name parameter name
   * @param value Object parameter value
   */
  public void setParamRaw(String name, Serializable value) {
	// Raw values are only persisted when writeConfig runs.
	raw.put(name, value);  
  }
  
  /**
   * get raw config parameter value
   * @return raw parameter value
   */
  public Object getParamRaw(String name) {
	return raw.get(name);  
  }

}
