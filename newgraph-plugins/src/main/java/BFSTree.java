import java.util.Enumeration;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.action.GraphAction;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;

/*
 *
 * The BFS tree is formed from a selected vertex of the graph.
 *
 */

public class BFSTree implements GraphAction{

	public String getName(){
		return "BFS tree";
	}

	public String getDescription(){
		return "Constructs the BFS tree.";
	}

	public boolean isEnabled(GraphData graph){
		return graph.getPrimarySelectedVertex() != null;
	}

	public void action(Graph graph, boolean ctrl_pressed, boolean shift_pressed){
		// the start's place in the vertex order, counted from 1
		int selected_node_id = graph.getIndex(graph.getPrimarySelectedVertex()) + 1;
		BFStree(graph, selected_node_id);
	}

   public void BFStree(Graph graph, int selected_node_id){
		int n = graph.getOrder();
		// Arrays are indexed by the place of a vertex in the vertex order, from 1 to n, so slot 0
		// stays unused.
		int[] state = new int[n+1];
		int[] distance = new int[n+1];
		int[] parent = new int[n+1];
		Vertex[] vertices = new Vertex[n+1];
		Enumeration e = graph.vertices();
		for(int i=1;i<=n;i++)
			vertices[i] = (Vertex)e.nextElement();

		// initialize all vertices with white (0) color
		for(int i=1;i<=n;i++){
			state[i]=0;
			distance[i] = -1;
			parent[i] = -1;
		}
		state[selected_node_id] = 1;
		distance[selected_node_id] = 0;
		parent[selected_node_id] = -1;
		// Each vertex is enqueued at most once, and the start is dequeued before any other is
		// added. So at most n-1 wait at once and the ring never fills.
		Queue Q = new Queue(n);
		Q.enqueue(selected_node_id);

		while(!Q.isEmpty()){
			int u = Q.dequeue();
			for(int v=1; v<=n; v++)
				if (graph.isAdjanced(vertices[u],vertices[v]) && state[v] == 0) {
					// Marking grey before enqueueing keeps a vertex from being queued twice.
					state[v] = 1;
					distance[v] = distance[u]+1;
					parent[v] = u;
					Q.enqueue(v);
				}
			state[u] = 2;
		}

		// collect the vertices and the edges of the computed tree
		// so that they can be used for selection mechanism
		Vector vec = new Vector();
		vec.add(vertices[selected_node_id]);
		for(int i=1; i<=n; i++) {
			// Only vertices reached from the start, other than the start itself, have a parent.
			// Unreached vertices are left out of the selection.
			if (parent[i] != -1){
				vec.add(graph.getEdge(vertices[i],vertices[parent[i]]));
				vec.add(vertices[i]);
			}
		}
		graph.setSelection(vec);
   }

}
