/*
 * Prints the active graph. run shows the SWT print dialog, then hands the chosen printer settings,
 * the graph data and its visualized invariants to a Printing task on a new thread. That task
 * renders the graph onto a single page. Through graph events, the action stays enabled only while
 * a graph is active.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.invariants.VisualizedInvariants;
import scg.ac.ni.pmf.newgraph.render.BasicRenderer;
import scg.ac.ni.pmf.newgraph.render.Renderer;

public class PrintAction extends Action implements GraphListener {

	private Application application;

	public PrintAction(Application application) {
		super("&Print...");
		application.getGraphEditor().addGraphListener(this);
		setId("print");
		setToolTipText("Print");
		setAccelerator(Application.COMMAND_KEY + 'P');
		try {
			setImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/print.gif")));
			setDisabledImageDescriptor(ImageDescriptor.createFromURL(new URL("file:icons/print-dis.gif")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		this.application = application;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		PrintDialog dialog = new PrintDialog(application.getShell());
		PrinterData data = dialog.open();
		// The dialog returns null when the user cancels it, and then nothing is printed.
		if (data == null) {
			return;
		}

		Graph graph = application.getGraphEditor().getActiveGraph();
		if (graph != null) {
			// The graph data and invariants are fetched here, on the calling thread, and only
			// those references are passed to the worker.
			new Thread(new Printing(data, graph.getData(), application.getInvariantManager().getVisualizedInvariants(graph))).start();
		}
	}

	private class Printing implements Runnable {
		private PrinterData data;
		private GraphData graph;
		private VisualizedInvariants vis;

		public Printing (PrinterData data, GraphData graph, VisualizedInvariants vis) {
			this.data = data;	
			this.graph = graph;
			this.vis = vis;
		}
		
		public void run() {
			// The Printer is created inside the worker and disposed at the end, whether or not the
			// job or the page started.
			Printer printer = new Printer(data);
			// The print job is named after the graph's file name. If the job does not start,
			// nothing is drawn.
			if (printer.startJob(graph.getFileName())) {
				if (printer.startPage()) {
					GC gc = new GC(printer);
					Renderer printRenderer = new BasicRenderer(printer, false);
					printRenderer.render(gc, graph, vis);
					// The GC is disposed before endPage closes the page.
					gc.dispose();
					printer.endPage();
				}
				printer.endJob();
			}
			printer.dispose();
		}
	}

	public void graphModified(GraphEvent event) {
		setEnabled(application.getGraphEditor().getActiveGraph() != null);
	}
}
