package scg.ac.ni.pmf.newgraph.plugin.invariant.starpartition;

import java.util.Enumeration;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantIntVertex;
import scg.ac.ni.pmf.newgraph.invariants.VertexIntValues;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Util;

/**
 * Finds the star partition of the graph.
 */
public class StarPartition implements InvariantIntVertex
{
	
	/** Determines the tolerance used when comparing doubles. */
	private static final double ERROR = 1.0E-7;
	
	
	/*
	 * (Overrides)
	 */
	public String getName()
	{
		return "Star Partition";
	}

	
	/*
	 * (Overrides)
	 */
	public String getDescription()
	{
		return "Gives a star partition of the graph.";
	}

	
	/*
	 * (Overrides)
	 */
	public void calculate(GraphData data, VertexIntValues values)
	{
		// An empty graph assigns no values; findMultiplicities would return {1} for an empty
		// spectrum.
		if (data.getOrder()==0)
			return;
		int[] mate = calculate(data.adjacencyMatrix());
		print(mate);
		int index = 0;
		Enumeration vertices = data.vertices();
		while (vertices.hasMoreElements())
		{
			VertexData v = (VertexData)vertices.nextElement();
			// Relies on vertices() enumerating in adjacency-matrix row order. Cells are shown
			// 1-based, and a vertex left at -1 gets 0.
			values.assignValue(v,mate[index++]+1);
		}
	}

	
	/**
	 * Implements an algorithm to find the star partition of a graph
	 * using augmenting paths.
	 */
	public int[] calculate(int[][] m)
	{
		int n = m.length;
		double[] eigenValues = Util.findEigenvalues(m);
		// Both helpers compare neighbours only, so Util.findEigenvalues must return sorted values.
		// Then lambda[i] and p[i] describe the same eigenvalue, e.g. {-1,-1,2} gives {-1,2} and
		// {2,1}.
		double[] lambda = findEigenvalues(eigenValues);
		int[] p = findMultiplicities(eigenValues);
		int[] ma = new int[n]; 
		int[] mate = new int[n]; // store values of valid augmenting paths
		boolean[] marked = new boolean[n];
		print(lambda);
		print(p);
		int qa=0, qb=0; // to iterate through queue
		int[] q = new int[n]; // queue
		int[] prev = new int[n]; 
		for (int i=0; i<n; i++)
			mate[i]=-1; // set mate to -1
		for (int i=0; i<lambda.length; i++) // iterate through the eigenvalues
		{
			// Each of the p[i] rounds tries to add one vertex to cell i by a breadth-first search
			// over cells.
			for (int j=0; j<p[i]; j++) // iterate through the possible values of p[i]
			{
				qa=0; qb=0; // reset
				// q, marked, ma and prev are indexed by cell here. A graph has at most n distinct
				// eigenvalues and each cell is enqueued once, so size n suffices.
				q[qb++] = i; // enqueue the current eigenvalue index
				for (int k=0; k<n; k++)
					marked[k]=false;
				marked[i]=true;
				// The root cell gives up no vertex. -1 never equals a vertex index, so compatible
				// removes nothing for it.
				ma[i]=-1; 
				
				boolean aug=false; // denotes existance of augmenting path
				// If the queue empties without an augmenting path, cell i stays one vertex short
				// and the next round starts.
				while (!aug && qb>qa)
				{
					int cl = q[qa++];
					for (int k=0; k<n; k++) // go throught all the vertices
						if (compatible(m,k,ma[cl],lambda[cl],cl,p[cl],mate)) // is lambda an eigenvalue of AV(G+k-ma)?
						{
							if (mate[k]==-1) // make augmenting path with extended mate function
							{
								// Walking back, each cell on the path takes k and hands its ma
								// vertex on to the previous cell.
								while (cl != i)
								{
									mate[k]=cl;
									k=ma[cl];
									cl=prev[cl];
								}
								mate[k]=cl;
								aug=true;
								break;
							}
							// Vertex k already belongs to cell mate[k]. That cell is searched next
							// as if k had moved out of it.
							if (!marked[mate[k]])// if mate(k) is not marked
							{
								q[qb++]=mate[k];
								ma[mate[k]]=k;
								prev[mate[k]]=cl;
								marked[mate[k]]=true;
							}	
						}
				}
			}
		}	
		return mate;
	}

