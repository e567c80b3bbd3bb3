/*
 * Computes graph invariants on a background daemon thread and caches each result per graph and per
 * invariant. Callers queue (graph, invariant) pairs through calculate or raisePriority. Each such
 * call first pauses the worker through interruptCalculation, edits the queue, and then resumes it
 * through continueCalculation. The worker takes pairs from the head of the queue and picks a
 * calculate method by the invariant's interface. It then stores the value under executionLock and
 * asks the graph editor to refresh the views. Readers get results through getCalculatedValue,
 * which returns null while a pair is invalidated or not yet computed.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.param.Parametrizable;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;

public class InvariantsCalculator extends Thread {
	
	private Application application;
	
	public InvariantsCalculator(Application application) {
		super("InvariantsCalculator");
		setDaemon(true);
		this.application = application;
	}
	
	/**
	 * Maps each Graph to an inner map from ParamInvariant to its last computed value.
	 */
	private Map calculatedInvariants = new HashMap();
	
	/**
	 * Returns null until a value is stored for the pair. The graph's inner map is created on first
	 * lookup. The maps are used under executionLock, as the worker thread stores into them.
	 */
	public Object getCalculatedValue(Graph graph, ParamInvariant pi) {
		synchronized (executionLock) {
			if (!calculatedInvariants.containsKey(graph))
				calculatedInvariants.put(graph, new HashMap());
			Map m = (Map)calculatedInvariants.get(graph);
			return m.get(pi);
		}
	}
	
	/**
	 * Clears the stored value while the worker is paused, so getCalculatedValue returns null
	 * without re-queuing the pair.
	 */
	public void invalidate(Graph graph, ParamInvariant pi) {
		interruptCalculation();
		invalidateInternal(graph, pi);
		continueCalculation();
	}
	
	private void invalidateInternal(Graph graph, ParamInvariant pi) {
		synchronized (executionLock) {
			if (!calculatedInvariants.containsKey(graph))
				calculatedInvariants.put(graph, new HashMap());
			Map m = (Map)calculatedInvariants.get(graph);
			m.remove(pi);
		}
	}
	
	/**
	 * Pending Calculation pairs, with index 0 taken next by the worker; it is edited only between
	 * interruptCalculation and continueCalculation.
	 */
	private Vector toCalculate = new Vector();
	
	/**
	 * Removes an equal pending entry and puts the pair at the head, so the latest request runs
	 * next and no pair is queued twice. The old value is dropped, so readers see null until the
	 * new result is stored.
	 */
	public void calculate(Graph graph, ParamInvariant pi) {
		interruptCalculation();
		Calculation c = new Calculation();
		c.graph = graph;
		c.pi = pi;
		if (toCalculate.contains(c))
			toCalculate.remove(c);
		toCalculate.add(0, c);
		invalidateInternal(graph, pi);
		continueCalculation();
	}
	
	public void calculate(ParamInvariant pi) {
		Iterator iter = application.getGraphEditor().getAllGraphs().iterator();
		while (iter.hasNext()) {
			Graph graph = (Graph)iter.next();
			calculate(graph, pi);
		}
	}
	
	/**
	 * Moves every entry for the graph to the front, keeping their order: [A1, B1, A2] for graph A
	 * becomes [A1, A2, B1].
	 */
	public void raisePriority(Graph graph) {
		interruptCalculation();
		int j = 0;
		for (int i = 0; i < toCalculate.size(); i++) {
			Calculation c = (Calculation)toCalculate.elementAt(i);
			if (c.graph.equals(graph)) {
				toCalculate.remove(c);
				toCalculate.add(j++, c);
			}
		}
		continueCalculation();
	}
	
	private void removeAllToCalculate(Graph graph) {
		// The i-- makes the loop look again at the index that removal shifted the next element
		// into.
		for (int i = 0; i < toCalculate.size(); i++) {
			Calculation c = (Calculation)toCalculate.elementAt(i);
			if (c.graph.equals(graph)) {
				toCalculate.remove(c);
				i--;
			}
		}
	}
	
	// Blocks the worker thread until continueCalculation() is called.
	private void interruptCalculation() {
		// When another caller has already stopped the worker, this waits for its
		// continueCalculation; each call must therefore be paired with one continueCalculation.
		synchronized (executionLock) {
			try {
				if (stopExecution)
					executionLock.wait();
				stopExecution = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void continueCalculation() {
		synchronized (executionLock) {
			stopExecution = false;
			executionLock.notify();
		}
	}
	
	private boolean stopExecution = false;
	
	private Object executionLock = new Object();
	
	private Calculation pendingCalculation;
	
	public void run() {
		while (true) {
			try {
				Calculation c = null;
				synchronized (executionLock) {
					// checked again on waking: the queue may have been stopped anew before this
					// thread got the lock back
					while (stopExecution)
						executionLock.wait();
					if (toCalculate.size() > 0) {
						c = (Calculation)toCalculate.remove(0);
					}
					pendingCalculation = c;
				}
				// A parametrizable invariant whose parameters are not valid is taken off the queue
				// with no value stored.
				if (c != null && c.pi.getInvariant() instanceof Parametrizable)
					if (!Parametrizator.validParametrization((Parametrizable)c.pi.getInvariant()))
						continue;
				Object value = null;
				try {
					if (c != null) {
						Invariant i = c.pi.getInvariant();
						GraphData d = c.graph.getData();
						// Primitive results are boxed; per-edge and per-vertex invariants fill a
						// holder that is created here for the graph data.
						if (i instanceof InvariantBoolean)
							value = new Boolean(((InvariantBoolean) i).calculate(d));
						else
						if (i instanceof InvariantEdge) {
							value = ((InvariantEdge) i).calculate(d);
						}
						else
						if (i instanceof InvariantEdgeArray) {
							value = ((InvariantEdgeArray) i).calculate(d);
						}
						else
						if (i instanceof InvariantDouble)
							value = new Double(((InvariantDouble) i).calculate(d));
						else
						if (i instanceof InvariantDoubleArray) {
							value = ((InvariantDoubleArray) i).calculate(d);
						}
						else
						if (i instanceof InvariantDoubleEdge) {
							value = new EdgeDoubleValues(d);
							((InvariantDoubleEdge) i).calculate(d, (EdgeDoubleValues) value);
						}
						else
						if (i instanceof InvariantDoubleMatrix) {
							value = ((InvariantDoubleMatrix) i).calculate(d);
						}
						else
						if (i instanceof InvariantDoubleVertex) {
							value = new VertexDoubleValues(d);
							((InvariantDoubleVertex) i).calculate(d, (VertexDoubleValues) value);
						}
						else
						if (i instanceof InvariantInt)
							value = new Integer(((InvariantInt) i).calculate(d));
						else
						if (i instanceof InvariantIntArray) {
							value = ((InvariantIntArray) i).calculate(d);
						}
						else
						if (i instanceof InvariantIntEdge) {
							value = new EdgeIntValues(d);
							((InvariantIntEdge) i).calculate(d, (EdgeIntValues) value);
						}
						else
						if (i instanceof InvariantIntMatrix) {
							value = ((InvariantIntMatrix) i).calculate(d);
						}
						else
						if (i instanceof InvariantIntVertex) {
							value = new VertexIntValues(d);
							((InvariantIntVertex) i).calculate(d, (VertexIntValues) value);
						}
						else
						if (i instanceof InvariantString) {
							value = ((InvariantString) i).calculate(d);
						}
						else
						if (i instanceof InvariantVertex)
							value = ((InvariantVertex) i).calculate(d);
						else
						if (i instanceof InvariantVertexArray)
							value = ((InvariantVertexArray) i).calculate(d);
					}
				}
				catch (Throwable e) {
					// A failed calculation leaves value null, and that null is what gets stored.
					ExceptionHandler.handleException(e);
				}
				synchronized (executionLock) {
					if (c != null) {
						if (!calculatedInvariants.containsKey(c.graph))
							calculatedInvariants.put(c.graph, new HashMap());
						Map m = (Map)calculatedInvariants.get(c.graph);
						// If the pair was queued again while it was being computed, the result is
						// not stored, because it may describe an older graph state.
						if (!toCalculate.contains(c))
							m.put(c.pi, value);
						pendingCalculation = null;
					}
					// waits only while the queue is still empty: a pair queued since the
					// check above has already sent its notify
					else if (toCalculate.isEmpty())
						executionLock.wait();
				}
				// The views are refreshed outside the lock, and the canvas only when this
				// invariant is currently visualized.
				if (c != null) {
					GraphEditor editor = application.getGraphEditor();
					editor.refreshInvariantsViewer(c.graph);
					if (application.getInvariantManager().getVisualizedInvariants().contains(c.pi))
						editor.refreshGraphCanvas(c.graph);
				}
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
