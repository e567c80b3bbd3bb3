package scg.ac.ni.pmf.newgraph.editor;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

import scg.ac.ni.pmf.newgraph.widget.FreeTable;

/**
 * A container part that shows its graph edit parts as the tabs of a CTabFolder, which sits in a
 * composite of its own.
 */
public class TabFolderPart extends ContainerPart {

	private GraphEditor editor;
	private ContainerPart parent;
	private Composite composite;
	private CTabFolder tabFolder;

	public TabFolderPart(ContainerPart parent, GraphEditor editor) {
		this.parent = parent;
		this.editor = editor;
	}

	/**
	 * @return Returns the parent.
	 */
	public ContainerPart getParent() {
		return parent;
	}

	/**
	 * @param parent The parent to set.
	 */
	public void setParent(ContainerPart parent) {
		this.parent = parent;
	}

	/**
	 * @return Returns the tab folder.
	 */
	public CTabFolder getTabFolder() {
		return tabFolder;
	}

	public Widget getWidget() {
		return tabFolder;
	}

	/**
	 * Builds the tab folder anew, with a tab for each child, and joins it to the tab dragging.
	 */
	public void createControl(Composite parent) {
		// A rebuild disposes the old composite, and with it the old tab folder and its tabs,
		// before the children are built into a new one.
		if (composite != null && !composite.isDisposed()) {
			composite.dispose();
		}
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FillLayout());

		tabFolder = new CTabFolder(composite, SWT.BORDER);
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			((ReparentablePart) iter.next()).createControl(tabFolder);
		}
		// Each rebuild hands the new tab folder to the drag support.
		editor.getDragDrop().addTabFolder(tabFolder);
		// a selected or pressed tab makes its graph the active one
		Listener activate = new Listener() {
			public void handleEvent(Event e) {
				// A Selection event carries its item; a MouseDown does not, so the item is looked
				// up at the press point and may be null when no tab is under it.
				Widget item = e.type == SWT.Selection ? e.item : ((CTabFolder) e.widget).getItem(new Point(e.x, e.y));
				ReparentablePart part = editor.getReparentablePart(item);
				// A null item, or a part that is not a graph edit part, leaves the active graph
				// unchanged.
				if (part instanceof GraphEditPart) {
					editor.setActiveGraphEditPart((GraphEditPart) part);
				}
			}
		};
		tabFolder.addListener(SWT.Selection, activate);
		// MouseDown is also handled, so pressing a tab activates its graph even when no selection
		// event follows.
		tabFolder.addListener(SWT.MouseDown, activate);
	}

	/**
	 * Gives the column widths of the given table to the tables of the other tabs.
	 */
	public void synchronizeInvariantsColumnWidths(FreeTable table) {
		for (Iterator iter = children.iterator(); iter.hasNext();) {
			// Every child must be a GraphEditPart; any other child makes this cast fail.
			FreeTable other = ((GraphEditPart) iter.next()).getInvariantsViewer().getInvariantsTable();
			if (other == table || other.isDisposed()) {
				continue;
			}
			// Only columns both tables have are copied, e.g. 3 of them when one table has 5 and
			// the other 3.
			for (int i = 0; i < table.getColumns() && i < other.getColumns(); i++) {
				other.getColumn(i).setWidth(table.getColumn(i).getWidth());
			}
			other.redraw();
		}
	}

	public ReparentablePartData getData() {
		TabFolderPartData data = new TabFolderPartData();
		data.setChildrenData(getChildrenData());
		return data;
	}
}
