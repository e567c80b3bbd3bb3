/*
 * Ordered pair of vertex indices used as an edge by the utilities. Equality and ordering both
 * compare a first and then b, so (1,2) and (2,1) are different edges.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

public class SimpleEdge implements Comparable
{
	private int a;
	private int b;

	public SimpleEdge(int a, int b)
	{
		this.a = a;
		this.b = b;
	}

	public boolean equals(Object o)
	{
		SimpleEdge se = (SimpleEdge) o;

		if (a == se.a && b == se.b)
			return true;

		return false;
	}

	public int getA()
	{
		return a;
	}

	public int getB()
	{
		return b;
	}

	public int compareTo(Object o)
	{
		SimpleEdge se = (SimpleEdge) o;

		if (a == se.getA())
		{
			if (b < se.getB())
				return -1;

			if (b == se.getB())
				return 0;

			return 1;
		}

		if (a < se.getA())
			return -1;

		return 1;
	}
}
