package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;

public class Connectivity
{
	private int order = -1;

	// lista susedstva se sastoji od obicnih ArrayList-ova
	public int networkFlow(ArrayList a, int source, int sink)
	{
		ArrayList f = networkFlowLists(a, source, sink);

		ArrayList neighbor;
		ArrayList adjacencyList;
		int from = 0;
		int weight;

		// sumiram sve proteke kroz ivice koji izlaze iz source
		adjacencyList = (ArrayList) f.remove(source);

		for (int i = 0; i < adjacencyList.size(); i++)
		{
			neighbor = (ArrayList) adjacencyList.get(i);
			// sledeci u neighbor je podatak o toku
			weight = ((Integer) neighbor.get(1)).intValue();
			from += weight;
		}

		// sumiram sve proteke kroz ivice koji ulaze u source
		int to = 0;

		for (int i = 0; i < f.size(); i++)
		{
			ArrayList al = (ArrayList) f.get(i);

			for (int j = 0; j < al.size(); j++)
			{
				int node;// vrednost polja

				neighbor = (ArrayList) al.get(j);
				node = ((Integer) neighbor.get(0)).intValue();

				if (node == source)
				{
					weight = ((Integer) neighbor.get(1)).intValue();
					to += weight;
				}
			}
		}

		return from - to;
	}

	// Vraca listu ArrayList koja sadrzi liste susedstva sa tokovima koji
	// definisu maksimalno povezivanje grafa. Za tok vazi f(a,b) >= 0, f(a,b) <=
	// c(a,b) i za svako x != a, b vazi da je ukupan flow kroz x jednak 0
	private ArrayList networkFlowLists(ArrayList al, int source, int sink)
	{
		// breadthFirstTraversal sizes its parent array from order, so this must be set before the
		// loop.
		order = al.size();
		ArrayList l;
		ArrayList fl;
		ArrayList list;
		int neighbor;
		ArrayList flow;
		ArrayList adjacencyList;
		ArrayList neighborFound;

		// flow se inicijalizuje 0
		ArrayList f = new ArrayList();

		for (int i = 0; i < order; i++)
		{
			l = (ArrayList) al.get(i);
			fl = new ArrayList();
			f.add(fl);

			for (int j = 0; j < l.size(); j++)
			{
				list = (ArrayList) l.get(j);
				neighbor = ((Integer) list.get(0)).intValue();

				flow = new ArrayList();
				flow.add(new Integer(neighbor));
				flow.add(new Integer(0));

				fl.add(flow);
			}
		}

		ArrayList residualGraph = residualFlowGraph(al, f);
		ArrayList p;
		int pSize;

		// U svakoj iteraciji se prosiruje tok uz pomoc rezidualnog grafa RG
		while ((pSize = (p = breadthFirstTraversal(residualGraph, source, sink)).size()) > 0)
		{
			ArrayList pe = new ArrayList(); // granice puta p
			ArrayList edge;
			// The bottleneck is the smallest residual weight found along the path.
			int minimumWeight = Integer.MAX_VALUE;
			ArrayList l1;
			int weight;
			int a = ((Integer) p.get(0)).intValue();
			int b;

			for (int i = 1; i < pSize; i++)
			{
				b = ((Integer) p.get(i)).intValue();

				// grana p je u obliku {a,b}
				edge = new ArrayList();
				edge.add(new Integer(a));
				edge.add(new Integer(b));
				pe.add(edge);

				for (int j = 0; j < residualGraph.size(); j++)
				{
					l = (ArrayList) residualGraph.get(j);
					l1 = (ArrayList) l.get(0);

					// ako element u lisu pripada grani p
					if (((Integer) l1.get(0)).intValue() == a
							&& ((Integer) l1.get(1)).intValue() == b)
					{
						weight = ((Integer) l.get(1)).intValue();

						// tezina potega p je minimalna od svih ivica
						if (weight < minimumWeight)
							minimumWeight = weight;
					}
				}

				a = b;
			}

			for (int i = 0; i < pe.size(); i++)
			{
				// grana p je u obliku {a,b}
				edge = (ArrayList) pe.get(i);
				a = ((Integer) edge.get(0)).intValue();
				b = ((Integer) edge.get(1)).intValue();
				adjacencyList = (ArrayList) f.get(b);
				neighborFound = null;

				// Pokusavam da nadjem cvor a u listi susedstva cvora b
				for (int j = 0; j < adjacencyList.size(); j++)
				{
					ArrayList x;// element u fullu
					int node;// vrednost polja

					x = (ArrayList) adjacencyList.get(j);
					node = ((Integer) x.get(0)).intValue();

					// trazim tok po ivici b->a
					if (a == node)
					{
						neighborFound = x;
						break;
					}
				}

				// ukoliko tok b->a ne postoji ili je manji od minimalne
				// tezine puta p onda se povecava tok a->b, inace se tok b->a
				// smanjuje
				if (neighborFound == null
						|| (weight = ((Integer) neighborFound.get(1)).intValue()) < minimumWeight)
				{
					int weight1;
					adjacencyList = (ArrayList) f.get(a);

					// nadjem b u listi susedstva cvora a i povecam tok
					for (int j = 0; j < adjacencyList.size(); j++)
					{
						ArrayList x;// element u fullu
						int node;// vrednost polja

						x = (ArrayList) adjacencyList.get(j);
						node = ((Integer) x.get(0)).intValue();

						if (b == node)
						{
							weight1 = ((Integer) x.get(1)).intValue();
							weight1 += minimumWeight;
							x.set(1, new Integer(weight1));
							break;
						}
					}
				} else
				{
					// smanjim jacinu toka za vrednost najmanje tezine
					weight -= minimumWeight;
					neighborFound.set(1, new Integer(weight));
				}
			}

			// The residual graph is rebuilt from scratch after every augment.
			residualGraph = residualFlowGraph(al, f);
		}

		return f;
	}

