/*
 * Checked exception reporting, by message, a rejected edited parameter value.
 */
package scg.ac.ni.pmf.newgraph.param;

public class InvalidValueException extends Exception {
  
  public InvalidValueException(String message){
    super(message);
  }
  
}
