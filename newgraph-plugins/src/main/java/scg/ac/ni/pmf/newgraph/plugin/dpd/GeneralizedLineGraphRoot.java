package scg.ac.ni.pmf.newgraph.plugin.dpd;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.dependency.Dependency;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.Vertex;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.graphdata.WeightVertexInt;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;

/**
 * Rebuilds a root graph (with per-vertex weights) from the source, treating each connected
 * component separately; if any component fails the complex build, everything in dest is deleted.
 */
public class GeneralizedLineGraphRoot implements Dependency, Parametrizable
{
  private WeightVertexInt weight;
  private GraphData source;

  /**
   * Partition state for one component: each clique set a is paired with one star set b, and every
   * vertex belongs either to one clique set or to at most two star sets.
   */
  private class Partition
  {
    public Set as = new HashSet(); //list of sets (of clique vertices) contained in Partition
    public Set bs = new HashSet(); //list of sets (of star vertices) contained in Partition
    public Set pp = new HashSet(); //vertices that are already processed
    public Set tp = new HashSet(); //vertices that are not already processed
    public Map atob = new HashMap(); // from set of clique vertices to set of star vertices 
    public Map btoa = new HashMap(); // from set of star vertices to set of clique vertices 
    public Map vtob1 = new HashMap(); //from every vertex to first associated set of star vertices
    public Map vtob2 = new HashMap(); //from every vertex to second associated set of star vertices
    public Map vtoa = new HashMap(); //from every vertex to associated set of clique vertices

    /**
     * Grows the partition from one seed pair, then emits one dest vertex per star set and connects
     * every pair of star sets that share a vertex.
     */
    private boolean buildComplex(GraphData source, Graph dest, Collection component)
    {
      Set a = new HashSet();
      Set b = new HashSet();
      if (!findInitialAB(component, a, b))
	return false;
      addAB(a, b);
      // Only star-set vertices are queued, since each can appear in a second star set that still
      // has to be found.
      tp.addAll(b);

      while (!tp.isEmpty())
      {
	VertexData u = (VertexData)tp.iterator().next();
	tp.remove(u);
	// A vertex may be queued again after processing, so pp stops it from being separated twice.
	if (pp.contains(u))
	  continue;

	a = new HashSet();
	b = new HashSet();

	if (!separateAB(u, a, b))
	  return false;

	pp.add(u);
	tp.addAll(b);
      }

      Map btov = new HashMap();
      for (Iterator i = bs.iterator(); i.hasNext(); )
      {
	b = (Set)i.next();
	a = (Set)btoa.get(b);

	Pt pt = null;
	// A vertex is placed at the centre of its clique set when there is one; a star set is never
	// empty here, so findCenter cannot return null in that branch.
	if (a.size() > 0)
	{
	  pt = findCenter(a);
	}
	else
	{
	  pt = findCenter(b);
	}
	
	Vertex v = dest.createVertex(pt.x, pt.y);
	btov.put(b, v); //from set of vertices associated with Partition to real vertex of graph with associated position
	// The weight is half the clique-set size, because a cocktail party set pairs its vertices into
	// non-adjacent couples: 4 clique vertices give weight 2.
	dest.addWeight(v.getData(), weight, a.size()/2);
      }

      for (Iterator i = bs.iterator(); i.hasNext(); ) //for all vertices Partition (star vertices)
      {
	Set b1 = (Set)i.next();
	Vertex u = (Vertex)btov.get(b1); //make a vertex of graph
	// j also visits b1 itself, and b1 shares vertices with itself, so each root vertex gets a
	// createEdge call to itself and each other pair is visited in both orders; whatever dest does
	// with these repeats is left to it.
	for (Iterator j = bs.iterator(); j.hasNext(); ) 
	{
	  Set b2 = (Set)j.next(); //and search for other vertices
	  Vertex v = (Vertex)btov.get(b2);
	  if (haveCommonVertices(b1, b2)) //if they have common vertex connect them
	    dest.createEdge(u, v);
	}
      }      

      return true;
    }

