/*
 * Builds and runs the main window: the constructor creates the plug-in loader, the configuration
 * and the managers, each handed this window so it can reach the others through the getters. JFace
 * then calls createMenuManager, createToolBarManager and createContents, which place shared
 * actions and put the explorer and editor side by side. close writes the editor layout, closes
 * every graph and saves the settings of each manager before the window goes. main opens the window
 * and blocks until it closes.
 */
package scg.ac.ni.pmf.newgraph.application;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import scg.ac.ni.pmf.newgraph.action.ActionManager;
import scg.ac.ni.pmf.newgraph.dependency.DPDManager;
import scg.ac.ni.pmf.newgraph.dependency.ManageDPDAction;
import scg.ac.ni.pmf.newgraph.editor.CloseGraphAction;
import scg.ac.ni.pmf.newgraph.editor.CutAction;
import scg.ac.ni.pmf.newgraph.editor.DeleteSelectionAction;
import scg.ac.ni.pmf.newgraph.editor.ExportAction;
import scg.ac.ni.pmf.newgraph.editor.GraphEditor;
import scg.ac.ni.pmf.newgraph.editor.PasteAction;
import scg.ac.ni.pmf.newgraph.editor.PrintAction;
import scg.ac.ni.pmf.newgraph.editor.RedoAction;
import scg.ac.ni.pmf.newgraph.editor.SelectAllAction;
import scg.ac.ni.pmf.newgraph.editor.UndoAction;
import scg.ac.ni.pmf.newgraph.explorer.GraphExplorer;
import scg.ac.ni.pmf.newgraph.explorer.NewFolderAction;
import scg.ac.ni.pmf.newgraph.explorer.NewProjectAction;
import scg.ac.ni.pmf.newgraph.explorer.ProjectManager;
import scg.ac.ni.pmf.newgraph.explorer.SaveAction;
import scg.ac.ni.pmf.newgraph.explorer.SaveAllAction;
import scg.ac.ni.pmf.newgraph.explorer.SaveAsAction;
import scg.ac.ni.pmf.newgraph.generator.GeneratorManager;
import scg.ac.ni.pmf.newgraph.graphdata.GraphIO;
import scg.ac.ni.pmf.newgraph.help.HelpAPIAction;
import scg.ac.ni.pmf.newgraph.help.HelpAction;
import scg.ac.ni.pmf.newgraph.invariants.DuplicateInvariantAction;
import scg.ac.ni.pmf.newgraph.invariants.InvariantManager;
import scg.ac.ni.pmf.newgraph.invariants.MakeWeightAction;
import scg.ac.ni.pmf.newgraph.invariants.ParametrizeAction;
import scg.ac.ni.pmf.newgraph.invariants.RemoveInvariantAction;
import scg.ac.ni.pmf.newgraph.invariants.SelectInvariantsAction;
import scg.ac.ni.pmf.newgraph.io.GraphExporter;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;
import scg.ac.ni.pmf.newgraph.param.Parametrizator;
import scg.ac.ni.pmf.newgraph.render.DrawIDAction;
import scg.ac.ni.pmf.newgraph.render.DrawInvariantsAction;
import scg.ac.ni.pmf.newgraph.render.DrawWeightsAction;
import scg.ac.ni.pmf.newgraph.weight.ChooseWeightsAction;
import scg.ac.ni.pmf.newgraph.weight.WeightEdgeAction;
import scg.ac.ni.pmf.newgraph.weight.WeightManager;
import scg.ac.ni.pmf.newgraph.weight.WeightVertexAction;

/**
 * The main window. It creates the plug-in loader, the configuration and every manager, builds the
 * explorer and the editor side by side, and saves everything on close.
 */
public class Application extends ApplicationWindow {

	/** The platform's command key: Command on a Mac, Ctrl elsewhere. */
	public static final int COMMAND_KEY = SWT.MOD1;

	/**
	 * The display passed to the constructor; the window keeps it only to hand it out.
	 */
	private Display display;
	/**
	 * Finds plug-in classes in the plugins folder; Config, the export menu and other parts take
	 * their plug-in classes from it.
	 */
	private PluginClassLoader pluginClassLoader;
	private Config config;
	private WeightManager weightManager;
	private ProjectManager projectManager;
	private Parametrizator parametrizator;
	private GraphIO graphIO;
	private GeneratorManager generatorManager;
	private ActionManager actionManager;
	/**
	 * Made from the display; close disposes of it after the window.
	 */
	private Clipboard clipboard;
	private ImageRegistry imageRegistry;
	private InvariantManager invariantManager;
	private GraphEditor graphEditor;
	private GraphExplorer graphExplorer;
	private DPDManager dpdManager;

