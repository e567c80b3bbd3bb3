package scg.ac.ni.pmf.newgraph.editor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tracker;

/**
 * Internal class used for implementing drag and drop of editor tabs.
 * 
 */
public class EditorTabDragDrop implements MouseMoveListener {
	private boolean drag = false;

	private GraphEditor editor;

	private TabFolderPart sourceTabFolder;

	private Display display;

	private int anchorX;

	private int anchorY;

	/**
	 * Creates an instance of <code>EditorTabDragDrop</code>.
	 * 
	 * @param editor the graph editor that the frame using drag and drop belongs to.
	 * @param display the display on which the graph editor is created.
	 */
	public EditorTabDragDrop(GraphEditor editor, Display display) {
		this.editor = editor;
		this.display = display;
	}
	
	/**
	 * Adds a tab folder to the drag and drop framework.
	 * @param tabFolder the tab folder that is added to the framework.
	 */
	public void addTabFolder(final CTabFolder tabFolder) {
		tabFolder.addListener(SWT.DragDetect, new Listener() {
			public void handleEvent(Event event) {
				// the tab under the press point, not under the cursor, which may have left the tab row
				Point p = new Point(event.x, event.y);
				CTabItem tabItem = tabFolder.getItem(p);

				if (tabItem != null) {
					drag = true;
					anchorX = p.x;
					anchorY = p.y;
				}

				// Set even when no tab was hit, so it always names the folder of the latest
				// DragDetect.
				sourceTabFolder =
					(TabFolderPart) editor.getReparentablePart(tabFolder);

			}
		});

		// The same instance listens on every added folder, so the drag state is shared across all
		// of them.
		tabFolder.addMouseMoveListener(this);
	}

	/**
	 * Used for disposing system resources allocated in this class.
	 */
	public void dispose() {
		// Cursors are created lazily, so unused slots stay null and are skipped.
		for (int i = 0; i < cursors.length; i++) {
			if (cursors[i] != null) {
				cursors[i].dispose();
			}
		}
	}

	/**
	 * Notifies the listener of the mouse's movement.
	 * @param event the event which indicates that the mouse has moved.
	 */
	public void mouseMove(MouseEvent event) {
		// Moves with no DragDetect over a tab do nothing.
		if (!drag) {
			return;
		}

		if (hasMovedEnough(event)) {
			openTracker();
		}
	}

	private boolean hasMovedEnough(MouseEvent event) {
		return true;
	}

	/**
	 * Tracker.open blocks until the mouse is released, so everything after it runs once per drop.
	 */
	private void openTracker() {
		final Tracker tracker = new Tracker(display, SWT.NONE);

		// Refreshes the cursor on each move so it shows the drop code the cursor is currently
		// over.
		tracker.addListener(SWT.Move, new Listener() {
			public void handleEvent(Event event) {
				byte code = getDropCode();
				tracker.setCursor(getCursor(event.display, code));
			}
		});

		// Assumes every tab's control is a SashForm, as GraphEditPart.createControl sets it.
		SashForm sashForm =
			(SashForm) sourceTabFolder.getTabFolder().getSelection().getControl();
		Rectangle sourceBounds = sashForm.getBounds();
		Point anchorPos = sashForm.toControl(display.getCursorLocation());
		Point cursorPos = display.getCursorLocation();
		// Places the outline so the cursor keeps its offset inside the dragged sash form; for
		// example, cursor at (500, 300) and offset (40, 10) put the outline's corner at (460,
		// 290).
		sourceBounds.x = cursorPos.x - anchorPos.x;
		sourceBounds.y = cursorPos.y - anchorPos.y;

		tracker.setRectangles(new Rectangle[] { sourceBounds });
		// false when the drag was cancelled with Escape
		boolean dropped = tracker.open();
		tracker.dispose();

		// Cleared before any early return so the next mouse move does not reopen the tracker.
		drag = false;

		// Read again after release so the drop uses the final cursor position.
		byte code = getDropCode();

		// Code 5 means outside the editor or not over a tab folder, so nothing changes.
		if (code == 5 || !dropped) {
			return;
		}

		TabFolderPart destination =
			(TabFolderPart) editor.getReparentablePart(getTabFolder());

		GraphEditPart item = (GraphEditPart) editor.getReparentablePart(sourceTabFolder.getTabFolder().getSelection());

		// Drop codes 0 to 3 are left, right, top and bottom edges and map to the split directions;
		// code 4 stacks the part into the destination folder.
		if (code == 4) {
			editor.moveGraphEditPart(item, destination);
		}
		else if (code == 0) {
			editor.splitTabFolder(
				destination,
				item,
				GraphEditor.DIRECTION_LEFT);
		}
		else if (code == 1) {
			editor.splitTabFolder(
				destination,
				item,
				GraphEditor.DIRECTION_RIGHT);
		}
		else if (code == 2) {
			editor.splitTabFolder(
				destination,
				item,
				GraphEditor.DIRECTION_TOP);
		}
		else if (code == 3) {
			editor.splitTabFolder(
				destination,
				item,
				GraphEditor.DIRECTION_BOTTOM);
		}
	}
	
