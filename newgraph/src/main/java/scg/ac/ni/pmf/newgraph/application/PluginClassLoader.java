package scg.ac.ni.pmf.newgraph.application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * This ClassLoader loads classes from a specified directory. Loads them from
 * the classes sub-directory, or from archives in the lib sub-directory. The classes loaded are
 * plug-ins of newGraph.
 */
public class PluginClassLoader extends ClassLoader {
    
    /** The absolute path */
    private String path;
    
    /** Class data read from class files and archive entries, keyed by class name */
    private Map classesData; // String -> byte[]
    
    /** All of the defined classes, initialized by defineClasses() */
    private Map classes; // String -> Class
    
    private static Logger log = Logger.getLogger(PluginClassLoader.class);
    
    /**
     * Constructs the loader, reads all class data from the plugin path and defines the classes.
     */
    public PluginClassLoader(ClassLoader parent, String absolutePluginPath) {
        super(parent);
        path = absolutePluginPath;
        loadClasses();
    }
    
    /**
     * Loads the data of all classes, both archived and standalone class files, and defines them.
     */
    private void loadClasses() {
        classesData = new HashMap();
        classes = new HashMap();
        // Class files under the classes directory are read first, so an archive entry of the same
        // name replaces them in classesData.
        loadClassFiles();
        loadArchivedClasses();
        // Every class is defined eagerly here, so a class with a malformed file is reported now
        // and is missing from the getter results.
        defineClasses();
    }
    
	/**
	 * Loads all the *.class files below the plugin path, that is {@link PluginClassLoader#path} plus "/classes".
	 */
    private void loadClassFiles() {
        // The empty package prefix marks the root, so files directly under classes get no package
        // part.
        loadClassFiles(path + "/classes","");
    }
    
    /**
     * Recursively looks for class files in a given directory.
     * @param dir the directory to search
     * @param pack the package prefix of the directory, starting with "."
     */
    private void loadClassFiles(String dir, String pack) {
        File file = new File(dir);
        // A missing classes directory simply yields no standalone classes.
        if (!file.exists()) return;
        File[] files = file.listFiles();
        for (int i=0; i<files.length; i++)
            if (files[i].isDirectory())
                loadClassFiles(dir + "/" + files[i].getName(),pack + "." + files[i].getName());
            else if (files[i].getName().endsWith(".class"))
                try {
                    String name;
                    // Each level appends "." plus the directory name, so "/a/b" gives pack ".a.b"
                    // and the leading dot is dropped here.
                    if (pack.length() > 0) // at the root, pack is empty
                        name = pack.substring(1) + ".";
                    else
                        name = "";
                    // Strips the 6-character ".class" suffix, for example "Foo.class" becomes
                    // "Foo".
                    name += files[i].getName().substring(0,files[i].getName().length() - 6);
                    byte[] data = new byte[(int)files[i].length()];
                    FileInputStream fis = new FileInputStream(files[i]);
                    try {
                        // A single read call fills the buffer sized from the file length; the
                        // result count is not checked.
                        fis.read(data);
                    } finally {
                        fis.close();
                    }
                    // A failed file is reported and skipped, so the remaining files are still
                    // loaded.
                    classesData.put(name,data);
                }catch(FileNotFoundException e) {
                    ExceptionHandler.handleException(e);
                }catch(IOException e) {
                    ExceptionHandler.handleException(e);
                }
    }
    