	/**
	 * Each entry is [[from, to], weight]. Example: capacity 2 and flow 1 on i->x give both
	 * [[i,x],1] and [[x,i],1].
	 */
	private ArrayList residualFlowGraph(ArrayList al, ArrayList f)
	{
		int vCount = al.size();
		ArrayList e = new ArrayList(); // ivice rezidualnog grafa
		ArrayList fList;
		int size;

		for (int i = 0; i < vCount; i++)
		{
			fList = (ArrayList) f.get(i);
			size = fList.size();

			for (int j = 0; j < size; j++)
			{
				ArrayList ffList = (ArrayList) fList.get(j);
				int r = ((Integer) ffList.get(1)).intValue();

				// Ako kroz ivicu tece tok r > 0, u rezidualni graf se ubacuje
				// suprotna ivica sa tezinom r
				if (r > 0)
				{
					ArrayList l, l1;
					l = new ArrayList();
					l1 = new ArrayList();

					int x;
					x = ((Integer) ((ArrayList) ((ArrayList) al.get(i)).get(j)).get(0)).intValue();

					l.add(new Integer(x));
					l.add(new Integer(i));
					l1.add(l);
					l1.add(new Integer(r));
					e.add(l1);
				}

				// k je kapacitet ivice
				int k = ((Integer) ((ArrayList) ((ArrayList) al.get(i)).get(j)).get(1)).intValue();
				r = k - r;

				if (r > 0)
				{
					ArrayList l, l1;
					l = new ArrayList();
					l1 = new ArrayList();

					int x = ((Integer) ((ArrayList) ((ArrayList) al.get(i)).get(j)).get(0))
							.intValue();

					l.add(new Integer(i));
					l.add(new Integer(x));
					l1.add(l);
					l1.add(new Integer(r));
					e.add(l1);
				}
			}
		}

		return e;
	}

