/*
 * Holds the vertices and edges of a copied selection as one serializable object, which CopyAction
 * places on the clipboard.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.Serializable;
import java.util.Collection;

public class ClipboardObject implements Serializable {
    private Collection vertices;
    private Collection edges;

    /**
     * Equal only to an object of exactly this class whose vertex and edge collections are both
     * equal; both collections must already be set.
     */
    public boolean equals(Object obj) {
        if (obj == null || !obj.getClass().equals(getClass())) return false;
        ClipboardObject co = (ClipboardObject) obj;
        if (co.vertices.equals(vertices) && co.edges.equals(edges)) return true;
        return false;
    }

    public Collection getEdges() {
        return edges;
    }

    public Collection getVertices() {
        return vertices;
    }

    public void setEdges(Collection edges) {
        this.edges = edges;
    }

    public void setVertices(Collection vertices) {
        this.vertices = vertices;
    }
}
