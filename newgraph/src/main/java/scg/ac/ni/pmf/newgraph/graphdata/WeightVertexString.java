/*
 * Only its class differs from Weight, which matters in equals but not ordering.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public class WeightVertexString extends Weight{

  public WeightVertexString( String name){
    super(name);
  }
}