    /**
     * Finds the second star set through u, made of u plus the neighbours not already explained by
     * its first star set and that set's clique set.
     */
    private boolean separateAB(VertexData u, Set a, Set b)
    {
      Set s = findNeighbors(u); //find all neighbors
      // Every queued vertex came from some b passed to addAB, which always fills vtob1, so this
      // check only guards that invariant.
      if (!vtob1.containsKey(u)) //if it is not already contained in Partition, it is first time to insert 
	return false;                         //vertex, but it can't happen, because vertices to insert are put in set a    
      Set b1 = (Set)vtob1.get(u);
      s.removeAll(b1); //b is under second condition so if vertex have it as a neighbor remove 
      s.removeAll((Set)btoa.get(b1)); //every vertex from set of clique vertices of b1
      s.add(u);
      // If both star sets of u are already known, the leftover must match the second one exactly,
      // or the graph is rejected.
      if (vtob2.containsKey(u)) //if it is already in one pair
      {
        Set b2 = (Set)vtob2.get(u); //take second pair
	s.removeAll((Set)btoa.get(b2));  //and remove his set of clique vertices
	return s.equals(b2);             //so remaining should match to Partition two
      }

      // The lowest-degree leftover vertices become the clique set only when they form a cocktail
      // party, and d stays -1 only when s is empty.
      int d = -1;
      for (Iterator i = s.iterator(); i.hasNext(); ) //for all neighbors of u
      {
	VertexData v = (VertexData)i.next();
	if ((d == -1) || (v.degree() < d))  //search for lowest degree
	  d = v.degree();
      }

      Set l = new HashSet();
      for (Iterator i = s.iterator(); i.hasNext(); ) //again search all neighbors
      {
	VertexData v = (VertexData)i.next();
	if (v.degree() == d) //to find vertex with least degree
	  l.add(v);
      }

      if (isCP(l))   //if all vertices with lowest degree are CP
      {              //then we found set of clique vertices, so add them to set a
	a.addAll(l); //and add all remaining to set b
	b.addAll(s);
	b.removeAll(l); 
      }
      else
      {
	b.addAll(s); //otherwise we found only set b
      }
      return addAB(a, b);
    }

    /**
     * Registers a clique/star pair after checking it, rejecting any vertex that would end up in
     * two clique sets, in both a clique and a star set, or in three different star sets.
     */
    private boolean addAB(Set a, Set b)
    {
      if (!checkAB(a, b))
	return false;

      for (Iterator i = a.iterator(); i.hasNext(); )
      {
	VertexData u = (VertexData)i.next();
	if (vtoa.containsKey(u) && !a.equals(vtoa.get(u)))  //sets inserted for vertex need to be equal with new ones
	  return false;
	if (vtob1.containsKey(u))   //vertex insterted in set a can't be already inserted in pairs
	  return false;
	if (vtob2.containsKey(u))
	  return false;
	vtoa.put(u, a); //for every vertex registered its set of clique vertices
      }

      for (Iterator i = b.iterator(); i.hasNext(); )
      {
	VertexData u = (VertexData)i.next();
	if (vtoa.containsKey(u))
	  return false;
	// The check rejects only when u already has two star sets and both differ from b; otherwise b
	// fills the first free slot.
	if (vtob1.containsKey(u) && (!vtob1.get(u).equals(b)) &&
	    vtob2.containsKey(u) && (!vtob2.get(u).equals(b)))
	  return false;
	if (vtob1.containsKey(u) && (!vtob1.get(u).equals(b)))
	  vtob2.put(u, b);
	else
	  vtob1.put(u, b);
      }

      as.add(a);
      bs.add(b);
      atob.put(a, b);
      btoa.put(b, a);

      return true;
    }

