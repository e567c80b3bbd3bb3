/*
 * Serializable file format that reads a file into a Graph and writes a GraphData out, with accepts
 * telling whether a given file suits it.
 */
package scg.ac.ni.pmf.newgraph.io;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import scg.ac.ni.pmf.newgraph.graphdata.Graph;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;

public interface GraphFileType extends Serializable{
  void read(File f, Graph g)throws GraphRWException, IOException;
  void write(File f, GraphData g)throws GraphRWException, IOException;
  boolean accepts(File f);
  String getName();
  String getExtension();
}
