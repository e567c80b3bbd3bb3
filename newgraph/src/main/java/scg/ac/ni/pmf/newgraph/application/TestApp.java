/*
 * Opens an SWT window with one scrollable canvas that draws a fixed circle and prints each paint's
 * clip rectangle, while the vertical scroll bar shifts the canvas contents by how far its
 * selection moved since the last event.
 */
package scg.ac.ni.pmf.newgraph.application;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TestApp {
    public static void main(String[] args) {
        Display display = new Display();
        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());
        // Holds the last applied scroll selection; it is final so the listener below can read and
        // update it.
        final Point scrollOrigin = new Point(0,0);
        final Canvas canvas = new Canvas(shell,SWT.NO_BACKGROUND | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        canvas.addPaintListener(new PaintListener() { 
            public void paintControl(PaintEvent event) {
                event.gc.drawOval(0,0,500,500);
                System.out.println(event.gc.getClipping());
            }
        });
        canvas.getVerticalBar().setMaximum(1000);
        canvas.getVerticalBar().setVisible(true);
        canvas.getVerticalBar().addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                Rectangle size = canvas.getClientArea();
                int y = canvas.getVerticalBar().getSelection();
                int sy = scrollOrigin.y;
                scrollOrigin.y = y;
                // Copies the client area by the selection delta, e.g. moving 100 to 150 copies
                // from y=50 to y=0, leaving the exposed strip for the paint listener.
                canvas.scroll(0,0,0,y-sy,size.width,size.height,false);
            }
            public void widgetDefaultSelected(SelectionEvent e) {};
        });
        shell.open();
        // Dispatches events until the shell is closed, sleeping when none are queued.
        while(!shell.isDisposed())
            if (!display.readAndDispatch())
                display.sleep();
        display.dispose();
    }
}