    /**
     * Searches the component for an adjacent pair u, v whose mutual neighbours decide the first
     * partition, handling 0, 1, 2 or 3 or more mutual neighbours separately; it falls back to an
     * odd-triangle rule when no pair fits.
     */
    private boolean findInitialAB(Collection component, Set a, Set b)
    {
      for (Iterator i = component.iterator(); i.hasNext(); ) //for all vertices
      {
        VertexData u = (VertexData)i.next();
	for (Iterator j = component.iterator(); j.hasNext(); ) //taking all vertices 
	{
	  VertexData v = (VertexData)j.next();
	  if (!u.isAdjanced(v)) //if they are adjanced
	    continue;

	  // Pairs are skipped when no mutual neighbour has lower degree than both and either an
	  // endpoint has degree at most 1 or they share neighbours.
	  if (!mutualNeighborsOfLowerDegree(u, v) && //and if  there are no mutual neighbors of lower degree
	      ((u.degree() <= 1) ||                  //and at least one have degree  one, or they have mutual neighbors, skip them
	      (v.degree() <= 1) ||
	      (numberOfMutualNeighbors(u, v) != 0)))
	    continue;

          Vector nuv = findMutualNeighbors(u, v); //we choose that pair of adjanced vertices
	  if (nuv.size() == 0) //undergo certain conditions with regard to size of their mutual neighbors
	  {
	    b.add(u);
	    b.add(v); //these vertices are inserted in set b
	    return true;
	  }

	  if (nuv.size() == 1)
	  {
	    VertexData w = (VertexData)nuv.elementAt(0);
	    // A single mutual neighbour w is used only if it also shares exactly one neighbour with
	    // each of u and v, making u, v, w a star of three.
	    if ((numberOfMutualNeighbors(u, w) != 1) || (numberOfMutualNeighbors(v, w) != 1))
	      continue;
	    b.add(u);
	    b.add(v);
	    b.add(w);
	    return true;
	  }

	  if (nuv.size() == 2)
	  {
	    VertexData x = (VertexData)nuv.elementAt(0);
	    VertexData y = (VertexData)nuv.elementAt(1);
	    if ((x.degree() == 2) && (y.degree() == 2))
	    {
	      b.add(u);
	      b.add(v);
	      a.add(x);
	      a.add(y);
	      return true;
	    }
	    if (x.isAdjanced(y))
	    {
	      b.add(u);
	      b.add(v);
	      b.add(x);
	      b.add(y);
	      return true;
	    }
	    if (x.degree() == 2)
	    {
	      b.add(u);
	      b.add(v);
	      b.add(y);
	      return true;
	    }
	    if (y.degree() == 2)
	    {
	      b.add(u);
	      b.add(v);
	      b.add(x);
	      return true;
	    }
	    continue;
	  }

	  if (nuv.size() >= 3)
	  {
	    VertexData x = null;
	    VertexData y = null;
	    // With three or more mutual neighbours, two of degree 2 are taken as the clique set.
	    for (Iterator k = nuv.iterator(); k.hasNext(); )
	    {
	      VertexData w = (VertexData)k.next();
	      if (w.degree() != 2)
		continue;
	      if (x == null)
	      {
		x = w;
		continue;
	      }
	      if (y == null)
	      {
		y = w;
		break;
	      }
	    }

	    if (!((x == null) || (y == null)))
	    {
	      b.add(u);
	      b.add(v);
	      a.add(x);
	      a.add(y);
	      return true;
	    }

	    // Removes at most one mutual neighbour that touches none of the others, then adds to b
	    // every remaining one adjacent to all the rest; the leftover vertices form the clique set.
	    for (Iterator k = nuv.iterator(); k.hasNext(); )
	    {
	      VertexData w = (VertexData)k.next();
	      boolean pass = true;
	      for (Iterator l = nuv.iterator(); l.hasNext(); )
	      {
		VertexData z = (VertexData)l.next();
		if (w.isAdjanced(z))
		{
		  pass = false;
		  break;
		}
	      }

	      if (!pass)
		continue;

	      nuv.remove(w);
              break;
	    }

	    b.add(u);
	    b.add(v);

	    for (Iterator k = nuv.iterator(); k.hasNext(); )
	    {
	      VertexData w = (VertexData)k.next();
	      boolean pass = true;
	      for (Iterator l = nuv.iterator(); l.hasNext(); )
	      {
		VertexData z = (VertexData)l.next();
		if (w.isAdjanced(z) || (w.getID() == z.getID()))
		  continue;
		pass = false;
		break;
	      }
	      if (pass)
		b.add(w);
	    }

	    nuv.removeAll(b);
	    a.addAll(nuv);

	    return checkAB(a, b);
	  }
	}
      }

      // The fallback takes the first vertex and its first neighbour; it relies on the component
      // having an edge, since otherwise v stays null.
      VertexData u = (VertexData)component.iterator().next();
      VertexData v = null;
      for (Iterator i1 = component.iterator(); i1.hasNext(); )
      {
	VertexData w = (VertexData)i1.next();
	if (u.isAdjanced(w))
	{
	  v = w;
	  break;
	}
      }
      b.add(u);
      b.add(v);
      b.addAll(findOddTriangles(u, v));
      return checkAB(a, b);
    }

