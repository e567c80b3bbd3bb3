/*
 * Only its class differs from Weight, which matters in equals but not ordering.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public class WeightEdgeString extends Weight{
  public WeightEdgeString(String name){
    super(name);
  }
}
