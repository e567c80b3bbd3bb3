/*
 * Callbacks an editor sends, by graph name, when a graph is renamed or closed.
 */
package scg.ac.ni.pmf.newgraph.editor;

public interface EditorListener {
    public void graphRenamed(String oldName, String newName);

    public void graphClosed(String name);
}
