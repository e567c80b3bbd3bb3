package scg.ac.ni.pmf.newgraph.dependency;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.EditorListener;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;
import scg.ac.ni.pmf.newgraph.weight.WeightListener;

/**
 * Manages the dependencies between graphs. Listens to weight, editor and graph events
 * and keeps the configured dependencies up to date, regenerating dependent graphs when needed.
 */
public class DPDManager implements WeightListener,EditorListener,GraphListener {
    private Application application;
    
    /** all dependencies from the plugin class loader */
    private Vector allDPD;
    /** configured dependencies (ParamDPDs) */
    private Vector dpds;
    
    /**
     * Instantiates all dependency classes from the plugin class loader, sorted by name,
     * and reads the configured dependencies from the config, or starts with none.
     * @param application 
     */
    public DPDManager(Application application) {
        this.application = application;
        
        // A TreeMap sorts dependencies by name; two with the same name keep only the last one
        // instantiated.
        Map m = new TreeMap();
        Iterator i = application.getPluginClassLoader().getDPDClasses().iterator();
        while(i.hasNext()) {
            Class c = (Class)i.next();
            try {
                Dependency dpd = (Dependency)c.newInstance();
                m.put(dpd.getName(),dpd);
            } catch (InstantiationException e) {
                ExceptionHandler.handleException(e);
            } catch (IllegalAccessException e) {
                ExceptionHandler.handleException(e);
            }
        }
        allDPD = new Vector(m.values());
        // The configured list is shared with the config object and written back by writeConfig.
        dpds = (Vector)application.getConfig().getParamRaw("dpd-manager-dpds");
        if (dpds == null)
            dpds = new Vector();
    }
    
    /**
     * Registers this manager as editor and graph listener.
     */
    public void init() {
        application.getGraphEditor().addEditorListener(this);
        application.getGraphEditor().addGraphListener(this);
    }
    
    /**
     * Stores the configured dependencies in the config.
     */
    public void writeConfig() {
        application.getConfig().setParamRaw("dpd-manager-dpds",dpds);
    }
    
    /**
     * Returns all available dependencies.
     *
     * @return the dependencies
     */
    public Vector getAllDPD() {
        return allDPD;
    }
    
    /**
     * Returns the configured dependency at the given index.
     * @param order 
     * @return ParamDPD
     */
    public ParamDPD getDPD(int order) {
        return (ParamDPD)dpds.elementAt(order);
    }
    
    /**
     * Deletes the configured dependency at the given index.
     * @param order
     */
    public void deleteDPD(int order) {
        dpds.remove(order);
    }
    
    /**
     * Creates a new configured dependency (ParamDPD) of the given type for the given graph and executes it.
     * @param dpd 
     * @param graph 
     */
    public void createDPD(Dependency dpd, String graph) {
        try {
            Dependency newDPD = null;
            // A new instance is made so each configured dependency has its own parameters, not the
            // shared prototype from allDPD.
            newDPD = (Dependency)dpd.getClass().newInstance();
            // A cancelled parametrization adds nothing.
            if (newDPD instanceof Parametrizable) 
	            if (!application.getParametrizator().parametrize((Parametrizable)newDPD))
	                return;
	         ParamDPD pdpd = new ParamDPD(newDPD,graph);
	         dpds.add(pdpd);
	         // Keeps the configured list ordered, which requires ParamDPD to be comparable;
	         // indexes used by getDPD and deleteDPD refer to this order.
	         Collections.sort(dpds);
	         execute(pdpd);
        }catch(InstantiationException e) {
            ExceptionHandler.handleException(e);
        }catch(IllegalAccessException e) {
            ExceptionHandler.handleException(e);
        }
    }
    
    /**
     * Returns the configured dependencies.
     * @return the configured dependencies
     */
    public Vector getDPDs() {
        return dpds;
    }
    
    /**
     * Retrieves the data of the graphs that are not dependent.
     * @return the data of the graphs that are not dependent
     */
    public Vector getIndependentGraphs() {
        Vector v = new Vector();
        Iterator i = application.getGraphEditor().getAllGraphs().iterator();
        while(i.hasNext()) {
            Graph graph = (Graph)i.next();
            boolean contains = false;
            Iterator j = dpds.iterator();
            while(j.hasNext()) {
               ParamDPD pdpd = (ParamDPD)j.next();
               // A graph that is already the target of a dependency is excluded, so one graph is
               // regenerated by at most one dependency chosen in the dialog.
               if (pdpd.getGraph().equals(graph.getAbsolutePath())) {
                   contains = true;
                   break;
               }
            }
            if (!contains)
                v.add(graph.getData());
        }
        return v;
    }
    
