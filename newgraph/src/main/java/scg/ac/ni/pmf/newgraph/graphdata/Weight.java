/*
 * Gives a weight a name. Two weights are equal only when they have the same concrete class and
 * equal names, and hashCode follows the name to match.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.Serializable;

public abstract class Weight implements Serializable,Comparable {
  private String name;
  Weight(String name){
    this.name = name;
  }
  public String getName(){
    return name;
  }
  public boolean equals(Object o){
    if(o != null && o.getClass().equals(this.getClass())){
      final Weight w = (Weight)o;
      return w.name.equals(name);
    }
    return false;
  }
  public int hashCode(){
    return name.hashCode();
  }
  /**
   * Null or non-Weight arguments give -1. Weights of different subclasses are ordered by name
   * alone.
   */
  public int compareTo(Object o){
    if(o != null && o instanceof Weight){
      final Weight w = (Weight)o;
      return name.compareTo(w.getName());
    }else
      return -1;
  }
}
