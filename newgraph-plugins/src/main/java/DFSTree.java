import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

public class DFSTree implements GraphAction {
	int n;
	int time;
	int[] color;    // 0=white, 1=grey, 2=black
	int[] parent;
	int[] component; // component[i]==some fixed integer if vertex i is in the same component
	Vertex[] vertices; // vertices[i] is the i-th vertex in the vertex order, from 1

	public String getName(){
		return "Separate components";
	}

	public String getDescription(){
		return "Visually separates the connected components.";
	}

	public boolean isEnabled(GraphData graph){
		return true;
	}

	public void action(Graph graph, boolean ctrl_pressed, boolean shift_pressed){
		DFS(graph);
	}

	/**
	 * Components are numbered 1, 2, ... in time. Component k is shifted right by (k-1)*delta, so
	 * the components end up side by side.
	 */
	public void DFS(Graph graph){
		n = graph.getOrder();
		color = new int[n+1];
		parent = new int[n+1];
		component = new int[n+1];
		vertices = new Vertex[n+1];
		Enumeration e = graph.vertices();
		for(int i=1;i<=n;i++)
			vertices[i] = (Vertex)e.nextElement();

		// initialize all vertices with white (0) color
		for(int i=1;i<=n;i++){
			color[i]=0;
			parent[i]=-1;
		}

		time = 0;
		for(int i=1; i<=n; i++)
			if (color[i]==0) {
				// Here time counts components, not visit steps: it grows once per new DFS root.
				time++;
				DFSvisit(graph,i);
			}

		float minX = vertices[1].getX();
		float maxX = vertices[1].getX();
		for(int i=2; i<=n; i++) {
			float x = vertices[i].getX();
			if (x < minX) minX = x;
			if (maxX < x) maxX = x;
		}
		// With x spanning 0..100, delta is 115, so component 3 moves right by 230.
		float delta = 1.15f * (maxX-minX);
		for(int i=1; i<=n; i++) {
			Vertex v = vertices[i];
			v.moveTo(v.getX()+delta*(component[i]-1), v.getY());
		}
	}

	/**
	 * Recursion depth can reach n on a long path.
	 */
	public void DFSvisit(Graph graph, int u){
		color[u] = 1; // now u is grey
		component[u] = time;

		for(int v=1; v<=n; v++)
			if (graph.isAdjanced(vertices[u],vertices[v]) && color[v]==0) {
				parent[v] = u;
				DFSvisit(graph,v);
			}

		color[u] = 2; // now u is black
	}

}