    public void weightRemoved(Weight weight) {
        StringBuffer s = new StringBuffer();
        Vector v = new Vector();
        Iterator j = dpds.iterator();
        while(j.hasNext()) {
            ParamDPD pdpd = (ParamDPD)j.next();
            Dependency dpd = pdpd.getDPD();
            if (dpd instanceof Parametrizable) {
                String name = pdpd.getName();
                Parametrizator.deleteWeight((Parametrizable)dpd,weight);
                if (!Parametrizator.validParametrization((Parametrizable)dpd)) {
                    v.add(pdpd);
                    // The length is never negative, so every name is preceded by a newline.
                    if (s.length() >= 0)
                        s.append("\n");
                    s.append(name);
                }
            }
        }
        // Invalid entries are collected first and removed afterwards, since removing while
        // iterating dpds would break the iterator.
        Iterator j1 = v.iterator();
        while(j1.hasNext())
            dpds.remove(j1.next());
        if (s.length() > 0)
            (new MessageDialog(application.getShell(),"dependencies Removed",null,
                    "The following dependencies were removed because\nthey depended on the removed weights:" + s.toString(),
                    MessageDialog.WARNING,new String[]{"OK"},0)).open();        
    }
    
    public void graphClosed(String absolutePath) {
        StringBuffer s = new StringBuffer();
        Vector v = new Vector();
        Iterator j = dpds.iterator();
        while(j.hasNext()) {
            ParamDPD pdpd = (ParamDPD)j.next();
            Dependency dpd = pdpd.getDPD();
            boolean added = false;
            if (dpd instanceof Parametrizable) {
                String name = pdpd.getName();
                Parametrizator.closeGraph((Parametrizable)dpd,absolutePath);
                if (!Parametrizator.validParametrization((Parametrizable)dpd)) {
                    v.add(pdpd);
                    if (s.length() >= 0)
                        s.append("\n");
                    s.append(name);
                    added = true;
                }
            }
            // The added flag keeps a dependency that is both invalid and targeting the closed
            // graph from being listed twice.
            if (pdpd.getGraph().equals(absolutePath) && !added) {
                v.add(pdpd);
                if (s.length() >= 0)
                    s.append("\n");
                s.append(pdpd.getName());
            }
        }
        Iterator j1 = v.iterator();
        while(j1.hasNext())
            dpds.remove(j1.next());
        if (s.length() > 0)
            (new MessageDialog(application.getShell(),"dependencies Removed",null,
                    "The following dependencies were removed because\nthey depended on the closed graphs:" + s.toString(),
                    MessageDialog.WARNING,new String[]{"OK"},0)).open();    
    }
    
    public void graphRenamed(String from, String to) {
        Iterator j = dpds.iterator();
        while(j.hasNext()) {
            ParamDPD pdpd = (ParamDPD)j.next();
            Dependency dpd = pdpd.getDPD();
            if (dpd instanceof Parametrizable)
	            Parametrizator.renameGraph((Parametrizable)dpd,from,to);
            if (pdpd.getGraph().equals(from))
               pdpd.setGraph(to);
        }
    }
    
    public void graphModified(GraphEvent event) {
        if (event.getGraph() == null)
            return;
        Iterator j = dpds.iterator();
        while(j.hasNext()) {
            ParamDPD pdpd = (ParamDPD)j.next();
            Dependency dpd = pdpd.getDPD();
            if (dpd instanceof Parametrizable)
               if (Parametrizator.refreshGraph((Parametrizable)dpd,event.getGraph().getAbsolutePath()))
                  execute(pdpd);
        }
    }
    
    /** prevents nested executions triggered by the graph being regenerated */
    private boolean suppressOtherExecutions = false;
    /**
     * Rebuilds the graph of a configured dependency.
     */
    public synchronized void execute(ParamDPD pdpd) {
	    if (suppressOtherExecutions)
            return;
        // Regenerating the graph fires graph events that reach graphModified again; the flag stops
        // those nested executions.
        suppressOtherExecutions = true;
        Graph graph = application.getGraphEditor().getGraph(pdpd.getGraph());
        if (graph == null) {
            // A dependency whose target graph is no longer open is dropped.
            dpds.remove(pdpd);
            suppressOtherExecutions = false;
            return;
        }
        // The target graph is cleared and fully rebuilt, so manual edits to a dependent graph are
        // lost on every execution.
        graph.clear();
        pdpd.getDPD().create(graph);
        // One history snapshot is taken after the rebuild, so it is undone as a single step.
        graph.historySnapshot();
        suppressOtherExecutions = false;
    }
}
