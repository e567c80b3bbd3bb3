/*
 * Operations shared by vertices and edges for deletion and selection.
 */
package scg.ac.ni.pmf.newgraph.graphdata;

public interface Element extends Selectable
{
    public void delete ( );
    public void select ( );
    public void deselect ( );
    public void setPrimarySelected ( );

    public boolean isSelected ( );
}
