/*
 * Wraps a VertexData record as a graph element. Id, coordinates and label are read from the
 * record. Neighbours, incident edges, component, moves, deletion and selection are requested from
 * the GraphData the record refers to, using the vertex id. Package-private setters write the
 * record's fields directly.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Set;

public class Vertex implements Element,Cloneable,Serializable
{
     VertexData data;

     Vertex (int id,GraphData graphData)
     {
  	this.data=new VertexData(id,graphData);
     }

     public String toString ( )
     {
  	return new StringBuffer("scg.ac.ni.pmf.newgraph.graphdata.Vertex[Data = ")
  	    .append(data)
  	    .append("]")
  	    .toString();
     }

     /**
      * Requires exactly the same class, then lets VertexData equality decide.
      */
     public boolean equals (Object obj)
     {
  	if ( obj!=null && obj.getClass( ).equals(this.getClass( )) )
  	{
  	    Vertex v=(Vertex)obj;
  	    return this.data.equals(v.data);
  	}
  	else return false;
     }

     public int hashCode ( )
     {
  	// Falls back to the identity hash only when no record is attached.
  	if ( this.data!=null ) return this.data.hashCode( );
  	else return super.hashCode( );
     }

     /**
      * The clone gets its own record from VertexData.clone instead of sharing this vertex's
      * VertexData.
      */
     protected Object clone ( ) throws CloneNotSupportedException
     {
  	Vertex clone=(Vertex)super.clone( );
  	clone.data=(VertexData)this.data.clone( );
  	return clone;
     }

     public int getID ( )
     {
  	return this.data.getID( );
     }

     public float getX ( )
     {
  	return this.data.getX( );
     }

     public float getY ( )
     {
  	return this.data.getY( );
     }

     public String getLabel ( )
     {
  	return this.data.getLabel( );
     }

     /**
      * Assigns the label field of the record directly, bypassing GraphData; a null label is stored
      * as given.
      */
     void setLabel (String label)
     {
  	this.data.label=label;
     }

     public VertexData getData ( )
     {
  	return this.data;
     }

     public boolean isAdjanced (Vertex v)
     {
  	return this.data.data.isAdjanced(this,v);
     }

     public boolean isIncident (Edge e)
     {
  	// Compares this vertex with the endpoints fetched from the edge's graph using Vertex.equals,
  	// rather than comparing ids.
  	if ( this.equals(e.getVertexA( )) || this.equals(e.getVertexB( )) ) return true;
  	return false;
     }

     public boolean isSelected ( )
     {
  	return this.data.isSelected( );
     }

     public boolean isPrimarySelected ( )
     {
  	return this.data.isPrimarySelected( );
     }

     public Enumeration getNeighbors ( )
     {
  	// Neighbours, incident edges and the component are computed by the owning GraphData from this
  	// vertex's id on each call.
  	return this.data.data.neighborsO(this.data.id);
     }

     public Set getIncident ( )
     {
  	return this.data.data.getIncidentO(this.data.id);
     }

     /**
      * Sets the coordinate field directly, whereas moveTo and moveFor ask GraphData to move the
      * vertex by id.
      */
     void setX (float x)
     {
  	this.data.x=x;
     }

     void setY (float y)
     {
  	this.data.y=y;
     }

     public void delete ( )
     {
  	this.data.data.deleteVertex(this);
     }

     public void select ( )
     {
  	this.data.data.addToSelection(this);
     }

     public void deselect ( )
     {
  	this.data.data.removeFromSelection(this);
     }

     public void setPrimarySelected ( )
     {
  	this.data.data.setPrimarySelectedVertex(this);
     }

     public void moveTo (float x, float y)
     {
  	this.data.data.moveVertex(this.data.id,x,y);
     }

     public void moveFor (float dx, float dy)
     {
  	this.data.data.moveVertexFor(this.data.id,dx,dy);
     }

     /**
      * Asks the record, unlike the neighbour and component queries, which go straight to
      * GraphData.
      */
     public int degree ( )
     {
  	return this.data.degree( );
     }

     public Set component ( )
     {
  	return this.data.data.getComponentO(this.data.id);
     }
}