    private boolean mutualNeighborsOfLowerDegree(VertexData u, VertexData v)
    {
      Collection mn = findMutualNeighbors(u, v);
      for (Iterator i = mn.iterator(); i.hasNext(); )
      {
	VertexData w = (VertexData)i.next();
	if ((w.degree() < u.degree()) && (w.degree() < v.degree()))
	  return true;
      }
      return false;
    }

    /**
     * A clique set must be a cocktail party and a star set a complete graph; each clique vertex
     * has degree |a|-2+|b|, so with |a| = 4 and |b| = 3 the degree is 5, and it must touch all of
     * b.
     */
    private boolean checkAB(Set a, Set b)
    {
      if (!isCP(a))
	return false;
      if (!isComplete(b))
	return false;

      for (Iterator i = a.iterator(); i.hasNext(); )
      {
	VertexData u = (VertexData)i.next();
	if (u.degree() != a.size() - 2 + b.size())
	  return false;

	for (Iterator j = b.iterator(); j.hasNext(); )
	{
	  VertexData v = (VertexData)j.next();
	  if (u.isAdjanced(v))
	    continue;
	  return false;
	}
      }
      return true;
    }

    public void debug()
    {
    }

    public void debugStructure()
    {
    }
  }

  /**
   * A whole cocktail party component collapses to one vertex of weight size/2, placed at the
   * centroid.
   */
  private void buildCoctailParty(Graph dest, Collection component)
  {
    Pt c = findCenter(component);
    Vertex v = dest.createVertex(c.x, c.y);
    dest.addWeight(v.getData(), weight, component.size() / 2);
  }

  /**
   * A component is simple when simpleSeparation finds a centre and both remaining parts are
   * cocktail parties, the empty set included.
   */
  private boolean isSimple(Collection component)
  {
    Set beta1 = new HashSet();
    Set beta2 = new HashSet();
    if (simpleSeparation(component, beta1, beta2) == null)
      return false;
    if (isCP(beta1) && isCP(beta2))
      return true;
    return false;
  }
  
  private void buildSimple(Graph dest, Collection component)
  {
    Set beta1 = new HashSet();
    Set beta2 = new HashSet();
    VertexData center = simpleSeparation(component, beta1, beta2); //division to sets of CP vertices
    Pt p1, p2;
    // An empty beta1 leaves only the centre, so two vertices are placed 10 units either side of
    // it.
    if (beta1.size() == 0) //if they are not 0 both should be CP
    {
      p1 = new Pt(center.getX() - 10.0F, center.getY());
      p2 = new Pt(center.getX() + 10.0F, center.getY()); //position them on horizontal
    }
    else if (beta2.size() == 0)
    {
      p1 = findCenter(beta1);
      // Reflecting p1 through the centre: a centre at (5,5) and p1 at (2,3) give p2 at (8,7).
      p2 = new Pt(2.0F * center.getX() - p1.x, 2.0F * center.getY() - p1.y); //symeterically from first vertices
    }
    else
    {
      p1 = findCenter(beta1); //more complicated case both sets are CP
      p2 = findCenter(beta2);
    }
    Vertex v1 = dest.createVertex(p1.x, p1.y);
    Vertex v2 = dest.createVertex(p2.x, p2.y);
    dest.addWeight(v1.getData(), weight, beta1.size() / 2);
    dest.addWeight(v2.getData(), weight, beta2.size() / 2);
    dest.createEdge(v1, v2);
  }

