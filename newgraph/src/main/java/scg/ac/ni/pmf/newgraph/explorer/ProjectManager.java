/*
 * Keeps the projects indexed both by name and by root directory. It loads them from the 'projects'
 * entry of the application configuration and writes them back through updateConfig. Each
 * configuration entry maps a project name to a map holding 'open' and 'root' strings. closeProject
 * marks a project closed and closes the editor graphs that no open project contains, and it
 * restores the open flag if the user cancels or saving fails.
 */
package scg.ac.ni.pmf.newgraph.explorer;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ExceptionHandler;
import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class ProjectManager {

    private Map projectsConfig;
    private Application application;

    /**
     * Projects whose root directory is missing are reported to the user and skipped. The projects
     * and rootToProject maps are field initializers, so they exist before this body runs even
     * though they are declared further down.
     */
    public ProjectManager(Application application) {
        this.application = application;

        Map projectsConfig = application.getConfig().getParamMap("projects");
        if (projectsConfig == null) {
            // With no stored entry, an empty map is stored so the configuration gains a 'projects'
            // entry, and the manager starts with no projects.
            application.getConfig().setParam("projects", new HashMap());
            return;
        }

        Map.Entry entry;
        for (Iterator j = projectsConfig.entrySet().iterator(); j.hasNext();) {
            entry = (Map.Entry) j.next();
            Project project = new Project();
            project.setName((String) entry.getKey());
            Map m = (Map) entry.getValue();
            // Any value other than 'true' in any letter case, including a missing one, leaves the
            // project closed.
            project.setOpen("true".equalsIgnoreCase((String) m.get("open")));
            File root = new File((String) m.get("root"));
            if (!root.exists()) {
                ExceptionHandler.showUserMessage(new StringBuffer("Project \"")
                        .append(project.getName()).append("\" could not be open.\n")
                        .append("The project directory \"").append(root.getAbsolutePath())
                        .append("\" does not exist.").toString());
                continue;
            }
            project.setRoot(root);
            projects.put(project.getName(), project);
            rootToProject.put(project.getRoot(), project);
        }
    }

    public void updateConfig() {
        Map projectsConfig = new HashMap();
        Map m;
        for (Iterator i = projects.values().iterator(); i.hasNext();) {
            Project project = (Project) i.next();
            m = new HashMap();
            m.put("open", Boolean.toString(project.isOpen()));
            // Roots under the workspace directory are stored in relative form; see
            // getWorkspaceRelativePath.
            m.put("root", getWorkspaceRelativePath(project.getRoot().getAbsolutePath()));
            projectsConfig.put(project.getName(), m);
        }
        application.getConfig().setParam("projects", projectsConfig);
    }

    /**
     * Absolute workspace path, computed by getWorkspaceRelativePath on first use and then kept for
     * the life of the class.
     */
    private static String workspaceDir = null;

    /**
     * Example: with the workspace at /opt/app/workspace, '/opt/app/workspace/g1' becomes
     * 'workspace/g1', or 'dist/workspace/g1' when the system property Eclipse is 'true'. Paths
     * outside the workspace are returned unchanged.
     */
    public static String getWorkspaceRelativePath(String absolutePath) {
        if (workspaceDir == null)
            workspaceDir = new File(getWorkspaceDir()).getAbsolutePath();

        if (absolutePath.startsWith(workspaceDir)) {
            String portablePath = absolutePath.substring(workspaceDir.length());
            String portableWorkspaceDir = new StringBuffer()
                    .append("true".equals(System.getProperty("Eclipse")) ? new StringBuffer(
                            "dist").append(File.separator).toString() : "")
                    .append("workspace").toString();
            return new StringBuffer().append(portableWorkspaceDir)
                    .append(portablePath).toString();
        }
        return absolutePath;
    }

    /**
     * Sorted by name, so getProjects and getOpenProjects return projects in name order.
     */
    private Map projects = new TreeMap();
    /**
     * Lookup from root directory to project, kept in step with projects by the constructor,
     * newProject and deleteProject.
     */
    private Map rootToProject = new HashMap();

    public Collection getProjects() {
        return projects.values();
    }

    public Collection getOpenProjects() {
        Collection c = new Vector();
        Iterator i = projects.values().iterator();
        Project p;
        while (i.hasNext()) {
            p = (Project) i.next();
            if (p.isOpen())
                c.add(p);
        }
        return c;
    }

    /**
     * A project whose name or root is already present replaces the earlier entry in that map.
     */
    public void newProject(Project project) {
        projects.put(project.getName(), project);
        rootToProject.put(project.getRoot(), project);
    }

    public void deleteProject(Project project) {
        projects.remove(project.getName());
        rootToProject.remove(project.getRoot());
    }

    /**
     * The flag is cleared before the loop so that containsFile no longer counts this project's
     * root. Each editor graph whose path lies in no still-open project is closed. A refused close
     * or a save error sets the project open again and stops, and graphs already closed stay
     * closed.
     */
    public void closeProject(Project project) {
        if (!project.isOpen())
            return; // already closed

        try {
            project.setOpen(false);
            Iterator iter = application.getGraphEditor().getAllGraphs()
                    .iterator();
            Graph graph;
            while (iter.hasNext()) {
                graph = (Graph) iter.next();
                if (!containsFile(graph.getAbsolutePath())
                        && !application.getGraphEditor().close(graph)) {
                    // user canceled close operation
                    project.setOpen(true);
                    return;
                }
            }
            application.getGraphExplorer().refresh();
        } catch (GraphRWException e) {
            project.setOpen(true);
            ExceptionHandler.handleException(e, "Error saving graph");
        } catch (IOException e) {
            project.setOpen(true);
            ExceptionHandler.handleException(e, "Error saving graph");
        }
    }

    /**
     * The workspace is the 'workspace' folder name appended directly to the working directory
     * string; no separator is added here.
     */
    public static String getWorkspaceDir() {
        return new StringBuffer().append(Application.getWorkingDir()).append(
                "workspace").toString();
    }

    public Project getProject(String name) {
        return (Project) projects.get(name);
    }

    public Project getProject(File root) {
        return (Project) rootToProject.get(root);
    }

    /**
     * Only open projects count, so closeProject can ask whether a graph is still inside another
     * project.
     */
    private boolean containsFile(String filePath) {
        Iterator iter = projects.values().iterator();
        Project project;
        while (iter.hasNext()) {
            project = (Project) iter.next();
            // The file must lie inside the root folder, not in a sibling whose name starts alike.
            if (project.isOpen()
                    && filePath.startsWith(project.getRoot().getAbsolutePath() + File.separator))
                return true;
        }
        return false;
    }
}
