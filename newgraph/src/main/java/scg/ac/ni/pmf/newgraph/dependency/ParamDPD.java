/*
 * Pairs a dependency with the graph string it applies to, and is both serializable and ordered, by
 * dependency name and then by graph. getName appends the parameter text for Parametrizable
 * dependencies, and ManageDPDDialog shows that name in its table.
 */
package scg.ac.ni.pmf.newgraph.dependency;

import java.io.Serializable;

import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;

public class ParamDPD implements Serializable, Comparable {
    private Dependency dpd;
    private String graph;

    public ParamDPD(Dependency dpd, String graph) {
        this.dpd = dpd;
        this.graph = graph;
    }

    public Dependency getDPD() {
        return dpd;
    }

    public void setDPD(Dependency dpd) {
        this.dpd = dpd;
    }

    public String toString() {
        return "scg.ac.ni.pmf.newgraph.dependency.ParamDPD[DPD = " + dpd + ", Graph = " + graph + "]";
    }

    public String getGraph() {
        return graph;
    }

    public void setGraph(String graph) {
        this.graph = graph;
    }

    /**
     * A Parametrizable dependency named D shows as "D [" plus its detailed parameter string plus
     * "]"; any other dependency shows just its name.
     */
    public String getName() {
        if (dpd instanceof Parametrizable) {
            return dpd.getName() + " [" + Parametrizator.getParamsAsDetailedString((Parametrizable) dpd) + "]";
        } else {
            return dpd.getName();
        }
    }

    /**
     * Objects of another class, or null, sort first. Equal name and graph compare as equal.
     */
    public int compareTo(Object o) {
        if (o == null || !o.getClass().equals(getClass())) {
            return -1;
        }
        ParamDPD pdpd = (ParamDPD) o;
        // Compares the plain dependency names rather than getName, so parameters play no part in
        // the order.
        int i = dpd.getName().compareTo(pdpd.getDPD().getName());
        if (i != 0) return i;
        i = graph.compareTo(pdpd.graph);
        if (i != 0) return i;
        return 0;
    }
}