  /**
   * Needs a vertex adjacent to all others; it returns it as the centre and splits the other
   * vertices into beta1, grown from the lowest-degree non-centre vertex, and beta2, the rest.
   */
  private VertexData simpleSeparation(Collection component, Set beta1, Set beta2)
  {
    int n = component.size();
    VertexData center = null;
    for (Iterator i = component.iterator(); i.hasNext(); )
    {
      VertexData v = (VertexData)i.next();
      if (v.degree() == n - 1) //check for vertex that is adjanced to all other ones
      {
	center = v;
	break;
      }
    }
    if (center == null)
      return null; 
    if (component.size() == 1)
      return center; //if there is just one vertex, return it as condition for isSimple
    
    VertexData leastNeighbor = null; //search for vertex which degree is not n - 1 with smallest degree
    for (Iterator i = component.iterator(); i.hasNext(); )
    {
      VertexData v = (VertexData)i.next();
      if (v.degree() < n - 1)
	if ((leastNeighbor == null) || leastNeighbor.degree() > v.degree())
	  leastNeighbor = v;
    }
    if (leastNeighbor == null)
      return null;
    beta1.add(leastNeighbor); //put it in set beta1
    // A degree-1 vertex touches only the centre, so its cocktail party partner must be another
    // degree-1 vertex.
    if (leastNeighbor.degree() == 1)
    {
      VertexData partner = null;
      for (Iterator i = component.iterator(); i.hasNext(); ) //look for another vertex of degree one
      {
	VertexData v = (VertexData)i.next();
	if ((v.degree() == 1) &&
	    (v.getID() != center.getID()) &&
	    (v.getID() != leastNeighbor.getID()))
	{
	  partner = v;
	  break;
	}
      }
      if (partner == null)
	return null;
      beta1.add(partner); //and put it in beta1
    }
    else //if more then one search for vertices that are adjanced to it
    {
      VertexData firstNeighbor = null;
      for (Iterator i = component.iterator(); i.hasNext(); )
      {
	VertexData v = (VertexData)i.next();
	if ((v.getID() != center.getID()) && (v.getID() != leastNeighbor.getID()))
	{
	  if (!v.isAdjanced(leastNeighbor)) //put them in beta1
	    continue;
	  beta1.add(v);
	  if (firstNeighbor == null) //remember the first neighbor found
	    firstNeighbor = v;
	}
      }
      // Vertices adjacent to the first neighbour also go into beta1, so the part is closed under
      // that neighbour.
      if (firstNeighbor != null)
	for (Iterator i = component.iterator(); i.hasNext(); ) //put all remaining vertices
	{						   //adjanced to the first neighbor in beta1
	  VertexData v = (VertexData)i.next();
	  if ((v.getID() != center.getID()) && (v.getID() != leastNeighbor.getID()))
	  {
	    if (!v.isAdjanced(firstNeighbor))
	      continue;
	    beta1.add(v);
	  }
        }
    }
    beta2.addAll(component);
    beta2.remove(center); //set beta2 is everything rest excluding center
    beta2.removeAll(beta1);
    return center;
  }

  /**
   * Every vertex must have exactly size-2 neighbours inside the set; the empty set passes, and a
   * single vertex fails because -1 is impossible.
   */
  private boolean isCP(Collection component) //is component a cocktail party graph
  {
    for (Iterator i = component.iterator(); i.hasNext(); )
    {
      VertexData u = (VertexData)i.next();
      int d = 0;
      for (Iterator j = component.iterator(); j.hasNext(); )
      {
	VertexData v = (VertexData)j.next();
	if (u.isAdjanced(v))
	  d++;
      }
      if (d != component.size() - 2) // every vertex is adjanced to all remaining but one
	return false;
    }
    return true;
  }
  
  private boolean isComplete(Collection component)
  {
    for (Iterator i = component.iterator(); i.hasNext(); )
    {
      VertexData u = (VertexData)i.next();
      int d = 0;
      for (Iterator j = component.iterator(); j.hasNext(); )
      {
	VertexData v = (VertexData)j.next();
	if (u.isAdjanced(v))
	  d++;
      }
      if (d != component.size() - 1)
	return false;
    }
    return true;
  }

