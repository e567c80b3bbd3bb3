/*
 * Menu action that puts the selected invariant values on the clipboard as text and, on each
 * selection event, enables itself according to whether any rows are selected. One constructor ties
 * it to a given table, and the other listens to the graph editor and checks whichever invariants
 * table is active at each event. In both cases run takes the values from the editor's active
 * invariants viewer.
 */
package scg.ac.ni.pmf.newgraph.invariants;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

public class CopyAction extends Action implements SelectionListener {

	private TextTransfer transfer;

	private Clipboard clipboard;
	
	private GraphEditor editor;
	
	private FreeTable table;
	
	private Application application;

	public CopyAction(Application application, FreeTable table) {
		// The ampersand marks C as the mnemonic key of the label.
		super("&Copy Values");
		setId("copy values");
		this.application = application;
		// Clipboard and editor are fetched once here, so the application must provide them before
		// the action is built.
		clipboard = application.getClipboard();
		editor = application.getGraphEditor();
		transfer = TextTransfer.getInstance();
		this.table = table;
		table.addSelectionListener(this);
	}
	
	public CopyAction(Application application) {
		super("&Copy Values");
		setId("copy values");
		this.application = application;
		clipboard = application.getClipboard();
		editor = application.getGraphEditor();
		transfer = TextTransfer.getInstance();
		application.getGraphEditor().addSelectionListener(this);
		// no row is selected before the first selection event
		setEnabled(false);
	}

	/**
	 * Method run.
	 * @see org.eclipse.jface.action.IAction#run()
	 */
	public void run() {
		clipboard.setContents(new Object[] { editor.getActiveInvariantsViewer().getSelectedValues() },
		new Transfer[] { transfer });
		editor.refreshUserInterface(editor.getActiveGraph());			
	}

	/**
	 * Method widgetDefaultSelected.
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * Method widgetSelected.
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		// A null table means the editor-wide constructor was used; the extra null check covers the
		// case where no invariants table is active.
		if (table != null)
			this.setEnabled(table.getSelectedRows() > 0);
		else
			this.setEnabled(editor.getActiveInvariantsTable() != null && editor.getActiveInvariantsTable().getSelectedRows() > 0);
	}
}
