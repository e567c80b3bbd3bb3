/*
 * Adds only a distinct class, so equals tells it from same-named weights.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public class WeightVertexDouble extends Weight{

  public WeightVertexDouble(String name){
    super(name);
  }
}
