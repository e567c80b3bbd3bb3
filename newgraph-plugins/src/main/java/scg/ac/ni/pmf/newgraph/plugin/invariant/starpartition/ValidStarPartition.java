package scg.ac.ni.pmf.newgraph.plugin.invariant.starpartition;

import java.util.Enumeration;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.invariants.InvariantBoolean;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.plugin.invariant.Util;

/**
 * Tests is the specified star partition valid
 *
 */
public class ValidStarPartition implements InvariantBoolean, Parametrizable 
{

	/** Determines the tolerance used when comparing doubles. */
	private static final double ERROR = 1.0E-7;
	
	private WeightVertexInt weight;

	/*
	 * (Overrides)
	 */
	public String getName()
	{
		return "Star Partition Valid";
	}


	/*
	 * (Overrides)
	 */
	public String getDescription()
	{
		return "Tells is the specified star partition valid";
	}


	/**
	 * Gets the value of the weight property
	 */
	public WeightVertexInt getWeight()
	{
		return weight;
	}


	/**
	 * Sets the weight property
	 */
	public void setWeight(WeightVertexInt weight)
	{
		this.weight = weight;
	}


	/*
	 * (Overrides)
	 */
	public boolean calculate(GraphData data)
	{
		// l and p come from separate calls using the same tolerance, so l[i] and p[i] refer to the
		// same eigenvalue.
		double[] l = findEigenvalues(data);
		int[] p = findMultiplicities(data);
		for (int i=0; i<l.length; i++)
			if (!checkEigenvalue(i+1, l[i], p[i], data, weight))
				return false;
		return true;
	}
	

	/*
	 * (Overrides)
	 */
	public String checkParameters()
	{
		return null;
	}
	
	
	private static boolean checkEigenvalue(int k, double l, int p, GraphData d, WeightVertexInt w)
	{
		int n=0; // count the vertices of the k-th cell
		Enumeration vertices = d.vertices();
		while (vertices.hasMoreElements())	
		{
			VertexData v = (VertexData)vertices.nextElement();
			if (d.getWeight(v, w)== k)
				n++;
		}	
		// A cell's size must equal the eigenvalue's multiplicity. This also makes the matrix below
		// exactly of order minus p.
		if (n!=p)
			return false;
		int[][] m = new int[d.getOrder()-p][d.getOrder()-p];
	
		n=0;
		Enumeration vertices1 = d.vertices();
		while (vertices1.hasMoreElements())	
		{
			VertexData x = (VertexData)vertices1.nextElement();
			if (d.getWeight(x, w)== k)
				continue;
			int c=0;
			Enumeration vertices2 = d.vertices();
			while (vertices2.hasMoreElements())	
			{
				VertexData y = (VertexData)vertices2.nextElement();
				if (d.getWeight(y, w)== k)
					continue;
				// Entries come from isAdjanced, so the submatrix is 0/1 over the vertices outside
				// cell k, in enumeration order.
				m[n][c] = (d.isAdjanced(x,y))? 1 : 0;
				c++;
			}
			n++;			
		}
		// Valid only if l is not an eigenvalue of the graph with cell k removed; contains returns
		// true when it is absent.
		return contains(Util.findEigenvalues(m), l);
	}
	

	private static boolean contains(double[] d, double v) // true if d does not contain v
	{
		for (int i=0; i<d.length; i++) // go throught the array
		{
			if (Math.abs(d[i]-v)<ERROR) // if we have found v
				return false;
		}
		return true;
	}


	/**
	 * Removes multiple instances from the list of eigenvalues.
	 */
	private double[] findEigenvalues(GraphData d)
	{
		double[] l = Util.findEigenvalues(d.adjacencyMatrix());
		Vector v=new Vector();
		// Only neighbours are compared, so this relies on Util.findEigenvalues returning sorted
		// values.
		for (int i=0; i<l.length; i++) // go through the array
			if (i==0 || Math.abs(l[i-1]-l[i])>ERROR) // if the value differs from the previous one
				v.add(new Double(l[i])); // keep the distinct value
		double[] b = new double[v.size()]; // copy to array of doubles
		for (int i=0; i<b.length; i++)
			b[i]=((Double)v.elementAt(i)).doubleValue();
		return b;
	}
	
	
	/**
	 * Finds the multiplicities of the distinct eigenvalues.
	 */
	private int[] findMultiplicities(GraphData d)
	{
		double[] l = Util.findEigenvalues(d.adjacencyMatrix());
		Vector v=new Vector();
		int m=1;
		for (int i=1; i<l.length; i++) // go through the array
			if (Math.abs(l[i-1]-l[i])>ERROR) // if the value differs from the previous one
			{
				v.add(new Integer(m)); // add the multiplicity to the vector
				m=1;
			}
			else
				m++;
		v.add(new Integer(m));
		int[] b = new int[v.size()]; // copy to array of ints
		for (int i=0; i<b.length; i++)
			b[i]=((Integer)v.elementAt(i)).intValue();
		return b;
	}		
}