	/**
	 * Creates every part of the program in the order in which they ask each other for parts, then
	 * the menu bar and the tool bar.
	 */
	public Application(Display display) {
		// No parent shell: this is a top-level window.
		super(null);
		this.display = display;
		// Created first because Config takes it, and so that every later part can find plug-in
		// classes through the getter.
		pluginClassLoader = new PluginClassLoader(Application.class.getClassLoader(),
				new File(getWorkingDir() + "plugins").getAbsolutePath());
		config = new Config(pluginClassLoader);
		// Each part gets this window and may fetch the parts made before it, so this order matters
		// when a new part is added.
		weightManager = new WeightManager(this);
		projectManager = new ProjectManager(this);
		parametrizator = new Parametrizator(this);
		graphIO = new GraphIO(this);
		generatorManager = new GeneratorManager(this);
		actionManager = new ActionManager(this);
		clipboard = new Clipboard(display);
		imageRegistry = new GraphImageRegistry(this);
		invariantManager = new InvariantManager(this);
		graphEditor = new GraphEditor(this);
		graphExplorer = new GraphExplorer(this);
		dpdManager = new DPDManager(this);
		// These run only after every part exists, as they may reach parts built later in the list
		// above.
		graphEditor.readConfig();
		invariantManager.init();
		dpdManager.init();
		// The dependency manager hears of weight changes once both exist.
		weightManager.addWeightListener(dpdManager);
		// addMenuBar creates the shared actions before the menu bar; addToolBar's manager then
		// reuses them.
		addMenuBar();
		addToolBar(SWT.FLAT);
	}

	/**
	 * Returns true on a Mac; needs no display.
	 */
	public static boolean isMac() {
		// A JVM always sets os.name, so this needs no display and can be called before one exists.
		return System.getProperty("os.name").toLowerCase().startsWith("mac");
	}

	/**
	 * Returns the folder, relative to the current one, that holds the configuration, the
	 * workspace, the icons and the plug-ins: "" or, when run from Eclipse, "dist/".
	 */
	public static String getWorkingDir() {
		// Set with -DEclipse=true; any other value or none means the current folder.
		if ("true".equals(System.getProperty("Eclipse"))) {
			return "dist" + File.separator;
		}
		return "";
	}

	protected Control createContents(Composite parent) {
		getShell().setText("newGRAPH");
		// Both icon sizes come from the image registry, which the platform picks from.
		getShell().setImages(new Image[] { imageRegistry.get("graph-app16x16"), imageRegistry.get("graph-app128x128") });
		// From here on, error dialogs have this shell as their parent; close clears it.
		ExceptionHandler.shell = getShell();
		SashForm sashForm = new SashForm(parent, SWT.HORIZONTAL);
		// The explorer is created first, so it is on the left of the sash.
		graphExplorer.createContents(sashForm);
		graphEditor.createContents(sashForm);
		// The explorer takes a quarter of the width, the editor three quarters.
		sashForm.setWeights(new int[] { 1, 3 });
		return sashForm;
	}

	protected Point getInitialSize() {
		return new Point(1000, 700);
	}

	/**
	 * Gives the window its initial size even when the menu bar has already resized it, as GTK
	 * does, which makes JFace keep that size.
	 */
	protected void initializeBounds() {
		// Setting the size before JFace computes its bounds keeps 1000×700.
		getShell().setSize(getInitialSize());
		super.initializeBounds();
	}