    /**
     * Loads class files archived in ZIP or Jar archives in the lib sub-directory.
     */
    private void loadArchivedClasses() {
        File dir = new File(path + "/lib");
        if (!dir.exists()) return;
        File[] files = dir.listFiles();
        for (int i=0; i<files.length; i++)
            if (!files[i].isDirectory() && (files[i].getName().endsWith(".zip") || files[i].getName().endsWith("jar"))) {
                ZipInputStream zipFile = null;
			    try { 
			        zipFile = new ZipInputStream(new FileInputStream(files[i]));
			        ZipEntry entry = null;
			        while((entry = zipFile.getNextEntry()) != null) {
			            if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
				            // Entry paths use '/' separators, for example "a/b/C.class" becomes
				            // "a.b.C"; the 6 removed characters are ".class".
				            String name = entry.getName().replace('/','.').substring(0,entry.getName().length()-6);
				            ByteArrayOutputStream out = new ByteArrayOutputStream();
				            byte[] buf = new byte[2048];
				            int j = 0;
				            // Entry sizes are not trusted, so the entry is copied in 2048-byte
				            // chunks until the stream reports its end.
				            while((j = zipFile.read(buf,0,2048)) != -1)
					            out.write(buf,0,j);
				            zipFile.closeEntry();
				            byte[] data = out.toByteArray();
				            classesData.put(name,data);
			            }
		            }
			    } catch(ZipException e) {
			        ExceptionHandler.handleException(e);
		        } catch(IOException e) {
		            ExceptionHandler.handleException(e);
		        }finally {
		            // The stream is closed even after an error, and a failing close is only
		            // reported.
		            if (zipFile != null)
		                try { zipFile.close(); } catch(IOException e) { ExceptionHandler.handleException(e); }
		        }
            }
    }
    
    /**
     * Defines all classes from the loaded class data and puts them into classes.
     */
    private void defineClasses() {
        Iterator iter = classesData.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            String name = (String)entry.getKey();
            // Skips names already defined, which findClass may have done while an earlier class
            // was being defined.
            if (classes.containsKey(name)) continue;
            byte[] data = (byte[])entry.getValue();
            try {
                // Defining one class can pull in its superclass through findClass, which stores it
                // in classes before this loop reaches it.
                Class c = defineClass(name,data,0,data.length);
                classes.put(name,c);
            }catch(LinkageError e) {
                // A malformed class, or one whose superclass is missing, is reported and left out
                // of classes; findClass would try to define it again on request.
                ExceptionHandler.handleException(e);
            }
        }
    }
    
    public Class findClass(String name) throws ClassNotFoundException {
        // Names without plugin data go to the parent, so plugin classes cannot replace classes the
        // parent knows only when the parent is asked first.
        if (!classesData.containsKey(name))
            return getParent().loadClass(name);
        else {
            // Each class is defined at most once; a second defineClass for the same name in one
            // loader fails.
            if (!classes.containsKey(name)) {
                byte[] data = (byte[])classesData.get(name);
                Class c = defineClass(name,data,0,data.length);
                classes.put(name,c);
            }
            return (Class)classes.get(name);
        }
    }
    
    /** Cached plugin classes implementing GraphAction. */
    private Collection actionClasses;
    
    /**
     * Retrieves the graph action classes.
     */
    public Collection getGraphActionClasses() {
        // Results are computed once on first call; classes defined later are not added to the
        // cached collections.
        if (actionClasses != null)
            return actionClasses;
        actionClasses = getClassesImplementing(scg.ac.ni.pmf.newgraph.action.GraphAction.class); 
        return actionClasses;
    }
    
    /** Cached plugin classes implementing Invariant. */
    private Collection invariantClasses;
    
    /**
     * Retrieves the invariant classes.
     */
    public Collection getGraphInvariantClasses() {
        if (invariantClasses != null)
            return invariantClasses;
        invariantClasses = getClassesImplementing(scg.ac.ni.pmf.newgraph.invariants.Invariant.class);
        return invariantClasses;
    }
    
    /** Cached plugin classes implementing GraphGenerator. */
    private Collection generatorClasses;
    
    /**
     * Retrieves the graph generator classes.
     */
    public Collection getGraphGeneratorClasses() {
        if (generatorClasses != null)
            return generatorClasses;
        generatorClasses = getClassesImplementing(scg.ac.ni.pmf.newgraph.generator.GraphGenerator.class);
        return generatorClasses;
    }
    
    /** Cached plugin classes implementing GraphFileType. */
    private Collection fileTypeClasses;
    
    /**
     * Retrieves the file type classes.
     */
    public Collection getFileTypeClasses() {
        if (fileTypeClasses != null)
            return fileTypeClasses;
        fileTypeClasses = getClassesImplementing(scg.ac.ni.pmf.newgraph.io.GraphFileType.class);
        return fileTypeClasses;
    }
    
    /** Cached plugin classes implementing GraphExporter. */
    private Collection exporterClasses;
    
    /**
     * Retrieves the exporter classes.
     */
    public Collection getExporterClasses() {
        if (exporterClasses != null)
            return exporterClasses;
        exporterClasses = getClassesImplementing(scg.ac.ni.pmf.newgraph.io.GraphExporter.class);
        return exporterClasses;
    }
    
    /** Cached plugin classes implementing Dependency. */
    private Collection dpdClasses;
    
    /**
     * Retrieves the dependency classes.
     */
    public Collection getDPDClasses() {
        if (dpdClasses != null)
            return dpdClasses;
        dpdClasses = getClassesImplementing(scg.ac.ni.pmf.newgraph.dependency.Dependency.class);
        return dpdClasses;
    }
    
    /**
     * Retrieves the defined classes implementing the given interface.
     */
    private Collection getClassesImplementing(Class cl) {
        Collection col = new Vector();
        Iterator iter = classes.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            Class c = (Class)entry.getValue();
            // The declared interface itself is also loaded by this class loader's data only if it
            // is among the plugin classes, otherwise it comes from the parent. Abstract classes
            // and interfaces cannot be instantiated, so they are left out.
            if (!Modifier.isAbstract(c.getModifiers()) && isImplementing(c,cl))
                col.add(c);
        }
        return col;
    }
    
    /**
     * Determines whether a class is the given interface or directly or indirectly
     * extends it through its declared interfaces or its superclasses.
     */
    private static boolean isImplementing(Class cl, Class inter) {
        if (cl.equals(inter))
            return true;
        for (int i=0; i<cl.getInterfaces().length; i++)
            if (isImplementing(cl.getInterfaces()[i],inter))
                return true;
        if (cl.getSuperclass() != null && isImplementing(cl.getSuperclass(),inter))
            return true;
        return false;
    }
}
