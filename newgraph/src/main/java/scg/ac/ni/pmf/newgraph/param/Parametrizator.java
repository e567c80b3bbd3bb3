/*
 * Finds the editable parameters of a Parametrizable by reflection and drives their editing. Each
 * query builds fresh Param objects from the object's getter and setter pairs, reading the current
 * values, so every Param is a snapshot. parametrize edits one such set in ParametrizatorDialog and
 * restores from a second set on cancel. The static helpers format, validate and copy objects, and
 * rewrite graph and weight references through Param.set.
 */
package scg.ac.ni.pmf.newgraph.param;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.jface.window.Window;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.invariants.Invariant;

public class Parametrizator {
	
	/**
	 * Static methods read this field for the shell, graph editor and weight manager, so a
	 * Parametrizator must be constructed before them. A later construction replaces the
	 * application they all use.
	 */
	private static Application application;
	
    public Parametrizator(Application application) {
    
        Parametrizator.application = application;
    }
    
	
	public boolean parametrize(Parametrizable o) {
		Collection params = getParams(o);
		if (params.size() == 0) {
			// With no parameters the dialog is skipped and the call counts as accepted.
			return true;
		}
		// read apart from the dialog's, so these keep the values the dialog opened with
		Collection opened = getParams(o);
		ParametrizatorDialog dialog = new ParametrizatorDialog(application.getShell(), o, params);
		int result = dialog.open();
		// False means the user cancelled. A refused OK may have set some values already, so the
		// opening ones are set back.
		if(result == Window.CANCEL) {
			for (Iterator iter = opened.iterator(); iter.hasNext();) {
				((Param)iter.next()).set();
			}
			return false;
		}
		return true;
	}

	public static Invariant copy(Object o) {
		Class c = o.getClass();
		Invariant copy = null;
		try {
			// The class needs an accessible no-argument constructor; if instantiation fails, the
			// error is handled and null is returned. Each parameter read from o is pointed at the
			// new object and written, so the copy gets o's values. A non-Parametrizable o yields a
			// fresh default instance.
			copy = (Invariant)c.newInstance();
			if (o instanceof Parametrizable){
				Collection params = getParams((Parametrizable)o);
				for (Iterator iter = params.iterator(); iter.hasNext();) {
					Param param = (Param)iter.next();
	                param.setParametrizable((Parametrizable)copy);
	                param.set();
				}
				return copy;
			}
		} catch (InstantiationException e) {
			ExceptionHandler.handleException(e);
		} catch (IllegalAccessException e) {
			ExceptionHandler.handleException(e);
		}
		return copy;
	}
	
	// every one-argument setter with a matching getter becomes a parameter
	private static Map getParamsMap(Parametrizable p) {
		// The TreeMap orders parameters by name, which fixes the order of the dialog rows and of
		// the string forms. A later parameter with the same name replaces an earlier one.
		Map params = new TreeMap();
		Class c = p.getClass();
		
		Method m[] = c.getMethods();
		for(int i = 0; i < m.length; i++) {
			if (m[i].getName().startsWith("set")) {
				Class parameters[] = m[i].getParameterTypes();
				if (parameters.length == 1) {
					String name = m[i].getName().substring(3);
					Method get = null;
					try {
					    get = c.getMethod("get" + name, new Class [] {});
					} catch (NoSuchMethodException e) {}
					// The setter's argument type must equal the getter's return type exactly, so
					// setX(int) with an Integer getX() is skipped.
					if (get != null && parameters[0].equals(get.getReturnType())) {
						String caption = name;
						try {
							// An optional get<name>Desc method supplies the caption; if it is
							// missing or fails, the bare name stays.
							caption = (String)c.getMethod("get" + name + "Desc", new Class[] {}).invoke(p, new Object[] {});
						} catch (NoSuchMethodException e) {
							// do nothing
						} catch (IllegalAccessException e) {
							// do nothing
						} catch (InvocationTargetException e) {
							// do nothing
						}
						try {
							// Each extract returns null when the type is not its own, so the first
							// match in this order wins. A type that no extract accepts is dropped.
							Param param = ParamInt.extract(p, name, caption, c, parameters[0]);
							if (param == null)
								param = ParamBoolean.extract(p, name, caption, c, parameters[0]);
							if (param == null)
								param = ParamDouble.extract(p, name, caption, c, parameters[0]);
							if (param == null)
								param = ParamByte.extract(p, name, caption, c, parameters[0]);
							if (param == null)
								param = ParamGraph.extract(p, name, caption, c, parameters[0],
										application.getGraphEditor());
							if (param == null)
								param = ParamVertexInt.extract(p, name, caption, c, parameters[0],
										application.getWeightManager());
							if (param == null)
								param = ParamVertexDouble.extract(p, name, caption, c, parameters[0],
										application.getWeightManager());
							if (param == null)
								param = ParamEdgeInt.extract(p, name, caption, c, parameters[0],
										application.getWeightManager());
							if (param == null)
								param = ParamEdgeDouble.extract(p, name, caption, c, parameters[0],
										application.getWeightManager());
							if (param != null) {
								params.put(param.getName(), param);
							}
						} catch (IllegalAccessException e) {
							ExceptionHandler.handleException(e);
						} catch (InvocationTargetException e) {
							ExceptionHandler.handleException(e);
						} catch (NoSuchMethodException e) {
							ExceptionHandler.handleException(e);
						}
					}
				}
			}
		}
		return params;
	}