  private boolean haveCommonVertices(Set a, Set b)
  {
    for (Iterator i = a.iterator(); i.hasNext(); )
    {
      VertexData u = (VertexData)i.next();
      if (b.contains(u))
	return true;
    }
    return false;
  }

  /**
   * Breadth-first search over the source, giving one vertex set per connected component; isolated
   * vertices form singleton components.
   */
  private Collection separateComponents(GraphData source) 
  {
    Collection components = new Vector();
    Set marked = new HashSet(); //vertices that have been checked, used
    Set toProcess = new HashSet(); //vertices we want to see
    Set q = new HashSet(); //vertices in the same component
    Enumeration i;
    for (i = source.vertices(); i.hasMoreElements(); )
    {
      VertexData u = (VertexData)i.nextElement();
      toProcess.add(u);
    }

    while (!toProcess.isEmpty())
    {
      Set component = new HashSet();
      VertexData u = (VertexData)toProcess.iterator().next();
      q.add(u);
      component.add(u);
      while (!q.isEmpty())
      {
        u = (VertexData)q.iterator().next();
	q.remove(u);
	marked.add(u);
	toProcess.remove(u);
	for (i = u.getNeighbors(); i.hasMoreElements(); ) //find all neighbor vertices
	{
	  VertexData v = (VertexData)i.nextElement();
	  // Unmarked vertices can be added to q more than once, but q is a set, so they are processed
	  // once.
	  if (!marked.contains(v))
	  {
	    q.add(v); //and mark as to process
	    component.add(v); //put it in the same component
          }
        }
      }
      components.add(component);
    }
    return components;
  }

  private Vector findMutualNeighbors(VertexData u, VertexData v)
  {
    Vector c = new Vector();
    for (Enumeration i = u.getNeighbors(); i.hasMoreElements(); )
    {
      VertexData w = (VertexData)i.nextElement();
      if (!w.isAdjanced(v))
	continue;
      c.add(w);
    }
    return c;
  }

  private Set findNeighbors(VertexData u)
  {
    Set s = new HashSet();
    for (Enumeration i = u.getNeighbors(); i.hasMoreElements(); )
      s.add(i.nextElement());
    return s;
  }

  private int numberOfMutualNeighbors(VertexData u, VertexData v)
  {
    int j = 0;
    for (Enumeration i = u.getNeighbors(); i.hasMoreElements(); )
    {
      VertexData w = (VertexData)i.nextElement();
      if (!w.isAdjanced(v))
	continue;
      j++;
    }
    return j;
  }

  /**
   * A triangle is odd when some outside neighbour of one of its vertices touches both or neither
   * of the other two.
   */
  private boolean oddTriangle(VertexData u, VertexData v, VertexData w)
  {
    if (!u.isAdjanced(v) || !u.isAdjanced(w) || !v.isAdjanced(w))
      return false;
    for (Enumeration i = u.getNeighbors(); i.hasMoreElements(); )
    {
      VertexData x = (VertexData)i.nextElement();
      if ((x.getID() == u.getID()) || (x.getID() == v.getID()) || (x.getID() == w.getID()))
	continue;
      if ((x.isAdjanced(v) && x.isAdjanced(w)) || (!x.isAdjanced(v) && !x.isAdjanced(w)))
        return true;
    }
    for (Enumeration i = v.getNeighbors(); i.hasMoreElements(); )
    {
      VertexData x = (VertexData)i.nextElement();
      if ((x.getID() == u.getID()) || (x.getID() == v.getID()) || (x.getID() == w.getID()))
	continue;
      if ((x.isAdjanced(u) && x.isAdjanced(w)) || (!x.isAdjanced(u) && !x.isAdjanced(w)))
        return true;
    }
    for (Enumeration i = w.getNeighbors(); i.hasMoreElements(); )
    {
      VertexData x = (VertexData)i.nextElement();
      if ((x.getID() == u.getID()) || (x.getID() == v.getID()) || (x.getID() == w.getID()))
	continue;
      if ((x.isAdjanced(u) && x.isAdjanced(v)) || (!x.isAdjanced(u) && !x.isAdjanced(v)))
        return true;
    }
    return false;
  }

