/*
 * Adds nothing but its own class, which keeps it unequal to other subclasses.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public class WeightEdgeInt extends Weight{
  public WeightEdgeInt(String name){
    super(name);
  }
}
