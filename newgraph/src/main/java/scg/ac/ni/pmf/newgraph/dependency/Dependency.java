package scg.ac.ni.pmf.newgraph.dependency;

import java.io.Serializable;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;

/**
 * Represents a dependency used by a graph plug-in, which is registered<br>
 * with a graph. A dependency must be serializable.
 */
public interface Dependency extends Serializable {
	/**
	 * Returns the name of the dependency.
	 * 
	 * @return the name of the dependency
	 */
	public String getName();	
	/**
	 * Returns a short description of the dependency.
	 * 
	 * @return a short description of the dependency
	 */
	public String getDescription();
	/**
	 * Registers the dependency with the supplied graph.
	 * 
	 * @param g the graph which will require the dependency
	 */
	public void create(Graph g);
}