  private Set findOddTriangles(VertexData u, VertexData v)
  {
    Collection c = findMutualNeighbors(u, v);
    Set o = new HashSet();
    for (Iterator i = c.iterator(); i.hasNext(); )
    {
      VertexData w = (VertexData)i.next();
      if ((w.getID() == u.getID()) || (w.getID() == v.getID()))
	continue;
      if (oddTriangle(u, v, w))
	o.add(w);
    }
    return o;
  }

  /**
   * Returns null for an empty collection; callers must avoid passing one.
   */
  private Pt findCenter(Collection vertices)
  {
    if (vertices.size() == 0)
      return null;
    double x = 0.0;
    double y = 0.0;
    for (Iterator i = vertices.iterator(); i.hasNext(); )
    {
      VertexData u = (VertexData)i.next();
      x += u.getX();
      y += u.getY();
    }
    return new Pt(x / vertices.size(), y / vertices.size());
  }

  private class Pt
  {
    public double x;
    public double y;
    public Pt(double x, double y)
    {
      this.x = x;
      this.y = y;
    }
  }

  private String debugSetSetVertex(Set a)
  {
    StringBuffer s = new StringBuffer("{");
    boolean first = true;
    for (Iterator i = a.iterator(); i.hasNext(); )
    {
      Set b = (Set)i.next();
      if (first)
	first = false;
      else
	s.append(", ");
      s.append(debugSetVertex(b));
    }
    s.append("}");
    return s.toString();
  }

  private String debugMapSetSet(Map m)
  {
    StringBuffer s = new StringBuffer("[");
    boolean first = true;
    for (Iterator i = m.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)i.next();
      if (first)
	first = false;
      else
	s.append(", ");
      s.append(debugSetVertex((Set)entry.getKey()) + " = " + debugSetVertex((Set)entry.getValue()));
    }
    s.append("]");
    return s.toString();
  }

  private String debugMapVertexSet(Map m)
  {
    StringBuffer s = new StringBuffer("[");
    boolean first = true;
    for (Iterator i = m.entrySet().iterator(); i.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)i.next();
      if (first)
	first = false;
      else
	s.append(", ");
      s.append(((VertexData)entry.getKey()).getID() + " = " + debugSetVertex((Set)entry.getValue()));
    }
    s.append("]");
    return s.toString();
  }

  private String debugSetVertex(Set s)
  {
    StringBuffer buf = new StringBuffer();
    buf.append("{");
    boolean first = true;
    for (Iterator i = s.iterator(); i.hasNext(); )
    {
      VertexData u = (VertexData)i.next();
      if (first)
	first = false;
      else
	buf.append(", ");
      buf.append(Integer.toString(u.getID()));
    }
    buf.append("}");
    return buf.toString();
  }

  public void create(Graph dest)
  {
    Collection components = separateComponents(source);
    for (Iterator i = components.iterator(); i.hasNext(); ) //proces separately all components
    {
      Set component = (Set)i.next();

      if (isCP(component)) //can be cocktail party graph
      {
	buildCoctailParty(dest, component);
	continue;
      }

      if (isSimple(component))
      {
	buildSimple(dest, component);
        continue;
      }

      Partition partition = new Partition();
      // The first failing component clears dest and stops, so a partial root is never left behind.
      if (!partition.buildComplex(source, dest, component)) //if isn't G.L.G. destroy everything
      {
	dest.selectAll();
	dest.deleteSelection();
	break;  
      }
    }
  }

  public String getName()
  {
    return "Generalized Line Graph Root";
  }
  
  public String getDescription()
  {
    return "Builds a source of a generalized line graph";
  }

  public String checkParameters()
  {
    return null;
  }

  public WeightVertexInt getWeight()
  {
    return weight;
  }

  public void setWeight(WeightVertexInt v)
  {
    weight = v;
  }

  public GraphData getSource()
  {
    return source;
  }
 
  public void setSource(GraphData data)
  {
    source = data;
  }
}
