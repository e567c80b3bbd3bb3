/*
 * Static graph routines over a symmetric 0/1 adjacency matrix in which vertex i is row and column
 * i. They cover colorings, cycles, blocks and cut vertices, components, distances, covers, and
 * small edits that build a new matrix. Results are raw ArrayLists of Integer vertex indexes, or of
 * SimpleEdge pairs with the smaller index first. The coloring path runs from chromaticNumber into
 * minimumVertexColoring. That method takes an upper bound from brelazColoring, then keeps lowering
 * it by asking backtrack, driven by a BacktrackParams callback, for a coloring with one color
 * fewer. Blocks come from one recursive depth-first search per connected component, sharing
 * counters through arrays passed down the recursion.
 */
package scg.ac.ni.pmf.newgraph.plugin.invariant.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;

public class Utils {

    /**
     * twoColoring and bfs mark vertices with these codes, and twoColoring also returns 1 and 2 as
     * the colors, so its output uses the same 1-based colors as the other colorings.
     */
    final private static int COLOR_UNCOLORED = 0;
    final private static int COLOR_FIRST = 1;
    final private static int COLOR_SECOND = 2;
    /**
     * howManySolutions values for backtrack: ONE returns the first full solution list itself, ALL
     * a list of every solution.
     */
    final public static int BACKTRACK_ONE = 1;
    final public static int BACKTRACK_ALL = 2;
    /**
     * flag values for findCycles: ONE returns the first cycle found as a single vertex list, ALL a
     * list of distinct cycles.
     */
    final private static int FC_ONE = 1;
    final private static int FC_ALL = 2;

    /**
     * Cheap tests run first: no vertices gives 0, no edges 1, bipartite 2 and complete its vertex
     * count. Bipartite is tested before complete, so a single edge gives 2 from that test.
     * Otherwise the answer is the largest color in minimumVertexColoring, whose colors start at 1.
     */
    public static int chromaticNumber(int[][] a) {

        int vCount = a.length;

        if (vCount == 0) {
            return 0;
        }

        if (empty(a)) {
            return 1;
        }

        if (bipartite(a)) {
            return 2;
        }

        if (complete(a)) {
            return vCount;
        }
        ArrayList m = minimumVertexColoring(a);
        int result = Integer.MIN_VALUE;
        for (int i = 0; i < vCount; i++) {
            int x = ((Integer) m.get(i)).intValue();
            if (x > result) {
                result = x;
            }
        }
        return result;
    }

    /**
     * Returns one color per vertex, indexed like the matrix rows. An edgeless graph gets color 1
     * everywhere; with no vertices, that is the empty list. A bipartite graph gets its
     * two-coloring, and any other graph starts from the greedy coloring and tries to improve it.
     */
    public static ArrayList minimumVertexColoring(int[][] a) {
        ArrayList result = new ArrayList();
        int vCount = a.length;
        if (empty(a)) {

            for (int i = 0; i < vCount; i++) {
                result.add(new Integer(1));
            }
            return result;
        }

        if (bipartite(a)) {
            return twoColoring(a);
        }

        // The greedy coloring's largest color k bounds the search below; e.g. if brelazColoring
        // uses 5 colors, the loop asks for 4 colors, then 3, keeping each success.
        ArrayList coloringCandidate = brelazColoring(a);
        int k = Integer.MIN_VALUE;
        for (int i = 0; i < vCount; i++) {
            int color = ((Integer) coloringCandidate.get(i)).intValue();
            if (color > k) {
                k = color;
            }
        }

        // Graphs that reach this point are not bipartite, so they need at least 3 colors. The
        // search therefore stops at 3, or at the first k that has no coloring, since fewer colors
        // than that have none either.
        while (k > 3) {
            k--;
            // With BACKTRACK_ONE the search returns the color list itself, one entry per vertex,
            // so it can replace the candidate directly.
            ArrayList coloring = minimumVertexColoring(a, k);
            if (coloring.isEmpty()) {
                break;
            }
            coloringCandidate = coloring;
        }
        // the last coloring found has the fewest colors
        return coloringCandidate;
    } // minimum vertex coloring using backtracking: so far k >  3

    /**
     * Looks for a coloring with colors 1..k through backtrack, where the BTColoring object decides
     * which partial and which full assignments are accepted. Returns the colors per vertex, or an
     * empty list when none is found.
     */
    public static ArrayList minimumVertexColoring(int[][] a, int k) {

        ArrayList result = new ArrayList();
        int vCount = a.length;

        if (vCount == 0) {
            return result; // empty graph
        }

        // With one vertex, only k == 1 yields [1]; any other k gives the empty list.
        if (vCount == 1) {
            if (k == 1) {
                result.add(new Integer(k));
            }
            return result;  // graph with only one vertex
        }

        ArrayList colors = new ArrayList();
        for (int i = 1; i <= k; i++) {
            colors.add(new Integer(i));
        }

        // Vertex 0 may only take color 1: colors can be renamed freely, so any coloring has a twin
        // with vertex 0 in color 1, which cuts the search by a factor of k.
        ArrayList space = new ArrayList();
        ArrayList one = new ArrayList();
        one.add(new Integer(1));
        space.add(one);

        // All later positions share this one colors list, which backtrack only reads from.
        for (int i = 1; i < vCount; i++) {
            space.add(colors);
        }

        result = backtrack(space, new BTColoring(), BACKTRACK_ONE, a);
        return result;
    } // minimumVertexColoring(int[][] a, int k)


