/*
 * Holds one edge as two vertex ids, a multiplicity and a reference to the owning GraphData, which
 * it asks for vertex lookups and selection state. Endpoints are unordered for equals, hashCode and
 * compareTo, so (2,5) and (5,2) name the same edge.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

import java.io.Serializable;

public final class EdgeData implements ElementData,Serializable, Cloneable, Comparable
{
    int idA;
    int idB;
    int multiplicity;
    GraphData data;

    EdgeData (int idA, int idB, int multiplicity,GraphData data)
    {
 	this.data=data;
 	this.idA=idA;
 	this.idB=idB;
 	this.multiplicity=multiplicity;
 	// A multiplicity of zero or below is stored as 1; both 0 and -3 become 1.
 	if ( multiplicity<=0 ) this.multiplicity=1;
    }

    public String toString ( )
    {
 	return new StringBuffer("scg.ac.ni.pmf.newgraph.graphdata.EdgeData[IDA = ")
 	    .append(this.idA)
 	    .append(", IDB = ")
 	    .append(this.idB)
 	    .append(", Multiplicity = ")
 	    .append(this.multiplicity)
 	    .append("]")
 	    .toString();
    }

    public boolean equals (Object obj)
    {
 	if ( obj!=null && obj.getClass( ).equals(this.getClass( )) )
 	{
 	    EdgeData ed=(EdgeData)obj;
 	    // Endpoints match in either order, and the multiplicities must also agree. For example,
 	    // (2,5) with multiplicity 1 equals (5,2) with multiplicity 1 but not (5,2) with
 	    // multiplicity 2.
 	    if ( (ed.idA==this.idA && ed.idB==this.idB) ||
 		 (ed.idA==this.idB && ed.idB==this.idA) )
 	    {
 		if ( this.multiplicity==ed.multiplicity ) return true;
 		else return false;
 	    }
 	    else return false;
 	}
 	else return false;
    }

    public int hashCode( )
    {
 	// XOR is symmetric, so swapped endpoints hash alike as equals requires; 2^5 and 5^2 are both
 	// 7.
 	return this.idA^this.idB;
    }

    protected Object clone( ) throws CloneNotSupportedException
    {
 	// super.clone already copies every field, including multiplicity and the GraphData reference,
 	// which the clone shares with this record.
 	EdgeData clone=(EdgeData)super.clone( );
 	clone.idA=this.idA;
 	clone.idB=this.idB;
 	return clone;
    }

    /**
     * Orders by the smaller endpoint id, then the larger, looking up both edges' vertices in this
     * record's GraphData. Multiplicity is not compared, so edges that equals treats as different
     * can still give 0. For example, (5,2) against (3,4) normalises to (2,5) and (3,4), and 2 < 3
     * gives -1. A null or non-EdgeData argument gives -1.
     */
    public int compareTo (Object o) {
 	if( o!=null && o instanceof EdgeData ) {
 	    EdgeData   e=(EdgeData)o;
 	    VertexData a=this.data.getVertex(this.idA);
 	    VertexData b=this.data.getVertex(this.idB);
 	    VertexData c=this.data.getVertex(e.getIDA( ));
 	    VertexData d=this.data.getVertex(e.getIDB( ));
 	    int ida,idb;
	    int idc,idd;
	    if( a.getID( ) < b.getID( ) ) {
		ida=a.getID( );
		idb=b.getID( );
	    }
	    else {
		ida=b.getID( );
		idb=a.getID( );
	    }
	    if( c.getID( ) < d.getID( ) ) {
		idc=c.getID( );
		idd=d.getID( );
	    }
	    else {
		idc=d.getID( );
		idd=c.getID( );
	    }
	    if( ida > idc ) return 1;
	    else if( idc > ida ) return -1;
	    else {
		if( idb > idd ) return 1;
		else if( idb < idd ) return -1;
		else return 0;
	    }
 	}
 	else return -1;
    }

    public int getIDA ( )
    {
 	return this.idA;
    }

    public int getIDB ( )
    {
 	return this.idB;
    }

    public int getMultiplicity ( )
    {
 	return this.multiplicity;
    }

    public boolean isIncident (int id)
    {
 	if ( this.idA==id || this.idB==id ) return true;
 	else return false;
    }

    public boolean isIncident (VertexData v)
    {
 	if ( this.idA==v.getID( ) || this.idB==v.getID( ) ) return true;
 	else return false;
    }

    public VertexData getVertexA ( )
    {
 	return this.data.getVertex(this.idA);
    }

    public VertexData getVertexB ( )
    {
 	return this.data.getVertex(this.idB);
    }

    /**
     * Selection is kept in GraphData and looked up there by the two endpoint ids.
     */
    public boolean isSelected ( )
    {
 	return this.data.isSelected(this.idA,this.idB);
    }

    public boolean isPrimarySelected ( )
    {
 	return this.data.isPrimarySelected(this.idA,this.idB);
    }
}
