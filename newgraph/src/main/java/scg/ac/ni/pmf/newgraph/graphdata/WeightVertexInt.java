/*
 * Adds nothing but its own class, which keeps it unequal to other subclasses.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public class WeightVertexInt extends Weight{

  public WeightVertexInt(String name){
    super(name);
  }
}
