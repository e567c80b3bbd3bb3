package scg.ac.ni.pmf.newgraph.application;

import java.io.PrintWriter;

import org.w3c.dom.NodeList;

/**
 * Classes which store information in the configuration files must implement ConfigObject
 */
public interface ConfigObject {
  
  /**
   * write configuration to the file
   * @param out destination stream
   */
  public void writeConfig(PrintWriter out);
  
  /**
   * read configuration
   * @param list list of nodes
   */
  public void readConfig(NodeList list) throws ConfigReadException;

}
