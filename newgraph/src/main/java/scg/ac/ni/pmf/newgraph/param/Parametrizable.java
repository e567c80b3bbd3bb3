package scg.ac.ni.pmf.newgraph.param;

/**
 * Something with parameters, found by reflection on get/set pairs.
 */
public interface Parametrizable {
    
    /**
     * Without a matching setName, this getter is never taken as a parameter.
     */
    public String getName();
    
    public String getDescription();
    
    /**
     * Checks the parameters' values.
     * @return null when they are valid, else a message
     */
    public String checkParameters();
}
