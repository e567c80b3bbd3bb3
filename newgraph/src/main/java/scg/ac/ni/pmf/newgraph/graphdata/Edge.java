/*
 * Wraps an EdgeData record as an element of a graph. Read accessors forward to the record.
 * Deletion, multiplicity changes and selection go to the GraphData that the record refers to.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.Serializable;

public class Edge implements Element, Cloneable,Serializable
{
    EdgeData data;

    Edge (int idA, int idB, int multiplicity,GraphData graphData)
    {
 	this.data=new EdgeData(idA,idB,multiplicity,graphData);
    }

    @Override
	public String toString ( )
    {
 	return new StringBuffer("scg.ac.ni.pmf.newgraph.graphdata.Edge[Data = ")
 	    .append(data)
 	    .append("]")
 	    .toString();
    }

    /**
     * Requires exactly the same class, then defers to EdgeData, so the same endpoints in either
     * order with equal multiplicity compare equal.
     */
    @Override
	public boolean equals (Object obj)
    {
 	if ( obj!=null && obj.getClass( ).equals(this.getClass( )) )
 	{
 	    Edge e=(Edge)obj;
 	    return this.data.equals(e.data);
 	}
 	else
 	    return false;
    }

    /**
     * Falls back to the identity hash only when no record is attached; otherwise the hash matches
     * the one EdgeData gives for swapped endpoints.
     */
    @Override
	public int hashCode( )
    {
 	if ( this.data!=null ) return this.data.hashCode( );
 	else return super.hashCode( );
    }

    /**
     * The clone gets its own EdgeData copy, but that copy still refers to the same GraphData as
     * this edge.
     */
    @Override
	protected Object clone( ) throws CloneNotSupportedException
    {
 	Edge clone=(Edge)super.clone( );
 	clone.data=(EdgeData)data.clone( );
 	return clone;
    }

    public EdgeData getData ( )
    {
 	return this.data;
    }

    public int getIDA ( )
    {
 	return this.data.getIDA( );
    }

    public int getIDB ( )
    {
 	return this.data.getIDB( );
    }

    public int getMultiplicity ( )
    {
 	return this.data.getMultiplicity( );
    }

    public boolean isIncident (int id)
    {
 	return this.data.isIncident(id);
    }

    public boolean isIncident (Vertex v)
    {
 	return this.data.isIncident(v.getID( ));
    }

    /**
     * Looks the endpoint up by id in the owning GraphData on every call instead of keeping a
     * Vertex reference.
     */
    public Vertex getVertexA ( )
    {
 	return this.data.data.getVertexO(this.data.idA);
    }

    public Vertex getVertexB ( )
    {
 	return this.data.data.getVertexO(this.data.idB);
    }

    public void delete ( )
    {
 	this.data.data.deleteEdge(this);
    }

    /**
     * Does not write data.multiplicity here; the owning graph locates the edge by its two endpoint
     * ids and applies the change.
     */
    public void setMultiplicity (int multiplicity)
    {
 	this.data.data.setEdgeMultiplicity(this.data.idA,this.data.idB,multiplicity);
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
 	this.data.data.setPrimarySelectedEdge(this);
    }

    public boolean isSelected ( )
    {
 	return this.data.isSelected( );
    }

    public boolean isPrimarySelected ( )
    {
 	return this.data.isPrimarySelected( );
    }
}