	/**
	 * Checks whether vertexAdd can be assigned to the cell of lambdaI
	 * in place of vertexRemove.
	 * 
	 * @param m
	 * @param vertexAdd
	 * @param vertexRemove
	 * @param lambda
	 * @param lambdaI
	 * @param lambdaP
	 * @param mate
	 * @return
	 */
	public boolean compatible(int[][] m, int vertexAdd, int vertexRemove, double lambda, int lambdaI, int lambdaP, int[] mate)
	{
		// is lambda an eigenvalue of AV(G+vertexAdd-vertexRemove)?
		if (vertexAdd==vertexRemove) // if we join a vertex with itself...
			return false;
		int n=m.length;
		int bx=0, by=0,p=1;
		// p counts the cell after the swap: 1 for vertexAdd plus the members other than vertexAdd
		// and vertexRemove.
		for (int i=0; i<n; i++) // count the vertices of the cell
			if (mate[i]==lambdaI && (vertexAdd!=i && vertexRemove!=i))
				p++;
		// mat keeps every vertex outside that new cell. E.g. n=5, cell {1}, add 3, remove 1: p=1
		// and rows 0,1,2,4 stay, giving a 4x4 matrix.
		int[][] mat=new int[n-p][n-p];
		for (int ax=0; ax<n; ax++) // iterate trough the rows of m
			if ((ax!=vertexAdd && mate[ax]!=lambdaI) || ax==vertexRemove) 
			{
				by=0;
				for (int ay=0; ay<n; ay++)  // iterate throught the columns of m
					if ((ay!=vertexAdd && mate[ay]!=lambdaI) || ay==vertexRemove) 
						mat[bx][by++]=m[ax][ay]; // copy the elements from m to mat
				bx++;
			}
		// The multiplicity in G minus the cell may be at most lambdaP - p, so a full cell (p =
		// lambdaP) needs lambda to be absent.
		if (contains(Util.findEigenvalues(mat),lambda)<=(lambdaP-p)) 
			return true; // the multiplicity of lambda in mat must not exceed lambdaP - p
		else
			return false;
	}
	
	
	public static int contains(double[] d, double v) // how many times does d contain v?
	{
		int c=0;
		for (int i=0; i<d.length; i++) // go throught the array
			if (Math.abs(d[i]-v)<ERROR) // if we have found v
				c++;
		return c;
	}
	
	/**
	 * Removes redundancies from list of eigenvalues.
	 * <br>
	 * Removes duplicate values from an array of doubles.
	 * This requires that the array be sorted. 
	 */
	public double[] findEigenvalues(double[] lambda)
	{
		Vector v=new Vector();
		for (int i=0; i<lambda.length; i++) // go through the array
			if (i==0 || Math.abs(lambda[i-1]-lambda[i])>ERROR) // if the value differs from the previous one
				v.add(new Double(lambda[i])); // keep the distinct value
		double[] d = new double[v.size()]; // copy to array of doubles
		for (int i=0; i<d.length; i++)
			d[i]=((Double)v.elementAt(i)).doubleValue();
		return d;
	}
	
	
	/**
	 * Finds the multiplicities of the distinct eigenvalues.
	 * <br>
	 * This requires that the array be sorted. 
	 */
	public int[] findMultiplicities(double[] lambda)
	{
		Vector v=new Vector();
		int m=1;
		for (int i=1; i<lambda.length; i++) // go through the array
			if (Math.abs(lambda[i-1]-lambda[i])>ERROR) // if the value differs from the previous one
			{
				v.add(new Integer(m)); // add the multiplicity to the vector
				m=1;
			}
			else
				m++;
		v.add(new Integer(m));
		int[] d = new int[v.size()]; // copy to array of ints
		for (int i=0; i<d.length; i++)
			d[i]=((Integer)v.elementAt(i)).intValue();
		return d;
	}

	
	private void print(int[] d){
	}
	
	private void print(int[][] d){
	}
	
	private void print(double[] d){
	}
	
	private double round(double d){
		long l = Math.round(d/ERROR);
		return ((double)l)*ERROR;
	}

}
