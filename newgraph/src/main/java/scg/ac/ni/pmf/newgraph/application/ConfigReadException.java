/*
 * Checked exception whose message describes invalid configuration file content.
 */
package scg.ac.ni.pmf.newgraph.application;

public class ConfigReadException extends Exception {
  
  public ConfigReadException(String message) {
    super(message);
  }

}
