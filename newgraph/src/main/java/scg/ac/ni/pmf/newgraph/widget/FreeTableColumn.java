package scg.ac.ni.pmf.newgraph.widget;

/**
 * A column of a FreeTable: its header text and width.
 */
public class FreeTableColumn {

	private String text = "";
	private int width;

	/**
	 * Constructs the column and adds it to the table.
	 */
	public FreeTableColumn(FreeTable table) {
		// A null text is stored as an empty string, so getText never returns null.
		table.addColumn(this);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Sets the width; no listener is told.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
}
