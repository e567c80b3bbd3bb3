/*
 * Manages the graph editor area: a tree of reparentable parts whose root is either a single tab
 * folder or sash forms nesting tab folders, with each open graph shown as a graph edit part in
 * some tab folder. Opening, closing, saving, moving and splitting all go through this class. It
 * keeps two lookup maps, from graph and from upper-cased path to edit part, tracks the active
 * folder and edit part, and marks the active folder's selected tab with a title gradient. Changes
 * reach other components through three listener lists: graph events, selection events, and closed
 * or renamed notices. createContents must run before the editing methods, since it builds the
 * root, the top container and the colors they use.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.Config;
import scg.ac.ni.pmf.newgraph.explorer.ProjectManager;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEvent;
import scg.ac.ni.pmf.newgraph.graphdata.GraphEventProvider;
import scg.ac.ni.pmf.newgraph.graphdata.GraphListener;
import scg.ac.ni.pmf.newgraph.graphdata.Weight;
import scg.ac.ni.pmf.newgraph.invariants.InvariantsViewer;
import scg.ac.ni.pmf.newgraph.io.GraphFileType;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;
import scg.ac.ni.pmf.newgraph.weight.InvalidWeightException;
import scg.ac.ni.pmf.newgraph.weight.WeightListener;
import scg.ac.ni.pmf.newgraph.widget.FreeTable;

/**
 * Listens to each opened graph, to the weight manager and to table selections, and also provides
 * graph events, so the same object receives changes and re-broadcasts them to its own listeners.
 */
public class GraphEditor implements GraphListener, GraphEventProvider, SelectionListener, WeightListener {

    /**
     * Drag-and-drop helper for editor tabs, built in createContents from this editor and the
     * display.
     */
    private EditorTabDragDrop dragDrop;

    /**
     * Top of the part tree; splitTabFolder replaces it when the root folder is split, and
     * fixTabFolder replaces it when a top-level sash form collapses.
     */
    private ContainerPart root;
    
    /**
     * Folder whose selected tab carries the active gradient; setActiveGraphEditPart keeps it in
     * step with activeGraphEditPart.
     */
    private TabFolderPart activeTabFolderPart;
    private GraphEditPart activeGraphEditPart;

    private Composite topContainer;
    
    /**
     * Two colors for the active folder's selected tab, drawn as a gradient with one stop at 100
     * percent; inactive folders get the single plain widget background with no stops.
     */
    private Color[] gradientActive;
    private Color[] gradientInactive;    
    
    private Application application;

    /**
     * Only stores the application; no widgets or colors exist until createContents runs.
     */
    public GraphEditor(Application application) {
        super();
        this.application = application;
    }

    public void createContents(Composite parent) {
        gradientActive = new Color[2];
        gradientActive[0] = parent.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND);
        gradientActive[1] = parent.getDisplay().getSystemColor(SWT.COLOR_TITLE_BACKGROUND_GRADIENT);
        
