/*
 * Adds only a distinct class, so equals tells it from same-named weights.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public class WeightEdgeDouble extends Weight{

  public WeightEdgeDouble(String name){
    super(name);
  }
}
