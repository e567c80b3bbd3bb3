package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Set;

/**
 * Vertices are identified by id; equality also requires the same x and y, while ordering and
 * hashing use only id.
 */
public final class VertexData implements ElementData, Serializable, Cloneable , Comparable{
  int id;
  float x,y;
  String label;
  GraphData data;
  protected VertexData(int id, GraphData data){
    this.id = id;
    this.data = data;
  }
  public String toString(){
    return "scg.ac.ni.pmf.newgraph.graphdata.VertexData[ID = "+id+", X = "+x+", Y = "+y+"]";
  }
  /**
   * Metoda  koja poredi dva objekta<br/>
   *         pretpostavlja da su svi bitni podaci iste klase potrebno je<br/>
   *         je pozvati super.equals ako nisu(trenutno nije korisitna) <br/>
   * @param  obj     Objekt za poredjenje
   * @return         ako je prvi parametar != null  i jednaka klasa i svi podaci su isti vratiti true
   */
  public boolean equals(Object obj) {
    if (obj != null && obj.getClass().equals(getClass())){
      VertexData vd = (VertexData)obj;
      // Coordinates are compared with ==, so the same vertex after a move is no longer equal to
      // its old copy.
      if(vd.id == this.id && vd.x == this.x && vd.y == this.y)  {
        return true;
      }else {
        return false;
      }
    }else {
      return false;
    }
  }
  public int hashCode(){
    // Hash on id alone stays consistent with equals, since equal vertices always share an id.
    return this.id;
  }
  public Object clone() throws CloneNotSupportedException{
    // Shallow copy: the clone shares the same GraphData as the original.
    return super.clone();
  }
  /**
   * Orders by id ascending; null or a non-vertex always sorts as greater than this vertex.
   */
  public int compareTo(Object o){
    if(  (o != null) && (o instanceof VertexData)){
      VertexData v = (VertexData)o;
      if(v.id<this.id)
        return 1;
      else if (v.id>this.id)
        return -1;
      else
        return 0;
    }else{
      return -1;
    }
  }
  /**
   * Metod vraca index verteksa
   * @return int index verteksa
   */
  public int getID(){
    return this.id;
  }
  /**
   *returns the label, "" for an unlabelled vertex
   *@return String label
   */
  public String getLabel(){
    return label;
  }
  /**
   *returns x coordinate
   *@return float x coordinate
   */
  public float getX(){
    return x;
  }
  /**
   *returns y coordinate
   *@return float y coordinate
   */
  public float getY(){
    return y;
  }

  /**
   *returns true if this and v are adjanced else false
   *@param v the vertex with which is made comprasion
   *@return returns true if this and v are adjanced else false
   */
  public boolean isAdjanced(VertexData v){
    return data.isAdjanced(this,v);
  }

/**
 *returns true if vertas is incedent to edge e
 *@param e edge
 *@return returns true if vertas is incedent to edge e
 */
 public boolean isIncident(EdgeData e) {
    // Uses equals, so a vertex whose coordinates differ from the edge's stored endpoint does not
    // count as incident.
    if(this.equals(e.getVertexA()) || this.equals(e.getVertexB())){
      return true;
    }else{
      return false;
    }
  }
    /**
     * Selection state lives in GraphData and is looked up by id, not kept in the vertex.
     */
    public boolean isSelected(){
      return data.isSelected(id);
    }
  public boolean isPrimarySelected(){
    return data.isPrimarySelected(id);
  }
    public Enumeration getNeighbors(){
      return data.neighbors(id);
    }
    public Set getIncident(){
      return data.getIncident(id);
    }
    public int degree(){
      return data.degree(id);
    }

    public Set component(){
    return data.getComponent(this.id);
  }
}