    private static Collection getParams(Parametrizable p) {
    	return getParamsMap(p).values();
    }
    
    public static String getParamsAsString(Parametrizable p) {
        Collection params = getParams(p);
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        // Values are joined by single spaces in name order. For example, parameters A = 3 and B =
        // weight w1 give "3 w1".
        for (Iterator iter = params.iterator(); iter.hasNext();) {
            if (first) {
                first = false;
            } else {
                buf.append(" ");
            }
            Param param = (Param) iter.next();
            buf.append(param.getValueStr());
        }
        
        return buf.toString();
    }

    public static String getParamsAsDetailedString(Parametrizable p) {
        Collection params = getParams(p);
        StringBuffer buf = new StringBuffer();
        boolean first = true;
        // Builds caption = value pairs separated by a comma and space, for example "Size = 3,
        // Weight = w1".
        for (Iterator iter = params.iterator(); iter.hasNext();) {
            if (first) {
                first = false;
            } else {
                buf.append(", ");
            }
            Param param = (Param) iter.next();
            buf.append(param.getCaption() + " = " + param.getValueStr());
        }
        
        return buf.toString();
    }

    public static boolean validParametrization(Parametrizable p) {
        boolean valid = true;
        Collection params = getParams(p);
        for (Iterator i = params.iterator(); i.hasNext();) {
            Param param = (Param)i.next();
            if (!param.validValue()){
                valid = false;
                break;
            }
        }
        // checkParameters runs only when every Param is valid, and a null result from it means the
        // whole set is acceptable.
        if (valid)
        	valid = p.checkParameters() == null;
        return valid;
    }
    
	public static void renameGraph(Parametrizable p, String from, String to) {
		Collection params = getParams(p);
        for (Iterator i = params.iterator(); i.hasNext();) {
            Param param = (Param)i.next();
			if (param instanceof ParamGraph) {
				ParamGraph pg = (ParamGraph)param;
				// Graphs are matched by absolute path. Each match is pointed at the graph now open
				// under to and written back to p.
				if (pg.getGraph() != null && 
					pg.getGraph().getAbsolutePath().equals(from)) {
			        pg.setGraph(application.getGraphEditor().getGraph(to).getData());
			        pg.set();
				}
			}
		}
	}

	
    public static void closeGraph(Parametrizable p, String name) {
        Collection params = getParams(p);
        for (Iterator i = params.iterator(); i.hasNext();) {
            Param param = (Param)i.next();
            if (param instanceof ParamGraph) {
                ParamGraph pg = (ParamGraph)param;
                if (pg.getGraph() != null && 
                    pg.getGraph().getAbsolutePath().equals(name)) {
                    // Each parameter that refers to the closed graph is set to null and written
                    // back to p.
                    pg.setGraph(null);
					pg.set();
                }
            }
        }
    }
    
	public static boolean refreshGraph(Parametrizable p, String name) {
		boolean refreshed = false;
		// The graph is looked up before the loop, even if no parameter refers to it. The result
		// tells whether any parameter was updated.
		GraphData gd = application.getGraphEditor().getGraph(name).getData();
		Collection params = getParams(p);
		for (Iterator i = params.iterator(); i.hasNext();) {
		    Param param = (Param)i.next();
			if (param instanceof ParamGraph) {
				ParamGraph pg = (ParamGraph)param;
				if (pg.getGraph() != null && 
					pg.getGraph().getAbsolutePath().equals(name)) {
					pg.setGraph(gd);
					pg.set();
					refreshed = true;
				}
			}
		}
		return refreshed;
	}


    public static void deleteWeight(Parametrizable p, Weight weight) {
		Collection params = getParams(p);
		for (Iterator i = params.iterator(); i.hasNext();) {
		    Param param = (Param)i.next();
			if (param instanceof ParamWeight) {
				ParamWeight pw = (ParamWeight)param;
				// equals is called on weight, so it must not be null; parameters that already hold
				// null never match.
				if (weight.equals(pw.getValue())) {
					pw.setValue(null);
					pw.set();
				}
			}
		}
    }
}