    /**
     * Depth-first search with one candidate list per position; index[p] is the candidate chosen at
     * position p, and -1 means none has been tried yet. Position 0 starts on its first candidate
     * without a check, and the search begins at position 1, so space needs at least two positions.
     * Each step advances when parameters.progressPossible accepts the prefix, or resets and steps
     * back once a list runs out. The search ends when position 0 runs out.
     */
    public static ArrayList backtrack(ArrayList space, BacktrackParams parameters, int howManySolutions, int[][] adjacencyMatrix) {
        int n = space.size();
        ArrayList result = new ArrayList();
        int currentNode = 1;
        int[] index = new int[n];

        index[0] = 0;
        for (int i = 1; i < n; i++) index[i] = -1;

        while (currentNode >= 0) {
            boolean done = false;
            // Tries the candidates of currentNode in list order, each time handing
            // progressPossible a new list of the choices for positions 0..currentNode.
            while (!done && index[currentNode] < ((ArrayList) space.get(currentNode)).size() - 1) {
                index[currentNode]++;
                ArrayList solution = new ArrayList();
                for (int i = 0; i <= currentNode; i++)
                    solution.add(((ArrayList) space.get(i)).get(index[i]));
                done = parameters.progressPossible(solution, adjacencyMatrix);
            }

            // On success the search moves one position forward. Otherwise it clears this
            // position's choice so a later visit restarts its list, and steps back; reaching -1
            // ends the outer loop.
            if (done)
                currentNode++;
            else
                index[currentNode--] = -1;
            // All n positions are filled, so the full assignment goes to solutionFound.
            if (currentNode > n - 1) {
                ArrayList solution = new ArrayList();
                for (int i = 0; i <= n - 1; i++)
                    solution.add(((ArrayList) space.get(i)).get(index[i]));

                if (parameters.solutionFound(solution, adjacencyMatrix)) {
                    // For ONE the solution list becomes the result, and currentNode = -1 is turned
                    // into -2 by the decrement below, which leaves the loop. For ALL the solution
                    // is added and the search goes on.
                    if (howManySolutions == BACKTRACK_ONE) {
                        result = solution;
                        currentNode = -1;
                    } else {
                        result.add(solution);
                    }
                }
                // Stepping back to the last position lets its remaining candidates be tried next.
                currentNode--;
            }
        }
        return result;
    } // backtrack

    /**
     * Greedy coloring that repeatedly takes the uncolored vertex with the most colored neighbors,
     * the lowest index on ties. It gives that vertex the smallest color from 1 that no neighbor
     * has. Returns one color per vertex.
     */
    public static ArrayList brelazColoring(int[][] a) {

        ArrayList result = new ArrayList();
        int vCount = a.length;
        if (vCount == 0) {
            return result; // empty graph
        }

        // For an uncolored vertex, cd counts its colored neighbors; m is the largest count, so the
        // scan below picks the first vertex holding it.
        int[] cd = new int[vCount];
        int[] color = new int[vCount];
        for (int i = 0; i < vCount; i++) {
            cd[i] = 0;
            color[i] = 0;
        }

        int m = 0;
        while (m >= 0) {

            int currentNode = -1;
            for (int i = 0; i < vCount; i++) {
                if (cd[i] == m) {
                    currentNode = i;
                    break;
                }
            }

            // nc collects the neighbor colors; uncolored neighbors add 0, which is never a real
            // color, and 0 is added anyway so nc.last() exists without neighbors. maxColor is one
            // past the largest neighbor color and cannot be in nc, so the loop always assigns a
            // color. E.g. neighbor colors {0,1,3} give maxColor 4 and color 2.
            TreeSet nc = new TreeSet();
            for (int neighbor = 0; neighbor < vCount; neighbor++) {
                if (a[currentNode][neighbor] == 1) {
                    nc.add(new Integer(color[neighbor]));
                }
            }
            nc.add(new Integer(0));
            int maxColor = ((Integer) nc.last()).intValue() + 1;
            for (int i = 1; i <= maxColor; i++) {
                if (!nc.contains(new Integer(i))) {
                    color[currentNode] = i;
                    break;
                }
            }
            // -2*vCount plus at most vCount-1 later increments stays at or below -vCount-1, under
            // every uncolored count, which is at least 0, so a colored vertex is never picked
            // again.
            cd[currentNode] = -2 * vCount;

            // Every neighbor, colored or not, gains one colored neighbor.
            for (int neighbor = 0; neighbor < vCount; neighbor++) {
                if (a[currentNode][neighbor] == 1) {
                    cd[neighbor]++;
                }
            }

            // m falls below 0 only once every vertex is colored, which ends the loop.
            m = Integer.MIN_VALUE;
            for (int i = 0; i < vCount; i++) {
                if (cd[i] > m) {
                    m = cd[i];
                }
            }
        }

        for (int i = 0; i < vCount; i++) {
            result.add(new Integer(color[i]));
        }
        return result;
    } // end brelazColoring

    /**
     * True when every entry above the diagonal is 1, so graphs with 0 or 1 vertices count as
     * complete. The break leaves only the inner loop, but result stays false once it is set.
     */
    public static boolean complete(int[][] a) {

        boolean result = true;
        int vCount = a.length;

        for (int i = 0; i < vCount - 1; i++) {
            for (int j = i + 1; j < vCount; j++)
                if (a[i][j] == 0) {
                    result = false;
                    break;
                }
        }
        return result;
    } // boolean complete(int[][] a) - check if the graph is complete

    /**
     * One eccentricity per vertex, in row order.
     */
    public static ArrayList eccentricity(int[][] adjacencyMatrix) {
        ArrayList result = new ArrayList();
        int vCount = adjacencyMatrix.length;
        for (int i = 0; i < vCount; i++)
            result.add(new Integer(eccentricity(adjacencyMatrix, i)));
        return result;
    } // vertex eccentricity

    /**
     * The largest breadth-first distance from startNode. Unreachable vertices keep
     * Integer.MAX_VALUE, so in a disconnected graph every eccentricity is Integer.MAX_VALUE.
     */
    public static int eccentricity(int[][] adjacencyMatrix, int startNode) {
        int result = 0;

        ArrayList bfsTraversal = bfsTraversal(adjacencyMatrix, startNode);
        int vCount = bfsTraversal.size();
        for (int i = 0; i < vCount; i++) {
            int shortestPathLength = ((Integer) bfsTraversal.get(i)).intValue();
            if (shortestPathLength > result)
                result = shortestPathLength;
        }
        return result;
    } // vertex eccentricity

