/*
 * Writes a GraphData to a file and reports the format's name and extension.
 */
package scg.ac.ni.pmf.newgraph.io;

import java.io.File;
import java.io.IOException;

import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

public interface GraphExporter {
  void export(File f, GraphData g) throws GraphRWException, IOException;
  String getName();
  String getExtension();
}
