/*
 * Computes the characteristic polynomial of the adjacency matrix with the Faddeev–LeVerrier
 * recurrence and returns it as text. Each step multiplies A by the previous B and sets q to the
 * trace divided by the step number. calcB then turns that product into the next B by subtracting q
 * from its diagonal.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant;

import cern.colt.matrix.DoubleFactory2D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.linalg.Algebra;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.invariants.InvariantString;

/*
 * CharacteristicPolynomial.java
 *
 * Calculates the characteristic polynomial of the graph.
 *
 */
public class CharacteristicPolynomial implements InvariantString
{
	/**
	* Calculates the invariant.
	* @param data data for the currently selected graph
	* @return the coefficients of the characteristic polynomial
	*/
	public String calculate(GraphData data)
	{
		int n = data.getOrder();
		DoubleMatrix2D a = DoubleFactory2D.dense.make(Util.castDouble(data.adjacencyMatrix()));

		double q[] = new double[n];

		Algebra algebra = new Algebra();

		DoubleMatrix2D ai;
		DoubleMatrix2D bi = DoubleFactory2D.dense.identity(n);

		for (int i = 0; i < data.getOrder(); i++)
		{
			ai = algebra.mult(a, bi);
			q[i] = algebra.trace(ai) / (i + 1);
			calcB(bi, ai, q[i], n);
		}

		// Terms are appended from q[1] onward, and each coefficient is -q[i], so a negative q
		// prints with a plus. Its magnitude is truncated to int, and the last term has no power of
		// x. For K2, q = {0, 1} gives "x^2 - 1".
		StringBuffer buf = new StringBuffer("x^"+q.length);
		for (int i=0; i<q.length; i++) {
			if (i>0) {
				if (q[i]<0) buf.append(" + ");
				else buf.append(" - ");

				buf.append(Integer.toString((int)Math.abs(q[i])));
				if (i<q.length-1) {
					buf.append(" * x^");
					buf.append(Integer.toString(q.length-i-1));
				}
			}
		}

		return buf.toString();
	}

	private static void calcB(DoubleMatrix2D bi, DoubleMatrix2D ai, double q, int n)
	{
		bi.assign(ai);
		// subtract q from the diagonal
		for (int i = 0; i < n; i++)
		{
			bi.set(i,i,bi.get(i,i) - q);
		}
	}

	public String getName()
	{
		return "Characteristic polynomial";
	}

	public String getDescription()
	{
		return "The coefficients of the characteristic polynomial.";
	}

}
