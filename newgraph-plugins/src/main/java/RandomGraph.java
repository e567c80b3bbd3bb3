/*
 * Generates a random graph on n vertices placed evenly on a circle, adding each possible edge
 * independently with probability prob.
 */
import java.util.Random;

import scg.ac.ni.pmf.newgraph.generator.GraphGenerator;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

public class RandomGraph implements GraphGenerator, Parametrizable {
	private int n;
	private double prob;

	public String getName(){
		return "Random graph";
	}

	public String getDescription(){
		return "Creates a random graph with given edge probability.";
	}

	public void newGraph(Graph graph){
		double radius = 200;
		for(int i=0; i<n; i++){
			try{
				// Vertex i sits at angle 2*pi*i/n from the positive y axis at radius 200; with
				// n=4, vertex 1 lands at (200, about 0).
				graph.createVertex(i, radius*Math.sin(2*Math.PI*i/n), radius*Math.cos(2*Math.PI*i/n), i+"");
			}catch(Exception e){}
		}
		Random r = new Random();
		for(int i=0; i<n; i++) {
			for (int j=i+1; j<n; j++) {
				// Each unordered pair is tried once; prob 0 adds no edges and prob 1 adds every
				// edge.
				if (r.nextDouble() < prob) graph.createEdge(i, j);
			}
		}
	}

	public int getN() { return n; }
	public void setN(int n){ this.n = n; }
	public double getProb() { return prob; }
	public void setProb(double prob){ this.prob = prob; }
	public String checkParameters() {
		if (n<1) return "The number of vertices must be at least 1.";
		// The bounds allow 1e-8 of slack around 0.0 and 1.0.
		if (prob < -0.00000001 || prob > 1.00000001)
			return "Edge probability must be between 0.0 and 1.0.";
		return null;
	}
}
