/*
 * Timer task: sets the canvas's hint flag, then repaints the canvas.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.util.TimerTask;

final class GraphCanvasHintTask extends TimerTask {
	final GraphCanvas canvas;
	
	GraphCanvasHintTask(GraphCanvas canvas)
	{
		this.canvas = canvas;
	}
	
	public void run() {
		canvas.showHint = true;

		// Widgets need the UI thread, and syncExec blocks the timer thread until the redraw has
		// run.
		canvas.getDisplay().syncExec(new Runnable() {
			public void run() {
				canvas.redraw();
			}
		});
	}
}