	// vraca put u obliku niza cvorova od s do t. Ako nema puta onda vraca
	// praznu listu. g je lista ivica rezidualnog grafa
	private ArrayList breadthFirstTraversal(ArrayList g, int s, int t)
	{
		// parent[i] je roditelj cvora i u pretrazi, a MAX_VALUE ukoliko
		// cvor i nije posecen
		ArrayList q = new ArrayList();
		q.add(new Integer(s));
		if (s == t)
			return q;

		// MAX_VALUE marks an unvisited node.
		int[] parent = new int[order];

		for (int i = 0; i < order; i++)
			parent[i] = Integer.MAX_VALUE;

		// pravim liste susedstva
		int neighbor;
		int currentNode;
		ArrayList e = new ArrayList();

		for (int i = 0; i < order; i++)
			e.add(new ArrayList());

		ArrayList l;
		ArrayList l1;
		ArrayList adjacencyList;

		for (int i = 0; i < g.size(); i++)
		{
			l = (ArrayList) g.get(i);
			l1 = (ArrayList) l.get(0);
			currentNode = ((Integer) l1.get(0)).intValue();
			neighbor = ((Integer) l1.get(1)).intValue();
			adjacencyList = (ArrayList) e.get(currentNode);
			adjacencyList.add(new Integer(neighbor));
		}

		// The source is its own parent, which is how fromParent knows where to stop.
		parent[s] = s;

		while (q.size() > 0)
		{
			currentNode = ((Integer) q.remove(0)).intValue();
			adjacencyList = (ArrayList) e.get(currentNode);

			for (int i = 0; i < adjacencyList.size(); i++)
			{
				// neighbor je tjeme koje se nadovezuje na currentNode
				neighbor = ((Integer) adjacencyList.get(i)).intValue();

				if (parent[neighbor] == Integer.MAX_VALUE)
				{
					parent[neighbor] = currentNode;
					q.add(new Integer(neighbor));

					// Clearing the queue stops the search at the first time t is reached, which
					// keeps the path shortest.
					if (neighbor == t)
					{
						q.clear();
						break;
					}
				}
			}
		}

		ArrayList result = new ArrayList();

		if (parent[t] == Integer.MAX_VALUE)
			return result;

		result = fromParent(t, parent);

		return result;
	}

	/**
	 * Follows parents until it reaches a node that is its own parent, then reverses. Example:
	 * parent chain 3->1->0 with parent[0] = 0 gives [0,1,3].
	 */
	public static ArrayList fromParent(int node, int[] parent)
	{
		ArrayList l = new ArrayList();
		int currentNode = node;

		while (currentNode != parent[currentNode])
		{
			l.add(new Integer(currentNode));
			currentNode = parent[currentNode];
		}

		l.add(new Integer(currentNode));
		ArrayList result = new ArrayList();

		for (int i = l.size() - 1; i >= 0; i--)
			result.add(l.get(i));

		return result;
	}

	// Vraca liste susedstva sa kapacitetima: svaki cvor v se deli na 2v i
	// 2v+1 povezane ivicom tezine 1, a ivice grafa dobijaju tezinu 2
	public ArrayList vertexConnectivityGraph(int[][] a)
	{
		int vCount = a.length;
		vCount *= 2;
		ArrayList result = new ArrayList();

		for (int i = 0; i < vCount; i++)
			result.add(new ArrayList());

		ArrayList edges = Utils.edges(a);

		for (int i = 0; i < edges.size(); i++)
		{
			SimpleEdge se = (SimpleEdge) edges.get(i);
			int x = se.getA();
			int y = se.getB();

			// Entering vertex v lands on node 2v and leaving it starts from 2v+1. Example: vertex
			// 3 becomes nodes 6 and 7.
			ArrayList al = (ArrayList) result.get(2 * x + 1);
			ArrayList newNeighbor = new ArrayList();
			newNeighbor.add(new Integer(2 * y));
			newNeighbor.add(new Integer(2));
			al.add(newNeighbor);

			al = (ArrayList) result.get(2 * y + 1);
			newNeighbor = new ArrayList();
			newNeighbor.add(new Integer(2 * x));
			newNeighbor.add(new Integer(2));
			al.add(newNeighbor);
		}

		for (int i = 0; i < vCount / 2; i++)
		{
			ArrayList al = (ArrayList) result.get(2 * i);
			ArrayList newNeighbor = new ArrayList();
			// Capacity 1 on 2v->2v+1 lets at most one unit of flow pass through v.
			newNeighbor.add(new Integer(2 * i + 1));
			newNeighbor.add(new Integer(1));
			al.add(newNeighbor);
		}

		return result;
	}
}
