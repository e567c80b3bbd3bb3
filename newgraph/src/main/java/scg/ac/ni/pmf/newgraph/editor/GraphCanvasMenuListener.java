/*
 * Opens the given context menu when the right mouse button is pressed; other buttons are ignored.
 */
package scg.ac.ni.pmf.newgraph.editor;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Menu;

final class GraphCanvasMenuListener extends MouseAdapter {
	final GraphCanvas canvas;

	private final Menu contextMenu;

	GraphCanvasMenuListener(GraphCanvas canvas, Menu contextMenu) {
		this.canvas = canvas;
		this.contextMenu = contextMenu;
	}

	public void mouseDown(MouseEvent e) {
		// SWT numbers the right mouse button 3.
		if (e.button == 3) {
			contextMenu.setVisible(true);
		}
	}
}
