/*
 * Lets a plugin property of type GraphData be set to one of the graphs open in a GraphEditor. The
 * static extract reads the current graph through the plugin's get method. createControl lists the
 * file names of all editor graphs in a read-only combo, extractValue turns the chosen file name
 * back into that graph's data, and set hands the result to the plugin's setter by reflection. A
 * null graph counts as invalid and is saved as an empty string.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

/**
 * Represents parameter for the reference to the graph.
 * 
 * @see Parametrizable
 */
public class ParamGraph extends Param {
  
  private GraphData graph;
  /**
   * Source of the graph list for both createControl and extractValue.
   */
  private GraphEditor editor;
  
  protected ParamGraph(Parametrizable parametrizable, String name, String caption, GraphData graph, GraphEditor editor) {
    super(parametrizable, name, caption);
    this.graph=graph;
    this.editor=editor;
  }
  
  public GraphData getGraph(){
    return graph;
  }
  
  public void setGraph(GraphData graph){
    this.graph=graph;
  }
  
  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#set()
   */
  public void set() {
    String methodName="set"+name;
    Class c=parametrizable.getClass();
    try {
      Method m=c.getMethod(methodName,new Class[]{GraphData.class});
      m.invoke(parametrizable,new Object[]{graph});
    } catch (IllegalArgumentException e) {
      ExceptionHandler.handleException(e);
    } catch (SecurityException e) {
      ExceptionHandler.handleException(e);
    } catch (IllegalAccessException e) {
      ExceptionHandler.handleException(e);
    } catch (InvocationTargetException e) {
      ExceptionHandler.handleException(e);
    } catch (NoSuchMethodException e) {
      ExceptionHandler.handleException(e);
    }
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#createControl(org.eclipse.swt.widgets.Composite)
   */
  public Control createControl(Composite parent) {
    Combo combo=new Combo(parent,SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
    Collection graphs=editor.getAllGraphs();
    String[] items=new String[graphs.size()];
    int i=0;
    int index=0;
    for(Iterator iter=graphs.iterator();iter.hasNext();){
      Graph g=(Graph)iter.next();
      // The preselection compares absolute paths, while extractValue later matches by file name
      // only.
      if(graph!=null && graph.getAbsolutePath().equals(g.getAbsolutePath()))
        index=i;
      items[i++]=g.getFileName();
    }
    combo.setItems(items);
    combo.select(index);
    return combo;
   }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extractValue(org.eclipse.swt.widgets.Control)
   */
  public void extractValue(Control control) throws InvalidValueException {
    Combo combo=(Combo)control;
    String fileName=combo.getItem(combo.getSelectionIndex());
    // Cleared first, so that when no graph has the chosen file name the field stays null and
    // validValue returns false.
    graph=null;
    for(Iterator iter=editor.getAllGraphs().iterator();iter.hasNext();){
      // This local shadows the field, which is why the assignment below uses this.graph; the first
      // graph in getAllGraphs order with a matching file name is taken.
      Graph graph=(Graph)iter.next();
      if(graph.getFileName().equals(fileName)){
        this.graph=graph.getData();
        break;
      }
    }
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#extract(scg.ac.ni.pmf.newgraph.param.Parametrizable, java.lang.String, java.lang.String, java.lang.Class, java.lang.Class)
   */
  public static Param extract(Parametrizable p, String name, String caption, Class c, Class param, GraphEditor editor) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
    if(!param.equals(GraphData.class))
      return null;
    Method m=c.getMethod(new StringBuffer("get").append(name).toString());
    // The getter may return null, which createControl handles by selecting the first item.
    GraphData data=(GraphData)m.invoke(p);
    return new ParamGraph(p,name,caption,data,editor);
  }

  /**
   * @see scg.ac.ni.pmf.newgraph.param.Param#validValue()
   */
  public boolean validValue() {
    if(graph!=null)
      return true;
    return false;
  }
  
  public String getValueStr() {
    // Saves the file name, not the absolute path.
    if(graph!=null)
      return graph.getFileName();
    return "";
  }
}
