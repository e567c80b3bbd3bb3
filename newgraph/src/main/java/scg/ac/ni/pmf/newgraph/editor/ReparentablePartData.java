/*
 * Saved configuration that can recreate its part under a given container part.
 */
package scg.ac.ni.pmf.newgraph.editor;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ConfigObject;

public interface ReparentablePartData extends ConfigObject {

	ReparentablePart createPart(ContainerPart parent, Application application);
}