	/**
	 * Called by JFace from super.addMenuBar, after the shared actions exist.
	 */
	protected MenuManager createMenuManager() {
		MenuManager menuBar = new MenuManager();

		MenuManager fileMenu = new MenuManager("&File");
		MenuManager newMenu = new MenuManager("&New");
		newMenu.add(new NewProjectAction(this));
		newMenu.add(new NewFolderAction(this));
		newMenu.add(new Separator());
		// These collections mix actions and separators, so addAll sorts them by type.
		addAll(newMenu, graphIO.getNewActions());
		addAll(newMenu, generatorManager.getGeneratorInstances(graphEditor, graphExplorer));
		fileMenu.add(newMenu);
		fileMenu.add(new Separator());
		fileMenu.add(saveAction);
		fileMenu.add(saveAsAction);
		fileMenu.add(saveAllAction);
		fileMenu.add(new CloseGraphAction(graphEditor));
		fileMenu.add(new Separator());
		MenuManager exportMenu = new MenuManager("Expor&t");
		// One Export entry per exporter class; a class that fails to instantiate is reported and
		// left out, and the others still appear.
		for (Iterator iter = pluginClassLoader.getExporterClasses().iterator(); iter.hasNext();) {
			try {
				exportMenu.add(new ExportAction(this, (GraphExporter) ((Class) iter.next()).newInstance()));
			} catch (InstantiationException e) {
				ExceptionHandler.handleException(e);
			} catch (IllegalAccessException e) {
				ExceptionHandler.handleException(e);
			}
		}
		fileMenu.add(exportMenu);
		fileMenu.add(printAction);
		fileMenu.add(new Separator());
		fileMenu.add(new ExitAction(this));
		menuBar.add(fileMenu);

		MenuManager editMenu = new MenuManager("&Edit");
		editMenu.add(undoAction);
		editMenu.add(redoAction);
		editMenu.add(new Separator());
		editMenu.add(cutAction);
		// Edit > Copy is the editor's CopyAction, while the Invariants menu below uses the
		// invariants package's CopyAction.
		editMenu.add(copyAction);
		editMenu.add(pasteAction);
		editMenu.add(new Separator());
		editMenu.add(new SelectAllAction(graphEditor));
		editMenu.add(deleteSelectionAction);
		menuBar.add(editMenu);

		MenuManager viewMenu = new MenuManager("&View");
		viewMenu.add(new DrawIDAction(this));
		viewMenu.add(new DrawWeightsAction(this));
		viewMenu.add(new DrawInvariantsAction(this));
		menuBar.add(viewMenu);

		MenuManager weightsMenu = new MenuManager("&Weights");
		weightsMenu.add(new ChooseWeightsAction(this));
		weightsMenu.add(new WeightVertexAction(this));
		weightsMenu.add(new WeightEdgeAction(this));
		menuBar.add(weightsMenu);

		MenuManager invariantsMenu = new MenuManager("&Invariants");
		invariantsMenu.add(new SelectInvariantsAction(invariantManager, graphEditor, this));
		invariantsMenu.add(new Separator());
		invariantsMenu.add(new scg.ac.ni.pmf.newgraph.invariants.CopyAction(this));
		invariantsMenu.add(new ParametrizeAction(this));
		invariantsMenu.add(new DuplicateInvariantAction(invariantManager, graphEditor));
		invariantsMenu.add(new RemoveInvariantAction(invariantManager, graphEditor));
		invariantsMenu.add(new MakeWeightAction(this));
		menuBar.add(invariantsMenu);

		MenuManager dependenciesMenu = new MenuManager("&Dependencies");
		dependenciesMenu.add(new ManageDPDAction(this));
		menuBar.add(dependenciesMenu);

		MenuManager helpMenu = new MenuManager("&Help");
		helpMenu.add(helpAction);
		helpMenu.add(new HelpAPIAction(this));
		menuBar.add(helpMenu);

		return menuBar;
	}

	/**
	 * Adds actions and contribution items, such as separators, to a menu.
	 */
	private static void addAll(MenuManager menu, Collection items) {
		// Anything not an IAction is cast to IContributionItem; any other type throws
		// ClassCastException.
		for (Iterator iter = items.iterator(); iter.hasNext();) {
			Object item = iter.next();
			if (item instanceof IAction) {
				menu.add((IAction) item);
			} else {
				menu.add((IContributionItem) item);
			}
		}
	}

	/**
	 * Called by addToolBar in the constructor after addMenuBar, so the shared actions already
	 * exist.
	 */
	protected ToolBarManager createToolBarManager(int style) {
		ToolBarManager toolBar = new ToolBarManager(style);
		toolBar.add(saveAction);
		toolBar.add(saveAsAction);
		toolBar.add(saveAllAction);
		toolBar.add(printAction);
		toolBar.add(new Separator());
		toolBar.add(cutAction);
		toolBar.add(copyAction);
		toolBar.add(pasteAction);
		toolBar.add(deleteSelectionAction);
		toolBar.add(new Separator());
		toolBar.add(undoAction);
		toolBar.add(redoAction);
		toolBar.add(new Separator());
		toolBar.add(helpAction);
		return toolBar;
	}