        gradientInactive = new Color[1];
        gradientInactive[0] = parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND);        
        
        dragDrop = new EditorTabDragDrop(this, parent.getDisplay());        

        topContainer = new Composite(parent, SWT.NONE);
        topContainer.setLayout(new FillLayout());

        // reparentable part data
        ReparentablePartData rpd = (ReparentablePartData)application.getConfig().getParamObject("editor-parts");
        
        // A layout saved in a previous session is rebuilt from the config object; when none is
        // stored, or rebuilding gives null, a single empty tab folder becomes root.
        if (rpd != null) {
            root = (ContainerPart)rpd.createPart(null, application);
        }
        
        if (root == null) {
            root = new TabFolderPart(null, this);    
        }
        
        // Every part control is created under the top container, whose FillLayout makes the root
        // fill it.
        root.createControl(topContainer);
        
        // The stored active path is workspace-relative, so File.getAbsolutePath resolves it
        // against the process's working directory before the case-insensitive lookup; a path with
        // no open edit part leaves the active part null.
        String agep = application.getConfig().getParam("active-graph-edit-part");
        if (agep != null) {
            setActiveGraphEditPart(getGraphEditPart((new File(agep)).getAbsolutePath()));
        }
        
        Collection geps = getAllGraphEditPart();
        // With a restored layout that holds graphs, the folder of every graph is first painted
        // inactive, then one folder is highlighted: the active part's, or else the folder of the
        // first part in tree order. Otherwise root is taken to be the tab folder to highlight.
        if (rpd != null && geps.size() != 0) {
            for (Iterator i = geps.iterator(); i.hasNext(); ) {
                TabFolderPart tfp = (TabFolderPart)((GraphEditPart)i.next()).getParent();
                tfp.getTabFolder().setSelectionBackground(gradientInactive, new int[] {  });
                tfp.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));                
            }
            
            if (activeGraphEditPart != null) {
                activeTabFolderPart = (TabFolderPart)activeGraphEditPart.getParent();
            } else {
                activeTabFolderPart = (TabFolderPart)((GraphEditPart)geps.iterator().next()).getParent();
            }
            
            activeTabFolderPart.getTabFolder().setSelectionBackground(gradientActive, new int[] { 100 }, true);     
            activeTabFolderPart.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_TITLE_FOREGROUND));                 
        } else {
            activeTabFolderPart = (TabFolderPart)root;
            activeTabFolderPart.getTabFolder().setSelectionBackground(gradientActive, new int[] { 100 }, true);  
            activeTabFolderPart.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_TITLE_FOREGROUND));                                     
        }

        // Listeners learn the initial active graph, which may be null.
        fireGraphEvent(new GraphEvent(getActiveGraph()));

        // weightRemoved walks the part tree, which exists from this point on.
        application.getWeightManager().addWeightListener(this);
    }

    public void dispose() {
    }

    /**
     * A draw flag is true only when its stored text equals "true", so a missing flag reads as
     * false.
     */
    public void readConfig() {
        Config config = application.getConfig();
        invariantsTableWidths = config.getParamIntArray("invariants-table-widths");
        drawID = "true".equals(config.getParam("editor-drawID"));
        drawWeights = "true".equals(config.getParam("editor-drawWeights"));
        drawInvariants = "true".equals(config.getParam("editor-drawInvariants"));
    }
    
    /**
     * Stores the layout tree's data under the key createContents reads back, the active graph's
     * path made workspace-relative, and the draw flags as "true" or "false"; the table widths are
     * skipped while null.
     */
    public void writeConfig() {
        Config config = application.getConfig();
        config.setParam("editor-parts", root.getData());
        if (getActiveGraphEditPart() != null) {
            config.setParam("active-graph-edit-part",
                            ProjectManager.getWorkspaceRelativePath(getActiveGraphEditPart().getGraph().getAbsolutePath()));
        }
        if (invariantsTableWidths != null)
            config.setParam("invariants-table-widths", invariantsTableWidths);
        config.setParam("editor-drawID", Boolean.toString(drawID));
        config.setParam("editor-drawWeights", Boolean.toString(drawWeights));
        config.setParam("editor-drawInvariants", Boolean.toString(drawInvariants));
    }

    public Composite getTopContainer() {
        return topContainer;
    }

    // REGISTRY
    private Map graphToGraphEditPart = new HashMap();
    /**
     * Path keys are upper-cased, so lookups ignore case: "C:/g/A.gml" and "c:/G/a.gml" find the
     * same part. Both maps are changed together: close removes from both, and saveAsActive re-keys
     * both.
     */
    private Map graphAbsolutePathToGraphEditPart = new HashMap();
    
    /**
     * Adds the part under both its graph and its path; a second part for the same graph or the
     * same path replaces the first one.
     */
    void registerGraphEditPart(GraphEditPart gep) {
        Graph graph = gep.getGraph();
        graphToGraphEditPart.put(graph, gep);
        graphAbsolutePathToGraphEditPart.put(graph.getAbsolutePath().toUpperCase(), gep);
    }
    
    public GraphEditPart getGraphEditPart(Graph graph) {
        return (GraphEditPart)graphToGraphEditPart.get(graph);
    }
    
    public GraphEditPart getGraphEditPart(String absolutePath) {
        return (GraphEditPart)graphAbsolutePathToGraphEditPart.get(absolutePath.toUpperCase());
    }
    
    /**
     * Null when no open graph has this path.
     */
    public Graph getGraph(String absolutePath) {
        GraphEditPart gep = getGraphEditPart(absolutePath); 
        
        if (gep != null) {
            return gep.getGraph();
        } else {
            return null;
        }
    }
    
    /**
     * The part tree itself finds the part that owns the widget.
     */
    public ReparentablePart getReparentablePart(Widget widget) {
        return root.getReparentablePart(widget);
    }
    
    public GraphEditPart getActiveGraphEditPart() {
        return activeGraphEditPart;
    }
    
    /**
     * This getter and the two after it return null when no part is active.
     */
    public Graph getActiveGraph() {
        GraphEditPart gep = getActiveGraphEditPart();
        if (gep == null)
            return null;
        else
            return gep.getGraph();
    }
    
    public InvariantsViewer getActiveInvariantsViewer() {
        GraphEditPart gep = getActiveGraphEditPart();
        if (gep == null)
            return null;
        else
            return gep.getInvariantsViewer();
    }
    
    public FreeTable getActiveInvariantsTable() {
        GraphEditPart gep = getActiveGraphEditPart();
        if (gep == null)
            return null;
        else
            return gep.getInvariantsViewer().getInvariantsTable();
    }
    
    /**
     * The folder highlight moves only when both a current folder and a new part exist. The old
     * folder may already be disposed after a split or collapse, so it is repainted only while
     * still alive. The new folder is the part's parent, and the part's tab is selected in it.
     */
    public synchronized void setActiveGraphEditPart(GraphEditPart gep) {
        if (activeTabFolderPart != null && gep != null) {
            if (!activeTabFolderPart.getTabFolder().isDisposed()) {
                activeTabFolderPart.getTabFolder().setSelectionBackground(gradientInactive, new int[] {  });    
                activeTabFolderPart.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));      
            }
            
            activeTabFolderPart = (TabFolderPart)gep.getParent();
            activeTabFolderPart.getTabFolder().setSelectionBackground(gradientActive, new int[] { 100 }, true);      
            activeTabFolderPart.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_TITLE_FOREGROUND));            
            activeTabFolderPart.getTabFolder().setSelection(gep.getTabItem());
        }
        // Passing null clears the active part but leaves the highlighted folder as it was;
        // graphModified then updates the tab title and invariants and forwards the event to graph
        // listeners.
        activeGraphEditPart = gep;
        if (gep != null) {
            graphModified(new GraphEvent(gep.getGraph()));
        } else {
            graphModified(new GraphEvent(null));
        }
        // Selection listeners are notified with a null event, since no widget selection caused
        // this call.
        widgetSelected(null);
    }
    
    /**
     * Moving within the same folder does nothing. Otherwise the old tab item is disposed, the
     * part's control is rebuilt inside the destination's tab folder, the source folder is
     * collapsed if it became empty, and the moved part becomes active.
     */
    public synchronized void moveGraphEditPart(GraphEditPart editPart, TabFolderPart destination) {
        TabFolderPart source = (TabFolderPart)editPart.getParent();
        
        if (source == destination) {
            return;
        }
        
        source.removeChild(editPart);
        destination.addChild(editPart);
        
        editPart.getTabItem().dispose();
        editPart.createControl(destination.getTabFolder());
        
        fixTabFolder(source);
        
        setActiveGraphEditPart(editPart);
        // Set again after activation because setActiveGraphEditPart skips the folder change when
        // no folder was active.
        activeTabFolderPart = (TabFolderPart)editPart.getParent();
        
        if (activeTabFolderPart != null) {
            activeTabFolderPart.getTabFolder().setSelectionBackground(gradientActive, new int[] { 100 }, true);   
            activeTabFolderPart.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_TITLE_FOREGROUND));                        
        }
    }
    
    /**
     * Removes an emptied folder by collapsing its parent sash form, so the folder's sibling takes
     * the place the sash form held, either inside the grandparent sash form or as the new root.
     */
    private synchronized void fixTabFolder(TabFolderPart tabFolder) {
        // Only an empty folder that is not the root is removed; an empty root folder stays in
        // place.
        if (tabFolder.getChildren().size() == 0 && tabFolder.getParent() != null) {
            
            // not top folder
            SashFormPart sashForm = (SashFormPart)tabFolder.getParent();
            
            // get the other part (container or tab folder)
            ContainerPart otherPart = null;            
            // The sibling is the first child that is not the emptied folder; the cast treats it as
            // a container.
            for (Iterator iter = sashForm.getChildren().iterator(); iter.hasNext() && otherPart == null; ) {
                ReparentablePart part = (ReparentablePart)iter.next();
                if (part != tabFolder) {
                    otherPart = (ContainerPart)part;
                }
            }
            SashFormPart parentSashForm = (SashFormPart)sashForm.getParent();
            int[] weights = null;
            if (parentSashForm != null) {
                // indicates if the other part of parent comes first
                boolean first = true;
                ReparentablePart otherParentPart = null;            
                // first ends true only when sashForm's sibling comes before it, because first is
                // cleared while otherParentPart is still null, which means sashForm was met first.
                // Example: children [sashForm, X] give false; [X, sashForm] give true.
                for (Iterator iter = parentSashForm.getChildren().iterator(); iter.hasNext(); ) {
                    ReparentablePart part = (ReparentablePart)iter.next();
                    if (part != sashForm) {
                        otherParentPart = part;
                    }
                    if (otherParentPart==null) {
                        first = false;
                    }
                }        
                // substitute
                parentSashForm.substituteChild(sashForm, otherPart);
                // fix controls
                weights = parentSashForm.getSashForm().getWeights();
                // DISPOSE
                sashForm.getSashForm().getParent().dispose();
                ((Control)otherParentPart.getWidget()).getParent().dispose();
                // Disposing the composites that hold both children's controls empties the parent
                // SashForm. Recreating the controls in the saved order keeps the survivor on the
                // side the collapsed sash form held, since a SashForm orders children by creation,
                // and the weights read before disposal are put back.
                if (first) {
                    otherParentPart.createControl(parentSashForm.getSashForm());
                    otherPart.createControl(parentSashForm.getSashForm());
                } else {
                    otherPart.createControl(parentSashForm.getSashForm());
                    otherParentPart.createControl(parentSashForm.getSashForm());
                }
                parentSashForm.getSashForm().setWeights(weights);
            } else {
                // substitute source
                root = otherPart;
                // DISPOSE
                sashForm.getSashForm().getParent().dispose();
                // reparent
                otherPart.setParent(null);
                // With no grandparent the sibling becomes root: it is detached, its control is
                // rebuilt directly in the top container, and the container is nudged so the new
                // control gets laid out.
                otherPart.createControl(topContainer);
                refreshTopContainer();
            }            
             
        }
    }    
    
    /**
     * Side of the split folder on which splitTabFolder places the new folder: LEFT and RIGHT give
     * a horizontal sash form, TOP and BOTTOM a vertical one.
     */
    public final static byte DIRECTION_LEFT = 1;
    public final static byte DIRECTION_RIGHT = 2;
    public final static byte DIRECTION_TOP = 3;
    public final static byte DIRECTION_BOTTOM = 4;
    
    /**
     * Replaces splitFolder in the tree with a new sash form that holds splitFolder and a new empty
     * folder, rebuilds the affected controls, then moves editor into the new folder and activates
     * it.
     */
    public synchronized void splitTabFolder(TabFolderPart splitFolder, GraphEditPart editor, byte direction) {
        // parent sash form
        SashFormPart parentSashForm = (SashFormPart)splitFolder.getParent();
        // other part of parent
        ReparentablePart otherPart = null;
        // indicates if the other part comes first
        boolean first = true;
        // As in fixTabFolder, first stays true only when the sibling comes before splitFolder in
        // the parent sash form; for a root folder there is no parent, otherPart stays null and
        // first goes unused.
        if (parentSashForm != null) {
            for (Iterator iter = parentSashForm.getChildren().iterator(); iter.hasNext(); ) {
                ReparentablePart part = (ReparentablePart)iter.next();
                if (part != splitFolder) {
                    otherPart = part;
                    break;
                }
                first = false;
            }        
        }
        // weights of parent sash form
        int[] weights = null;
        if (parentSashForm != null) {
            weights = parentSashForm.getSashForm().getWeights();
        }
        
        // create new containers
        SashFormPart newSashForm = null;
        if (direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT)
            newSashForm = new SashFormPart(SWT.HORIZONTAL, this, parentSashForm);
        else
            newSashForm = new SashFormPart(SWT.VERTICAL, this, parentSashForm);
        TabFolderPart newFolder = new TabFolderPart(newSashForm, this);
        if (parentSashForm != null) {
            parentSashForm.substituteChild(splitFolder, newSashForm);
        }
        // LEFT and TOP put the new folder first. Example: RIGHT gives a horizontal sash form with
        // children [splitFolder, newFolder]. Any other direction value adds neither child.
        if (direction == DIRECTION_LEFT || direction == DIRECTION_TOP) {                
            newSashForm.addChild(newFolder);
            newSashForm.addChild(splitFolder);
        } else if (direction == DIRECTION_RIGHT || direction == DIRECTION_BOTTOM) {            
            newSashForm.addChild(splitFolder);
            newSashForm.addChild(newFolder);
        }
        
        // DISPOSE
        splitFolder.getTabFolder().getParent().dispose();
        
        // reparent
        if (parentSashForm != null) {
            ((Control)otherPart.getWidget()).getParent().dispose();
            // Both controls of the parent sash form are rebuilt in their previous order, with the
            // new sash form in the slot splitFolder held, and the weights read earlier are
            // restored.
            if (first) {
                otherPart.createControl(parentSashForm.getSashForm());
                newSashForm.createControl(parentSashForm.getSashForm());
            } else {
                newSashForm.createControl(parentSashForm.getSashForm());
                otherPart.createControl(parentSashForm.getSashForm());
            }
            // fix controls
            parentSashForm.getSashForm().setWeights(weights);
        } else {
            // At the top the new sash form's control goes straight into the top container.
            newSashForm.createControl(topContainer);
            refreshTopContainer();
        }
        
        // move editor
        moveGraphEditPart(editor, newFolder);
        
        // Checked after the move: moving the only tab empties splitFolder, and fixTabFolder then
        // collapses newSashForm and makes newFolder the root itself. Root is reset here only when
        // splitFolder was root and survived the move.
        if (splitFolder == root) {
            root = newSashForm;
        }
        
        // activate new folder
        setActiveGraphEditPart(editor);
        activeTabFolderPart.getTabFolder().setSelectionBackground(gradientActive, new int[] { 100 }, true);   
        activeTabFolderPart.getTabFolder().setSelectionForeground(topContainer.getDisplay().getSystemColor(SWT.COLOR_TITLE_FOREGROUND));                                
    }
    
    /**
     * Shrinks the top container by 4 pixels in width and height and then restores it; the size
     * change makes SWT resize and lay it out again, which places a control newly created in it.
     */
    private void refreshTopContainer() {
        topContainer.setBounds(topContainer.getBounds().x, topContainer.getBounds().y, topContainer.getBounds().width-4, topContainer.getBounds().height-4);
        topContainer.setBounds(topContainer.getBounds().x, topContainer.getBounds().y, topContainer.getBounds().width+4, topContainer.getBounds().height+4);
    }

    // graph access methods
    public synchronized void open(String absolutePath) throws GraphRWException, IOException {
        // An already open path only reactivates its part. Otherwise the graph is read, its weights
        // are imported, a part is built in the active folder, and this editor listens to the
        // graph; the history snapshot records the state as loaded. An InvalidWeightException is
        // caught and ends the call.
        try {
            GraphEditPart editPart = getGraphEditPart(absolutePath);

            if (editPart == null) {
                Graph graph = application.getGraphIO().open(absolutePath);
                application.getWeightManager().importGraphWeights(graph);

                editPart = new GraphEditPart(graph, activeTabFolderPart, application);
                activeTabFolderPart.addChild(editPart);

                editPart.createControl(activeTabFolderPart.getTabFolder());
                
                graph.addGraphListener(this);  
                graph.historySnapshot();
            }
            
            setActiveGraphEditPart(editPart);
            fireGraphEvent(new GraphEvent(editPart.getGraph()));
            
        } catch (InvalidWeightException e) {
        }        
    }

    /**
     * Same steps as the one-argument open, with the reader given the file type; returns the shown
     * graph, or null when an InvalidWeightException was caught.
     */
    public synchronized Graph open(String absolutePath, GraphFileType fileType) throws GraphRWException, IOException {
        try {
            GraphEditPart editPart = getGraphEditPart(absolutePath);

            if (editPart == null) {
                Graph graph = application.getGraphIO().open(absolutePath, fileType);
                application.getWeightManager().importGraphWeights(graph);

                editPart = new GraphEditPart(graph, activeTabFolderPart, application);
                activeTabFolderPart.addChild(editPart);

                editPart.createControl(activeTabFolderPart.getTabFolder());

                graph.addGraphListener(this);  
                graph.historySnapshot();
            }

            setActiveGraphEditPart(editPart);
            fireGraphEvent(new GraphEvent(editPart.getGraph()));

            return editPart.getGraph();        
        } catch (InvalidWeightException e) {
        }
        
        return null;
    }

    /**
     * Returns false only when close reports the Cancel index, and true otherwise, including when
     * the graph is not open.
     */
    public synchronized boolean close(Graph graph) throws GraphRWException, IOException {
        GraphEditPart editPart = getGraphEditPart(graph);
        if (editPart == null)
            return true;
        // 2 is the index of the "Cancel" button
        if (close(editPart, false, false) != 2)
            return true;
        else
            return false; 
    }

    /**
     * Returns the pressed button index, or 0 when the graph is clean or dontAsk is set. A clean
     * graph closes at once. A dirty one is saved first on Yes or Yes to all and dropped on No, and
     * with dontAsk the answer counts as Yes. Closed and graph events are not fired when closeAll
     * is set.
     */
    private synchronized int close(GraphEditPart editPart, boolean closeAll, boolean dontAsk) throws GraphRWException, IOException {
        int result = 0;
        Graph graph = editPart.getGraph();
        boolean doit = false;

        if (!graph.isDirty()) {
            doit = true;
        } else {
            if (!dontAsk) {
                File file = new File(graph.getAbsolutePath());
                String[] buttons;
                if (closeAll) {
                    buttons = new String[] { "Yes", "No", "Cancel", "Yes to all" }; //$NON-NLS-1$
                } else {
                    buttons = new String[] { "Yes", "No", "Cancel" }; //$NON-NLS-1$
                }
                MessageDialog dialog = new MessageDialog(topContainer.getShell(),
                                                         "Confirm Close", null, file.getName() +
                                                         " has been modified. Save changes?", MessageDialog.QUESTION, //$NON-NLS-1$
                                                         buttons, 0);
                result = dialog.open();
            } else {
                result = 0;
            }
            // button indices: 0 yes, 1 no, 2 cancel, 3 yes to all
            if (result == 1) {
                doit = true;
            } else if ((result == 0) || (result == 3)) {
                doit = true;
                application.getGraphIO().save(graph);
            }
        }
        if (doit) {
            if (!closeAll) {                
                fireGraphClosedEvent(graph.getAbsolutePath());
            }
            // The closing part's column widths become the ones writeConfig stores.
            if (editPart.getInvariantsTableWidths() != null) {
                invariantsTableWidths = editPart.getInvariantsTableWidths();
            }
            editPart.getInvariantsViewer().getInvariantsTable().removeSelectionListener(this);
            TabFolderPart tabFolder = (TabFolderPart)editPart.getParent();
            tabFolder.getTabFolder().setFocus();
            tabFolder.removeChild(editPart);
            editPart.dispose();

            // Collapses the folder if this was its last tab. If the closed part was active, the
            // next active part is the first one left in the same folder, else the first in tree
            // order, else none.
            fixTabFolder(tabFolder);
            
            if (activeGraphEditPart == editPart) {
                if (tabFolder.getChildren().size() > 0) {
                    // set first graph is tab container as active
                    setActiveGraphEditPart((GraphEditPart)tabFolder.getChildren().iterator().next());
                } else {
                    // set active first graph in editor
                    Collection gep = getAllGraphEditPart();
                    if (gep.size() > 0) {
                        setActiveGraphEditPart((GraphEditPart)gep.iterator().next());
                    } else {
                        setActiveGraphEditPart(null);
                    }
                }
            }
            
            graphToGraphEditPart.remove(graph);
            graphAbsolutePathToGraphEditPart.remove(graph.getAbsolutePath().toUpperCase());
            
            if (!closeAll) {
                fireGraphEvent(new GraphEvent(getActiveGraph()));
            }
        }
        
        return result;
    }

    /**
     * Closes every part in tree order and stops at Cancel. After Yes to all, dontAsk is set for
     * the rest, so each remaining dirty graph is saved without a dialog. On Cancel it returns
     * false after firing closed events for the graphs recorded so far.
     */
    public synchronized boolean closeAll() throws GraphRWException, IOException {
        boolean closeAll = false;
        boolean endResult = true;

        Vector closed = new Vector();
        
        for (Iterator i = getAllGraphEditPart().iterator(); i.hasNext(); ) {
            GraphEditPart gep = (GraphEditPart)i.next();
            
            // The parts come from a fresh collection built before the loop, so closing parts while
            // iterating does not change it.
            int result = close(gep, true, closeAll);

            if (result == 2) {
                endResult = false;
                break;
            }
            if (result == 3) {
                closeAll = true;
            }
            
            // Each graph that got past the Cancel check is recorded by its data for the closed
            // events below.
            closed.add(gep.getGraph().getData());
        }
        
        if (!endResult) {
            // fire events for graphs that were closed !
            for (Iterator i = closed.iterator(); i.hasNext(); ) {
                GraphData gd = (GraphData)i.next();
                fireGraphClosedEvent(gd.getAbsolutePath()); 
            }
            return endResult;
        } else {
            return endResult;
        }
    }

    /**
     * Does nothing without an active graph; otherwise it saves, redraws the whole part tree, then
     * tells listeners.
     */
    public synchronized void saveActive() throws GraphRWException, IOException {
        Graph graph = getActiveGraph();
        
        if (graph == null)
            return;

        application.getGraphIO().save(graph);

        refresh();
        fireGraphEvent(new GraphEvent(graph));
    }

    public synchronized void saveAsActive() throws GraphRWException, IOException {
        Graph graph = getActiveGraph();
        
        if (graph == null)
            return;

        String name = graph.getAbsolutePath();
        
        // The path key changes on save-as, so both entries are removed first and then re-added
        // under the new path, or under the old one when saving fails.
        GraphEditPart gep = (GraphEditPart)graphAbsolutePathToGraphEditPart.remove(graph.getAbsolutePath().toUpperCase());
        graphToGraphEditPart.remove(graph);

        try {
            application.getGraphIO().saveAs(graph, topContainer.getShell());
        } finally {
            graphAbsolutePathToGraphEditPart.put(graph.getAbsolutePath().toUpperCase(), gep);
            graphToGraphEditPart.put(graph, gep);
        }

        // The part's control is rebuilt under its parent's widget once the graph may carry a new
        // path.
        gep.createControl((Composite)gep.getParent().getWidget());
        
        // Listeners get the old and new path, the explorer is refreshed, and graphModified updates
        // the tab title and its star; none of this runs when saveAs throws.
        fireGraphRenamedEvent(name, graph.getAbsolutePath());
        application.getGraphExplorer().refresh();

        graphModified(new GraphEvent(graph));
    }

    /**
     * Saves every open graph, dirty or not, then redraws and sends an event with a null graph.
     */
    public synchronized void saveAll() throws GraphRWException, IOException {
        for (Iterator i = getAllGraphs().iterator(); i.hasNext(); ) {
            Graph graph = (Graph)i.next();

            application.getGraphIO().save(graph);
        }
        
        refresh();
        fireGraphEvent(new GraphEvent(null));
    }

    /**
     * Graphs come in the same tree order as getAllGraphEditPart.
     */
    public synchronized Collection getAllGraphs() {
        Collection graphs = new Vector();
        
        for (Iterator i = getAllGraphEditPart().iterator(); i.hasNext(); ) {
            graphs.add(((GraphEditPart)i.next()).getGraph());
        }
        
        return graphs;
    }
    
    private synchronized Collection getAllGraphEditPart() {
        Collection gep = new Vector();
        
        getAllGraphEditPart(root, gep);
        
        return gep;
    }
    
    /**
     * Depth-first walk: containers recurse into their children in order, edit parts are collected,
     * and other part types are ignored. Example: root sash with folder A holding g1, g2 and folder
     * B holding g3 gives g1, g2, g3.
     */
    private synchronized void getAllGraphEditPart(ReparentablePart part, Collection gep) {
        if (part instanceof ContainerPart) {
            ContainerPart containerPart = (ContainerPart)part;
            for (Iterator iter = containerPart.getChildren().iterator(); iter.hasNext(); ) {
                getAllGraphEditPart((ReparentablePart)iter.next(), gep);
            }
        } else if (part instanceof GraphEditPart) {
            gep.add(part);
        }
    }

    /**
     * True as soon as any open graph is dirty; false when no graphs are open.
     */
    public synchronized boolean isDirty() {
        for (Iterator i = getAllGraphs().iterator(); i.hasNext(); ) {
            Graph graph = (Graph) i.next();
            
            if (graph.isDirty()) {
                return true;
            }
        }

        return false;
    }

    public synchronized void refresh() {
        root.refresh();
    }    
    
    private Vector graphListeners = new Vector();

    public void addGraphListener(GraphListener gl) {
        graphListeners.add(gl);
    }

    public void removeGraphListener(GraphListener gl) {
        graphListeners.remove(gl);
    }

    /**
     * Listeners are called in registration order.
     */
    private void fireGraphEvent(GraphEvent e) {
        for (Iterator iter = graphListeners.iterator(); iter.hasNext(); ) {
            GraphListener listener = (GraphListener)iter.next();
            listener.graphModified(e);
        }
    }

    /**
     * Keeps the tab title's leading star in step with the dirty flag: a dirty "g.gml" shows
     * "*g.gml", and the star is dropped once the graph is clean. The event is then forwarded to
     * this editor's listeners, also for a null graph. A non-null graph must have an open part,
     * since its tab is used without a check.
     */
    public synchronized void graphModified(GraphEvent event) {
        Graph graph = event.getGraph();
        if (graph != null) {
            GraphEditPart gep = getGraphEditPart(graph);
            CTabItem tab = gep.getTabItem();
            if (tab.getText().startsWith("*") && !graph.isDirty()) {
                tab.setText(graph.getFileName());
            } 
            if (!tab.getText().startsWith("*") && graph.isDirty()) {
                tab.setText("*" + graph.getFileName());
            }
            gep.refreshInvariantsViewer();
        }
        fireGraphEvent(event);
    }     
    
    /**
     * Ignored for a graph with no open part; refreshGraphCanvas below behaves the same way.
     */
    public void refreshInvariantsViewer(Graph graph) {
        GraphEditPart gep = getGraphEditPart(graph); 
        
        if (gep == null)
            return;
        
        gep.refreshInvariantsViewer();
    }    

    public void refreshGraphCanvas(Graph graph) {
        GraphEditPart gep = getGraphEditPart(graph); 
        
        if (gep == null)
            return;
        
        gep.refreshGraphCanvas();
    }    

    /**
     * Only notifies listeners; the tab title is left as it is.
     */
    public void refreshUserInterface(Graph graph) {
        fireGraphEvent(new GraphEvent(graph));
    }
    
    /**
     * Each viewer applies its invariant visualization setting, then all parts are redrawn.
     */
    public void setVisualizedInvariants() {
        for (Iterator i = getAllGraphEditPart().iterator(); i.hasNext(); ) {
            GraphEditPart gep = (GraphEditPart)i.next();
            
            gep.getInvariantsViewer().setVisualizedInvariants();
        }
        
        refresh();
    }
    
    // DND
    public EditorTabDragDrop getDragDrop() {
        return dragDrop;
    }
    
    public void setDragDrop(EditorTabDragDrop dragDrop) {
        this.dragDrop = dragDrop;
    }    
    
    // INVARIANTS TABLE
    private int[] invariantsTableWidths;
    
    /**
     * Widths from the config or from the last closed part; null until either supplies them.
     */
    public int[] getInvariantsTableWidths() {
        return invariantsTableWidths;
    }
    
    // ACTIVE INVARIANTS TABLE
    private Vector selectionListeners = new Vector();    
    
    public void addSelectionListener(SelectionListener sl) {
        selectionListeners.add(sl);
    }

    public void removeSelectionListener(SelectionListener sl) {
        selectionListeners.remove(sl);
    }

    /**
     * Also called with a null event from setActiveGraphEditPart.
     */
    private void fireSelectionEvent(SelectionEvent e) {
        for (Iterator iter = selectionListeners.iterator(); iter.hasNext(); ) {
            SelectionListener listener = (SelectionListener)iter.next();
            listener.widgetSelected(e);
        }
    }
    
    public void widgetSelected(SelectionEvent event) {
        fireSelectionEvent(event);
    }
    
    /**
     * The default-selection callback is forwarded the same way as a plain selection.
     */
    public void widgetDefaultSelected(SelectionEvent event) {
        widgetSelected(event);
    }
    
    // WEIGHTS
    public void weightRemoved(Weight weight) {
        // Removes the weight from every open graph, taking a history snapshot of each, then
        // redraws all parts.
        for (Iterator i = getAllGraphs().iterator(); i.hasNext(); ) {
            Graph graph = (Graph)i.next();
            
            graph.removeWeight(weight);
            // a graph that held values of the weight is changed
            graph.historySnapshot();
        }
        
        refresh();
    }
    
    // DRAW OPTIONS
    private boolean drawID;
    /**
     * Draw options loaded by readConfig and stored by writeConfig; this class only holds them.
     */
    private boolean drawWeights;
    private boolean drawInvariants;    
    
    public boolean isDrawID() {
        return drawID;
    }

    public void setDrawID(boolean drawID) {
        this.drawID = drawID;
    }

    public boolean isDrawInvariants() {
        return drawInvariants;
    }

    public void setDrawInvariants(boolean drawInvariants) {
        this.drawInvariants = drawInvariants;
    }

    public boolean isDrawWeights() {
        return drawWeights;
    }

    public void setDrawWeights(boolean drawWeights) {
        this.drawWeights = drawWeights;
    }    
    
    /**
     * Receives closed and renamed notices, kept apart from the graph listeners.
     */
    private Vector editorListeners = new Vector();

    public void addEditorListener(EditorListener el) {
        editorListeners.add(el);
    }

    public void removeEditorListener(EditorListener el) {
        editorListeners.remove(el);
    }

    /**
     * Fired by close for a single close, and by closeAll for the graphs closed before a Cancel.
     */
    private void fireGraphClosedEvent(String absolutePath) {        
        for (Iterator iter = editorListeners.iterator(); iter.hasNext(); ) {
            EditorListener listener = (EditorListener)iter.next();
            listener.graphClosed(absolutePath);
        }
    }

    /**
     * Sent by saveAsActive with the path before and after saving.
     */
    private void fireGraphRenamedEvent(String from, String to) {
        for (Iterator iter = editorListeners.iterator(); iter.hasNext(); ) {
            EditorListener listener = (EditorListener)iter.next();
            listener.graphRenamed(from, to);
        }
    }
}