	/**
	 * Drop codes: 0 left, 1 right, 2 top, 3 bottom (each a 10 pixel band inside the folder), 4
	 * interior, 5 invalid. Bands are tested in this order, so corners count as left or right.
	 */
	private byte getDropCode()
	{
		Point cursor = display.getCursorLocation();

		// The container's bounds are in its parent's coordinates, so the cursor is mapped into the
		// parent before the test.
		if (!editor.getTopContainer()
			.getBounds()
			.contains(editor.getTopContainer().getParent().toControl(cursor))) {
			return 5;
		}

		CTabFolder tabFolder = getTabFolder();

		if (tabFolder == null) {
			return 5;
		}

		Rectangle bounds = tabFolder.getBounds();
		Point p = tabFolder.toControl(cursor);

		if (p.x < 10) {
			//left
			return 0;
		}
		else if (bounds.width - p.x < 10) {
			//right
			return 1;
		}
		else if (p.y < 10) {
			//top
			return 2;
		}
		else if (bounds.height - p.y < 10) {
			//bottom
			return 3;
		}
		else {
			//stack
			return 4;
		}
		
	}

	/**
	 * Climbs from the control under the cursor to the nearest enclosing CTabFolder; null when
	 * there is none.
	 */
	private CTabFolder getTabFolder() {
		Control control = display.getCursorControl();

		while (control != null && !(control instanceof CTabFolder)) {
			control = control.getParent();
		}

		return (CTabFolder) control;
	}

	/**
	 * Indexed by drop code 0 to 5; each cursor is built once and freed in dispose.
	 */
	private Cursor[] cursors = new Cursor[6];

	private Cursor getCursor(Display display, byte code) {
		if (cursors[code] == null) {
			Cursor cursor = null;

			if (code == 0) {
				// Icons load from the icons folder under the working directory, with the hotspot
				// at (16, 16).
				cursor =
					new Cursor(
						display,
						new ImageData(
							System.getProperty("user.dir") + "/icons/left-source.bmp"),
						new ImageData(System.getProperty("user.dir") + "/icons/left-mask.bmp"),
						16,
						16);
			}
			else if (code == 1) {
				cursor =
					new Cursor(
						display,
						new ImageData(
							System.getProperty("user.dir") + "/icons/right-source.bmp"),
						new ImageData(System.getProperty("user.dir") + "/icons/right-mask.bmp"),
						16,
						16);
			}
			else if (code == 2) {
				cursor =
					new Cursor(
						display,
						new ImageData(
							System.getProperty("user.dir") + "/icons/top-source.bmp"),
						new ImageData(System.getProperty("user.dir") + "/icons/top-mask.bmp"),
						16,
						16);
			}
			else if (code == 3) {
				cursor =
					new Cursor(
						display,
						new ImageData(
							System.getProperty("user.dir") + "/icons/bottom-source.bmp"),
						new ImageData(
							System.getProperty("user.dir") + "/icons/bottom-mask.bmp"),
						16,
						16);
			}
			else if (code == 4) {
				cursor =
					new Cursor(
						display,
						new ImageData(
							System.getProperty("user.dir") + "/icons/stack-source.bmp"),
						new ImageData(System.getProperty("user.dir") + "/icons/stack-mask.bmp"),
						16,
						16);
			}
			else if (code == 5) {
				cursor =
					new Cursor(
						display,
						new ImageData(
							System.getProperty("user.dir") + "/icons/invalid-source.bmp"),
						new ImageData(
							System.getProperty("user.dir") + "/icons/invalid-mask.bmp"),
						16,
						16);
			}

			cursors[code] = cursor;
		}

		return cursors[code];

	}

}