	// actions in both the menu bar and the tool bar, made once the managers exist
	private SaveAction saveAction;
	/**
	 * The tool bar and menu bar share these instances rather than each making its own.
	 */
	private SaveAsAction saveAsAction;
	private SaveAllAction saveAllAction;
	private PrintAction printAction;
	private CutAction cutAction;
	private scg.ac.ni.pmf.newgraph.editor.CopyAction copyAction;
	private PasteAction pasteAction;
	private DeleteSelectionAction deleteSelectionAction;
	private UndoAction undoAction;
	private RedoAction redoAction;
	private HelpAction helpAction;

	protected void addMenuBar() {
		// Made here rather than in the constructor because createMenuManager, called by
		// super.addMenuBar, needs them.
		saveAction = new SaveAction(graphEditor);
		saveAsAction = new SaveAsAction(graphEditor);
		saveAllAction = new SaveAllAction(graphEditor);
		printAction = new PrintAction(this);
		cutAction = new CutAction(graphEditor);
		copyAction = new scg.ac.ni.pmf.newgraph.editor.CopyAction(graphEditor, this);
		pasteAction = new PasteAction(graphEditor, this);
		deleteSelectionAction = new DeleteSelectionAction(graphEditor);
		undoAction = new UndoAction(graphEditor);
		redoAction = new RedoAction(graphEditor);
		helpAction = new HelpAction(this);
		super.addMenuBar();
	}

	/**
	 * Saves the editor layout, closes every graph (a Cancel keeps the window open) and writes the
	 * settings of every manager.
	 */
	public boolean close() {
		// Skipped when the shell is already gone, so the graphs are closed only while the window
		// is showing.
		if (getShell() != null && !getShell().isDisposed()) {
			graphEditor.writeConfig();
			try {
				// False means the user cancelled a close, so the window stays open.
				if (!graphEditor.closeAll()) {
					return false;
				}
			} catch (GraphRWException e) {
				// A failed save keeps the window open, so no unsaved graph is lost.
				ExceptionHandler.handleException(e, "Can not save graph: " + e.getMessage());
				return false;
			} catch (IOException e) {
				ExceptionHandler.handleException(e, "Can not save graph: " + e.getMessage());
				return false;
			}
		}
		// Settings are written even when the shell was already disposed.
		projectManager.updateConfig();
		weightManager.writeConfig();
		invariantManager.saveConfig();
		dpdManager.writeConfig();
		config.writeConfig();
		// Cleared before the shell is disposed, so no error dialog tries to use it.
		ExceptionHandler.shell = null;
		boolean closed = super.close();
		// Disposed after super.close, whatever its result.
		clipboard.dispose();
		return closed;
	}

	public Display getDisplay() {
		return display;
	}

	public Config getConfig() {
		return config;
	}

	public PluginClassLoader getPluginClassLoader() {
		return pluginClassLoader;
	}

	public GraphEditor getGraphEditor() {
		return graphEditor;
	}

	public GraphExplorer getGraphExplorer() {
		return graphExplorer;
	}

	public ProjectManager getProjectManager() {
		return projectManager;
	}

	public GraphIO getGraphIO() {
		return graphIO;
	}

	public GeneratorManager getGeneratorManager() {
		return generatorManager;
	}

	public InvariantManager getInvariantManager() {
		return invariantManager;
	}

	public WeightManager getWeightManager() {
		return weightManager;
	}

	public Parametrizator getParametrizator() {
		return parametrizator;
	}

	public DPDManager getDPDManager() {
		return dpdManager;
	}

	public ActionManager getActionManager() {
		return actionManager;
	}

	public Clipboard getClipboard() {
		return clipboard;
	}

	public ImageRegistry getImageRegistry() {
		return imageRegistry;
	}

	/**
	 * Starts the program and runs it until its window closes.
	 */
	public static void main(String[] args) {
		Display display = new Display();
		Application application = new Application(display);
		// With blocking on, open() runs the event loop until the window closes; only then is the
		// display disposed.
		application.setBlockOnOpen(true);
		application.open();
		display.dispose();
	}
}