    /**
     * Returns, for each vertex, the number of edges on a shortest path from startNode, or
     * Integer.MAX_VALUE if it cannot be reached. bfi[i] == -1 marks an unvisited vertex, and the
     * start is marked before the loop so it is never queued again.
     */
    public static ArrayList bfsTraversal(int[][] adjacencyMatrix, int startNode) {

        int vCount = adjacencyMatrix.length;
        int[] bfi = new int[vCount];
        int[] parent = new int[vCount];
        int[] level = new int[vCount];

        for (int i = 0; i < vCount; i++) {
            bfi[i] = -1;
            parent[i] = i;
            level[i] = Integer.MAX_VALUE;
        }
        ArrayList queue = new ArrayList();

        queue.add(new Integer(startNode));
        int cnt = 1;
        bfi[startNode] = cnt++;
        level[startNode] = 0;

        while (queue.size() > 0) {
            // Taking from the front keeps the queue first-in first-out, so each level is set once,
            // from a vertex one step nearer to the start.
            int currentNode = ((Integer) queue.remove(0)).intValue();
            for (int neighbor = 0; neighbor < vCount; neighbor++) {
                if (adjacencyMatrix[currentNode][neighbor] == 1 && bfi[neighbor] == -1) {
                    bfi[neighbor] = cnt++;
                    parent[neighbor] = currentNode;
                    level[neighbor] = level[currentNode] + 1;
                    queue.add(new Integer(neighbor));
                }
            }
        }
        ArrayList result = new ArrayList();
        for (int i = 0; i < vCount; i++)
            result.add(new Integer(level[i]));
        return result;
    } // ArrayList bfsTraversal(int[][] adjacencyMatrix, int startNode)


    /**
     * Cut vertices come from the second list of findBiconnectedComponents. A vertex can appear
     * there once per block it separates, so the TreeSet drops the repeats and sorts the rest.
     */
    public static TreeSet articulationVertices(int[][] a) {

        ArrayList vertices = (ArrayList) findBiconnectedComponents(a).get(1);
        return new TreeSet(vertices);
    }


    /**
     * True when exactly one block is found. No vertices gives false, a single vertex gives true,
     * and a lone edge is one block of two vertices and so gives true.
     */
    public static boolean biconnected(int[][] a) {
        if (biconnectedComponents(a).size() == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean biconnected(GraphData g) {
        return biconnected(g.adjacencyMatrix());
    }  // biconnected

    /**
     * Blocks as ascending vertex lists. With no edges, each vertex is its own block, in index
     * order.
     */
    public static ArrayList biconnectedComponents(int[][] a) {


        int vCount = a.length;
        ArrayList result = new ArrayList();
        if (empty(a)) {
            for (int i = 0; i < vCount; i++) {
                List component = new ArrayList();
                component.add(new Integer(i));
                result.add(component);
            }
            return result;
        }

        result = (ArrayList) findBiconnectedComponents(a).get(0);
        return result;
    }

    /**
     * Empty when the graph's edge enumeration has no first element.
     */
    public static boolean empty(GraphData g) {
        Enumeration edges = g.edges();
        if (edges.hasMoreElements()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads only the upper triangle, so it relies on a symmetric matrix; 0 or 1 vertices count as
     * empty.
     */
    public static boolean empty(int[][] a) {
        int vCount = a.length;
        for (int i = 0; i < vCount - 1; i++) {
            for (int j = i + 1; j < vCount; j++)
                if (a[i][j] == 1) {
                    return false;
                }
        }
        return true;
    }


    /**
     * Formats a list of Integer lists as nested braces, e.g. [[0,1],[2]] becomes {{0 , 1}, {2}}
     * and an empty list becomes {}. The ", " after the last inner set is cut before the closing
     * brace.
     */
    public static String uString(ArrayList list) {

        String result = "{";
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            ArrayList component = (ArrayList) it.next();
            result += "{";
            Iterator comIt = component.iterator();
            if (comIt.hasNext()) {
                result += ((Integer) comIt.next()).intValue();
            }
            while (comIt.hasNext()) {
                result += " , " + ((Integer) comIt.next()).intValue();
            }
            result += "}, ";
        }
        if (result.endsWith(", ")) {
            result = result.substring(0, result.length() - 2);
        }
        result += "}";
        return result;
    }


    /**
     * Returns two lists: the blocks, each an ascending vertex list, and the cut vertices found,
     * possibly repeated. Each connected component with more than one vertex gets one depth-first
     * search from its first vertex. Isolated vertices are then added as singleton blocks, so they
     * come last. Without edges both lists are empty, which is why biconnectedComponents handles
     * that case itself.
     */
    public static ArrayList findBiconnectedComponents(int[][] a) {

        ArrayList result = new ArrayList();
        if (!empty(a)) {

            int vCount = a.length;
            // c is the running visit number, carried across components so dfs values stay
            // distinct. par uses vCount, which is not a vertex, to mean no parent.
            int c = 0;
            ArrayList e = adjacencyLists(a);
            ArrayList act = new ArrayList();
            ArrayList ap = new ArrayList();
            ArrayList bcc = new ArrayList();
            int[] back = new int[vCount];
            int[] dfs = new int[vCount];
            int[] par = new int[vCount];
            for (int i = 0; i < vCount; i++) {
                dfs[i] = -1;
                back[i] = -1;
                par[i] = vCount;
            }
            ArrayList cc = connectedComponents(a);
            for (int i = 0; i < cc.size(); i++) {
                ArrayList component = (ArrayList) cc.get(i);
                if (component.size() > 1) {
                    int nodeInComponent = ((Integer) component.get(0)).intValue();
                    // The component size lets the search tell a block that is the whole component
                    // from one that is not.
                    c = searchBiConComp(nodeInComponent, back, dfs, c, act, par, bcc, ap, e, component.size());
                    // The search root is recorded once per block below it, which is once too
                    // often, and its last record is the last one of this search.
                    if (!ap.isEmpty() && ((Integer) ap.get(ap.size() - 1)).intValue() == nodeInComponent) {
                        ap.remove(ap.size() - 1);
                    }
                }
            }
            for (int i = 0; i < cc.size(); i++) {
                ArrayList component = (ArrayList) cc.get(i);
                if (component.size() == 1) {
                    bcc.add(component);
                }
            }
            result.add(bcc);
            result.add(ap);
        } else {
            result.add(new ArrayList());
            result.add(new ArrayList());
        }
        return result;
    }


    /**
     * Recursive block search. dfs[node] is the visit number, and back[node] is the smallest visit
     * number reachable from node's subtree through one non-tree edge. act is a stack of tree edges
     * with the newest at index 0. The updated counter is returned because c is passed by value and
     * the caller must keep it.
     */
    private static int searchBiConComp(int node, int[] back, int[] dfs, int c,
                                       ArrayList act, int[] par, ArrayList bcc, ArrayList ap, ArrayList e, int callingComponentSize) {
        c++;
        dfs[node] = c;
        back[node] = c;
        ArrayList neighbors = (ArrayList) e.get(node);
        for (int i = 0; i < neighbors.size(); i++) {
            int neighbor = ((Integer) neighbors.get(i)).intValue();
            // An unvisited neighbor gives a tree edge. It is pushed before descending, so the
            // edges of its subtree lie above it on the stack.
            if (dfs[neighbor] == -1) {
                SimpleEdge se = new SimpleEdge(node, neighbor);
                if (!act.contains(se)) {
                    act.add(0, se);
                }
                par[neighbor] = node;
                c = searchBiConComp(neighbor, back, dfs, c, act, par, bcc, ap, e, callingComponentSize);
                // Nothing below neighbor reaches above node, so the edges from the top of the
                // stack down to this tree edge form one block. E.g. on the path 0-1-2 searched
                // from 0, returning to 1 pops (1,2) as block {1,2}, then returning to 0 pops (0,1)
                // as {0,1}.
                if (back[neighbor] >= dfs[node]) {
                    int ind = act.indexOf(se);
                    // ind+1 popped edges give 2*(ind+1) endpoints; sorting them and skipping
                    // repeats yields the block's vertices in ascending order.
                    int[] forSort = new int[2 * (ind + 1)];
                    for (int j = 0; j <= ind; j++) {
                        SimpleEdge x = (SimpleEdge) act.remove(0);
                        forSort[2 * j] = x.getA();
                        forSort[2 * j + 1] = x.getB();
                    }
                    Arrays.sort(forSort);
                    ArrayList biConComp = new ArrayList();
                    int previous = -1;
                    for (int j = 0; j < 2 * (ind + 1); j++) {
                        if (forSort[j] != previous) {
                            previous = forSort[j];
                            biConComp.add(new Integer(previous));
                        }
                    }
                    bcc.add(biConComp);
                    // A block smaller than the whole component means node separates it from the
                    // rest. On the path example, 1 is recorded for {1,2} and 0 for {0,1}.
                    if (biConComp.size() < callingComponentSize) {
                        ap.add(new Integer(node));
                    }
                }
                // Passes the subtree's lowest reachable visit number up to node.
                if (back[neighbor] < back[node]) {
                    back[node] = back[neighbor];
                }
            } else {
                // An already visited neighbor other than the parent is a back edge and may lower
                // node's value. Back edges are not pushed, since the tree edges of a block already
                // reach all of its vertices.
                if (!(neighbor == par[node]) && dfs[neighbor] < back[node]) {
                    back[node] = dfs[neighbor];
                }
            }
        }

        return c;
    }   // searchBiConComp


    public static ArrayList connectedComponents(GraphData g) {
        return connectedComponents(g.adjacencyMatrix());
    }


    /**
     * Each component lists its vertices in depth-first visit order, starting from the lowest-index
     * vertex not yet covered. parent -1 marks an unvisited vertex, and each root points to itself
     * so dfs does not enter it again.
     */
    public static ArrayList connectedComponents(int[][] a) {
        int vCount = a.length;
        ArrayList untraversed = new ArrayList();
        for (int i = 0; i < vCount; i++) {
            untraversed.add(new Integer(i));
        }
        ArrayList comp = new ArrayList();
        ArrayList e = adjacencyLists(a);
        int[] parent = new int[vCount];
        for (int i = 0; i < vCount; i++) {
            parent[i] = -1;
        }
        while (untraversed.size() > 0) {
            ArrayList visit = new ArrayList();
            int currentNode = ((Integer) untraversed.get(0)).intValue();
            parent[currentNode] = currentNode;
            dfs(currentNode, visit, parent, e);
            comp.add(visit);
            // Removing the visited vertices leaves the lowest unvisited one at index 0 for the
            // next round.
            untraversed.removeAll(visit);
        }
        return comp;
    }


    /**
     * Appends x, then descends into each neighbor that has no parent yet, in ascending index
     * order; the recursion can go as deep as the component size.
     */
    private static void dfs(int x, ArrayList visit, int[] parent, ArrayList e) {
        visit.add(new Integer(x));
        ArrayList neighbors = (ArrayList) e.get(x);
        for (int i = 0; i < neighbors.size(); i++) {
            int neighbor = ((Integer) neighbors.get(i)).intValue();
            if (parent[neighbor] == -1) {
                parent[neighbor] = x;
                dfs(neighbor, visit, parent, e);
            }
        }
    } // dfs


    /**
     * Returns the vertices in the order of the rows of the adjacency matrix.
     */
    public static VertexData[] vertices(GraphData g) {
        // The array length comes from getOrder, and exactly that many elements are taken from the
        // enumeration.
        VertexData[] vertices = new VertexData[g.getOrder()];
        Enumeration e = g.vertices();
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = (VertexData) e.nextElement();
        }
        return vertices;
    }

    public static ArrayList adjacencyLists(GraphData g) {
        return adjacencyLists(g.adjacencyMatrix());
    }

    /**
     * List i holds the neighbors of vertex i in ascending order, read from the whole row.
     */
    public static ArrayList adjacencyLists(int[][] a) {
        ArrayList result = new ArrayList();
        int vCount = a.length;
        for (int i = 0; i < vCount; i++) {
            ArrayList adjacencyList = new ArrayList();
            for (int j = 0; j < vCount; j++)
                if (a[i][j] == 1) {
                    adjacencyList.add(new Integer(j));
                }
            result.add(adjacencyList);
        }
        return result;
    }

    /**
     * Works on a copy, so the input stays unchanged, and sets both entries of each edge so the
     * result stays symmetric; edges already present stay 1.
     */
    public static int[][] addEdges(ArrayList edges, int[][] a) {
        int vCount = a.length;
        int[][] result = new int[vCount][vCount];
        for (int i = 0; i < vCount; i++) {
            for (int j = 0; j < vCount; j++) {
                result[i][j] = a[i][j];
            }
        }
        for (int i = 0; i < edges.size(); i++) {
            SimpleEdge se = (SimpleEdge) edges.get(i);
            result[se.getA()][se.getB()] = 1;
            result[se.getB()][se.getA()] = 1;
        }
        return result;
    }

    /**
     * Works on a copy and clears both entries of each edge; edges that are not present stay 0.
     */
    public static int[][] removeEdges(ArrayList edges, int[][] a) {
        int vCount = a.length;
        int[][] result = new int[vCount][vCount];
        for (int i = 0; i < vCount; i++) {
            for (int j = 0; j < vCount; j++) {
                result[i][j] = a[i][j];
            }
        }
        for (int i = 0; i < edges.size(); i++) {
            SimpleEdge se = (SimpleEdge) edges.get(i);
            result[se.getA()][se.getB()] = 0;
            result[se.getB()][se.getA()] = 0;
        }
        return result;
    }

    /**
     * Drops the listed rows and columns, and the remaining vertices keep their order: vertex i
     * becomes i minus the number of deleted indexes below it. E.g. deleting [1] from 4 vertices
     * maps 0, 2 and 3 to 0, 1 and 2. The new size is vCount minus the list size, so the listed
     * indexes must be distinct and in range.
     */
    public static int[][] deleteVertices(ArrayList vertices, int[][] a) {
        int vCount = a.length;
        int newVCount = vCount - vertices.size();
        int[][] result = new int[newVCount][newVCount];
        int newI = 0;
        int newJ = 0;
        for (int i = 0; i < vCount; i++) {
            if (!vertices.contains(new Integer(i))) {
                for (int j = 0; j < vCount; j++) {
                    if (!vertices.contains(new Integer(j))) {
                        result[newI][newJ++] = a[i][j];
                    }
                }
                newI++;
                newJ = 0;
            }
        }
        return result;
    }

    /**
     * Each edge once, as (i, j) with i < j, in row-major order of the upper triangle.
     */
    public static ArrayList edges(int[][] a) {
        ArrayList result = new ArrayList();
        int vCount = a.length;
        for (int i = 0; i < vCount - 1; i++) {
            for (int j = i + 1; j < vCount; j++) {
                if (a[i][j] == 1) {
                    result.add(new SimpleEdge(i, j));
                }
            }
        }
        return result;
    }

    /**
     * Edges at node, each written with the smaller index first, the same orientation edges() uses.
     */
    public static ArrayList edgesFrom(int[][] a, int node) {
        ArrayList result = new ArrayList();
        int vCount = a.length;
        for (int i = 0; i < vCount; i++) {
            if (a[node][i] == 1) {
                if (node > i) {
                    result.add(new SimpleEdge(i, node));
                } else {
                    result.add(new SimpleEdge(node, i));
                }
            }
        }
        return result;
    }

    /**
     * Colors each component by breadth-first search, alternating 1 and 2 from its lowest uncolored
     * vertex, and returns one color per vertex. Every vertex gets a color even when the graph is
     * not bipartite; then some edge joins equal colors, which bipartite checks for.
     */
    public static ArrayList twoColoring(int[][] a) {
        int vCount = a.length;
        ArrayList firstColor = new ArrayList();
        ArrayList secondColor = new ArrayList();
        int[] color = new int[vCount];
        int[] parent = new int[vCount];
        for (int i = 0; i < vCount; i++) {
            color[i] = COLOR_UNCOLORED;
            parent[i] = -1;
        }
        colorComponents(a, color, parent, firstColor, secondColor);
        ArrayList result = new ArrayList();
        for (int i = 0; i < vCount; i++) {
            // Every vertex is colored, so one missing from firstColor is in secondColor.
            int index = firstColor.indexOf(new Integer(i));
            if (index > -1) {
                result.add(new Integer(COLOR_FIRST));
            } else {
                result.add(new Integer(COLOR_SECOND));
            }
        }
        return result;
    }


    /**
     * Graphs with up to two vertices are taken as two-colorable. Otherwise the breadth-first
     * coloring is checked edge by edge. In a connected bipartite graph the two-coloring is fixed
     * once the start color is chosen, so a same-colored edge here means no proper two-coloring
     * exists.
     */
    public static boolean bipartite(int[][] a) {
        int vCount = a.length;
        if (vCount < 3) {
            return true;
        }
        ArrayList tc = twoColoring(a);
        boolean result = true;
        ArrayList edges = edges(a);
        int edgesNo = edges.size();
        for (int i = 0; i < edgesNo; i++) {
            SimpleEdge se = (SimpleEdge) edges.get(i);
            if (tc.get(se.getA()).equals(tc.get(se.getB()))) {
                result = false;
                break;
            }
        }
        return result;
    } // bipartite

    /**
     * Finds the first uncolored vertex, colors its component with bfs and calls itself again,
     * stopping when no vertex is uncolored. The recursion goes one level per component.
     */
    private static void colorComponents(int[][] a, int[] color, int[] parent, ArrayList firstColor, ArrayList secondColor) {
        boolean hasMoreComponents = false;
        int vIndex = -1;
        int vCount = a.length;
        for (int i = 0; i < vCount; i++) {
            if (color[i] == COLOR_UNCOLORED) {
                hasMoreComponents = true;
                vIndex = i;
                break;
            }
        }
        if (hasMoreComponents) {
            bfs(vIndex, a, color, parent, firstColor, secondColor);
            colorComponents(a, color, parent, firstColor, secondColor);
        }
    } // colorComponents

    /**
     * The start vertex gets the first color, and each newly reached neighbor gets the color
     * opposite to the vertex it was reached from. A vertex is colored when it is queued, so it is
     * never queued twice.
     */
    private static void bfs(int startNode, int[][] graph, int[] color, int[] parent, ArrayList firstColor, ArrayList secondColor) {

        int vCount = graph.length;
        color[startNode] = COLOR_FIRST;
        firstColor.add(new Integer(startNode));
        List todo = new ArrayList();
        todo.add(new Integer(startNode));

        while (todo.size() > 0) {
            int curentNode = ((Integer) todo.remove(0)).intValue();
            for (int neighbor = 0; neighbor < vCount; neighbor++) {
                if (graph[curentNode][neighbor] == 1 && color[neighbor] == COLOR_UNCOLORED) {
                    parent[neighbor] = curentNode;
                    if (color[curentNode] == COLOR_FIRST) {
                        color[neighbor] = COLOR_SECOND;
                        secondColor.add(new Integer(neighbor));
                    } else {
                        color[neighbor] = COLOR_FIRST;
                        firstColor.add(new Integer(neighbor));
                    }
                    todo.add(new Integer(neighbor));
                }
            }
        }
    } // bfs

    /**
     * The first cycle with k vertices, as a vertex list that repeats its start at the end, or an
     * empty list.
     */
    public static ArrayList findCycle(int[][] a, int k) {

        return findCycles(a, k, FC_ONE);
    }

    /**
     * Every cycle with k vertices, each once, in the same form.
     */
    public static ArrayList findAllCycles(int[][] a, int k) {
        return findCycles(a, k, FC_ALL);
    }

    /**
     * Cycles with k vertices that start at vertex v, each once.
     */
    public static ArrayList findAllCycles(int[][] a, int k, int v) {
        return findCycles(a, k, v, FC_ALL);
    }

    /**
     * Searches cycles through vertex 0, then deletes vertex 0 and repeats on the smaller matrix.
     * At step startNode, the matrix's vertex 0 is therefore the original vertex startNode, and
     * each cycle is found only at the step of its lowest vertex. The loop stops when fewer than k
     * vertices remain; e.g. with 5 vertices and k = 3, steps 0, 1 and 2 run.
     */
    public static ArrayList findCycles(int[][] a, int k, int flag) {
        ArrayList all = new ArrayList();
        int vCount = a.length;
        if (vCount < 3 || vCount < k) {
            return all;
        }
        int startNode;
        for (startNode = 0; startNode < vCount; startNode++) {
            if (vCount - startNode < k) {
                break;
            }
            ArrayList solution = findCycles(a, k, 0, flag);
            ArrayList v = new ArrayList();
            v.add(new Integer(0));
            a = deleteVertices(v, a);
            int solSize = solution.size();
            // Matrix indexes equal the original indexes minus startNode. increaseVerticesNo adds
            // startNode back, inside each cycle list when flag is ALL.
            if (solSize > 0 && startNode > 0) {
                increaseVerticesNo(solution, startNode);
            }
            if (flag == FC_ALL && solSize > 0) {
                all.addAll(solution);
            } else if (solSize > 0) {
                return solution;
            }
        }
        return all;
    }

    /**
     * Iterative depth-first search of simple paths from startNode, kept on the stack s. ind[v] is
     * the 1-based position in v's neighbor list of the next neighbor to try. It is reset to 1 when
     * v is popped, so v can be explored again along another path. A path of k vertices whose last
     * vertex is adjacent to startNode closes a cycle, returned as the path plus startNode.
     */
    public static ArrayList findCycles(int[][] a, int k, int startNode, int flag) {
        ArrayList listOfEdges = new ArrayList();
        ArrayList all = new ArrayList();
        int vCount = a.length;
        if (vCount < 3 || vCount < k) {
            return all;
        }
        int x = -1;
        List s = new ArrayList();
        s.add(new Integer(startNode));
        ArrayList e = adjacencyLists(a);
        int[] ind = new int[vCount];
        for (int i = 0; i < vCount; i++) {
            ind[i] = 1;
        }
        while (s.size() > 0) {
            int currentNode = ((Integer) s.get(s.size() - 1)).intValue();
            boolean done = false;
            List neighborList = (ArrayList) e.get(currentNode);
            while (ind[currentNode] <= neighborList.size() && !done) {
                x = ((Integer) neighborList.get(ind[currentNode] - 1)).intValue();
                ind[currentNode]++;
                // Only vertices not already on the path may extend it, which keeps paths simple.
                if (!s.contains(new Integer(x))) {
                    done = true;
                }
            }
            if (done) {
                s.add(new Integer(x));
            } else {
                s.remove(s.size() - 1);
                ind[currentNode] = 1;
            }
            // A path of k vertices is never extended: its last vertex is popped after the check,
            // so s holds at most k vertices.
            if (s.size() == k) {
                if (a[x][startNode] == 1) {
                    ArrayList solution = new ArrayList();
                    for (int i = 0; i < s.size(); i++) {
                        solution.add(s.get(i));
                    }
                    // E.g. the triangle 0,1,2 with k = 3 gives [0,1,2,0]. The reverse [0,2,1,0],
                    // found later, has the same edge set, so ALL keeps only the first.
                    solution.add(s.get(0));
                    if (flag == FC_ALL) {
                        TreeSet edgesSet = edgesSet(solution);
                        if (!listOfEdges.contains(edgesSet)) {
                            all.add(solution);
                            listOfEdges.add(edgesSet);
                        }
                        s.remove(s.size() - 1);
                    } else {
                        return solution;
                    }
                } else {
                    s.remove(s.size() - 1);
                }
            }
        }
        return all;
    }

    /**
     * Turns consecutive pairs of a closed walk into edges with the smaller index first; in both
     * branches a ends as the current vertex. E.g. [0,2,1,0] gives {(0,2),(1,2),(0,1)}, the same
     * set as [0,1,2,0], so a cycle and its reverse compare equal.
     */
    private static TreeSet edgesSet(ArrayList l) {
        TreeSet result = new TreeSet();
        int a = ((Integer) l.get(0)).intValue();
        SimpleEdge se;
        for (int i = 1; i < l.size(); i++) {
            int b = ((Integer) l.get(i)).intValue();
            if (a > b) {
                int larger = a;
                a = b;
                b = larger;
                se = new SimpleEdge(a, b);
            } else {
                se = new SimpleEdge(a, b);
                a = b;
            }
            result.add(se);
        }
        return result;
    }

    /**
     * Adds n in place to every Integer and descends into elements of exactly l's class, so it
     * handles one cycle as well as a list of cycles. Returns l itself.
     */
    private static ArrayList increaseVerticesNo(ArrayList l, int n) {
        Object e;
        int size = l.size();
        for (int i = 0; i < size; i++) {
            e = l.get(i);
            if (e.getClass() == l.getClass()) {
                increaseVerticesNo((ArrayList) e, n);
            } else {
                int newValue = ((Integer) e).intValue() + n;
                l.set(i, new Integer(newValue));
            }
        }
        return l;
    }

    public static ArrayList degrees(int[][] a) {
        ArrayList result = new ArrayList();
        int vCount = a.length;
        for (int i = 0; i < vCount; i++) {
            result.add(new Integer(degree(a, i)));
        }
        return result;
    }

    /**
     * Counts the 1s in the node's row. An index at or past the vertex count gives -1 instead of an
     * array error.
     */
    public static int degree(int[][] a, int node) {
        int result = 0;
        int vCount = a.length;
        if (node >= vCount) {
            return -1;
        }
        for (int i = 0; i < vCount; i++) {
            if (a[node][i] == 1) {
                result++;
            }
        }
        return result;
    }


    /**
     * All vertices minus a minimum vertex cover. No edge lies inside the complement of a cover, so
     * a smallest cover leaves a largest independent set. An edgeless graph gives every vertex.
     */
    public static ArrayList maximumIndependentSet(int[][] a) {
        int vCount = a.length;
        ArrayList result = new ArrayList();
        for (int i = 0; i < vCount; i++) {
            result.add(new Integer(i));
        }
        ArrayList minimumCover = minimumVertexCover(a);
        result.removeAll(minimumCover);
        return result;
    }

    /**
     * A clique of the complement graph is an independent set of a. So if maximumClique returns a
     * largest clique of b, the remaining vertices cover every edge with as few vertices as
     * possible. Without edges the cover is empty.
     */
    public static ArrayList minimumVertexCover(int[][] a) {
        ArrayList result = new ArrayList();
        int vCount = a.length;
        if (empty(a)) {
            return result;
        }


        int[][] b = graphComplement(a);
        Clique c = new Clique();
        ArrayList mc = c.maximumClique(b);
        for (int i = 0; i < vCount; i++) {
            result.add(new Integer(i));
        }
        result.removeAll(mc);
        return result;
    }

    /**
     * Reads only the upper triangle of a and writes both halves, so the result is symmetric with a
     * zero diagonal.
     */
    public static int[][] graphComplement(int[][] a) {
        int vCount = a.length;
        int[][] b = new int[vCount][vCount];
        for (int i = 0; i < vCount; i++) {
            b[i][i] = 0;
            for (int j = i + 1; j < vCount; j++)
                if (a[i][j] == 1) {
                    b[i][j] = 0;
                    b[j][i] = 0;
                } else {
                    b[i][j] = 1;
                    b[j][i] = 1;
                }
        }
        return b;
    }

    /**
     * C(n,k) as the product (n-k+1)..n divided by k!; e.g. binomial(5,2) = 4*5/2 = 10, and k = 0
     * gives 1 through an empty loop. The division is exact because k consecutive integers multiply
     * to a multiple of k!. All work is in int, so the result is right only while the product and
     * k! fit.
     */
    public static int binomial(int n, int k) {
        if (n == k) {
            return 1;
        }
        int x = 1;
        for (int i = n - k + 1; i <= n; i++) {
            x *= i;
        }
        return x / factorial(k);
    }

    /**
     * Recursive; n of 1 or less gives 1. 12! is the largest factorial that fits in an int, so
     * larger n overflows.
     */
    public static int factorial(int n) {
        if (n <= 1) {
            return 1;
        } else {
            return (n * factorial(n - 1));
        }
    }

    /**
     * Indexes of every element that wanted.equals accepts, in ascending order.
     */
    public static ArrayList positions(ArrayList l, Object wanted) {
        ArrayList result = new ArrayList();
        int size = l.size();
        for (int i = 0; i < size; i++) {
            if (wanted.equals(l.get(i))) {
                result.add(new Integer(i));
            }
        }
        return result;
    }

    /**
     * Vertices marked 1 in the node's row, in ascending order.
     */
    public static ArrayList neighbors(int[][] a, int node) {
        int vCount = a.length;
        ArrayList result = new ArrayList();
        for (int i = 0; i < vCount; i++) {
            if (a[node][i] == 1) {
                result.add(new Integer(i));
            }
        }
        return result;
    }

    /**
     * The first vertex's neighbor list is built fresh and narrowed with retainAll, so the result
     * keeps its ascending order. No vertices gives an empty list, and one vertex gives its
     * neighbors.
     */
    public static ArrayList commonNeighbors(int[][] a, ArrayList vertices) {
        ArrayList allNeighbors = new ArrayList();
        int vCount = vertices.size();
        if (vCount < 1) {
            return allNeighbors;
        }
        for (int i = 0; i < vCount; i++) {
            int vertex = ((Integer) vertices.get(i)).intValue();
            allNeighbors.add(neighbors(a, vertex));
        }
        ArrayList result = (ArrayList) allNeighbors.get(0);
        for (int i = 1; i < vCount; i++) {
            result.retainAll((ArrayList) allNeighbors.get(i));
        }
        return result;
    }

    /**
     * Compares every degree with vertex 0's; 0 or 1 vertices count as regular.
     */
    public static boolean regular(int[][] a) {
        boolean result = true;
        int vCount = a.length;
        if (vCount == 0 || vCount == 1) {
            return result;
        }

        int k = (Utils.neighbors(a, 0)).size();
        for (int i = 1; i < vCount; i++) {
            if ((Utils.neighbors(a, i)).size() != k) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Requires regularity, one common-neighbor count shared by all adjacent pairs and one shared
     * by all non-adjacent pairs; -1 means no pair of that kind has been seen yet. A complete graph
     * has no non-adjacent pair and passes on the adjacent count alone. The break leaves only the
     * inner loop, but result stays false.
     */
    public static boolean stronglyRegular(int[][] a) {

        boolean result = true;
        int vCount = a.length;
        if (vCount == 0 || vCount == 1) {
            return result;
        }
        if (!regular(a)) {
            return false;
        }

        int apCommonNeighbors = -1;
        int napCommonNeighbors = -1;
        for (int i = 0; i < vCount - 1; i++) {
            for (int j = i + 1; j < vCount; j++) {
                ArrayList verticces = new ArrayList();
                verticces.add(new Integer(i));
                verticces.add(new Integer(j));
                if (a[i][j] == 1) {
                    int adjacentPair = (Utils.commonNeighbors(a, verticces)).size();
                    if (apCommonNeighbors == -1) {
                        apCommonNeighbors = adjacentPair;
                    } else if (apCommonNeighbors != adjacentPair) {
                        result = false;
                        break;
                    }
                } else {
                    int nonAdjacentPair = (Utils.commonNeighbors(a, verticces)).size();
                    if (napCommonNeighbors == -1) {
                        napCommonNeighbors = nonAdjacentPair;
                    } else if (napCommonNeighbors != nonAdjacentPair) {
                        result = false;
                        break;
                    }
                }
            }
        }

        return result;
    }


    /**
     * Tries the vertices in index order and returns the first cycle found through one of them, or
     * an empty list if none is found.
     */
    public static ArrayList findCycle(int[][] a) {
        ArrayList result = new ArrayList();
        int i;
        int vCount = a.length;
        for (i = 0; i < vCount; i++) {
            result = findCycleThrough(a, i);
            if (result.size() > 0) {
                break;
            }
        }
        return result;
    }

    public static ArrayList findCycleThrough(int[][] a, int i) {

        int vCount = a.length;
        int[] parent = new int[vCount];
        for (int j = 0; j < vCount; j++) {
            parent[j] = vCount;
        }
        parent[i] = -1;
        List seen = new ArrayList();
        List toDo = new ArrayList();
        toDo.add(new Integer(i));

        while (toDo.size() > 0) {
            int currentNode = ((Integer) toDo.remove(0)).intValue();
            seen.add(new Integer(currentNode));
            // A neighbour already seen keeps its parent unless it is i, which closes the cycle.
            for (int neighbor = 0; neighbor < vCount; neighbor++) {
                if (a[currentNode][neighbor] == 1 && parent[currentNode] != neighbor
                        && (neighbor == i || !seen.contains(new Integer(neighbor)))) {
                    parent[neighbor] = currentNode;
                }
            }
            // parent[currentNode] != i rules out the single edge by which currentNode was reached
            // directly from i.
            if (a[currentNode][i] == 1 && parent[currentNode] != i) {
                return fromParent(currentNode, parent);
            }
            for (int neighbor = 0; neighbor < vCount; neighbor++) {
                if (a[currentNode][neighbor] == 1 && !seen.contains(new Integer(neighbor))) {
                    toDo.add(0, new Integer(neighbor));
                }
            }
        }  // while

        return new ArrayList();

    }   // ArrayList findCycleThrough(int[][] a, int i)


    /**
     * Follows parent links from a, appending each vertex, until one repeats, then appends that
     * vertex again; the list ends where the walk closed, which need not be a. The links must lead
     * back into the list: meeting -1 or vCount first would index outside the array.
     */
    public static ArrayList fromParent(int a, int[] parent) {
        ArrayList result = new ArrayList();
        int currentNode = a;
        result.add(new Integer(currentNode));
        while (!result.contains(new Integer(currentNode = parent[currentNode]))) {
            result.add(new Integer(currentNode));
        }
        result.add(new Integer(currentNode));

        return result;
    }


    /**
     * Merges the endpoints of e into one vertex. Fewer than 2 vertices give an empty matrix, and
     * equal endpoints return a itself. The other vertices keep their order in the first vCount-2
     * indexes, and the merged vertex goes last, adjacent to anything adjacent to either endpoint.
     * E.g. contracting (1,3) in 4 vertices maps 0 and 2 to 0 and 1, and the merged vertex becomes
     * 2.
     */
    public static int[][] contract(int[][] a, SimpleEdge e) {
        int vCount = a.length;
        if (vCount < 2) {
            return new int[0][0];
        }
        int x = e.getA();
        int y = e.getB();
        if (x == y) {
            return a;
        }
        int[][] result = new int[vCount - 1][vCount - 1];
        int newI = 0;
        int newJ = 0;
        for (int i = 0; i < vCount; i++) {
            if (x != i && y != i) {
                for (int j = 0; j < vCount; j++) {
                    if (x != j && y != j) {
                        result[newI][newJ++] = a[i][j];
                    }
                }
                newI++;
                newJ = 0;
            }
        }
        // k is the index in the reduced matrix of the original vertex i
        for (int i = 0, k = 0; i < vCount; i++) {
            if (x == i || y == i) {
                continue;
            }
            if (a[i][x] == 1 || a[i][y] == 1) {
                result[vCount - 2][k] = 1;
                result[k][vCount - 2] = 1;
            } else {
                result[vCount - 2][k] = 0;
                result[k][vCount - 2] = 0;
            }
            k++;
        }
        // The merged vertex gets no loop, even when x and y were joined.
        result[vCount - 2][vCount - 2] = 0;

        return result;
    }


    /**
     * Connected with exactly vCount-1 edges. No vertices gives false, since there is no component,
     * and one vertex gives true.
     */
    public static boolean tree(int[][] a) {
        int vCount = a.length;
        if (connectedComponents(a).size() == 1 && edges(a).size() == vCount - 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Edges with at least one endpoint of degree 1, in the order of edges().
     */
    public static ArrayList pendantEdges(int[][] a) {
        ArrayList result = new ArrayList();
        ArrayList edges = edges(a);
        int numberOfEdges = edges.size();

        for (int i = 0; i < numberOfEdges; i++) {
            SimpleEdge se = (SimpleEdge) edges.get(i);
            if (degree(a, se.getA()) == 1 || degree(a, se.getB()) == 1) {
                result.add(se);
            }
        }

        return result;
    }

}
