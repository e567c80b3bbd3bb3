/*
 * Writes a graph to an Encapsulated PostScript file. One pass over the vertices finds their
 * extent, which is padded and used both for the bounding box and to shift every coordinate so the
 * picture starts at the origin. Edges are drawn first as lines, then each vertex as a white-filled
 * circle with a black outline, so the circles cover the line ends.
 */
package scg.ac.ni.pmf.newgraph.plugin.io;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;

import scg.ac.ni.pmf.newgraph.graphdata.EdgeData;
import scg.ac.ni.pmf.newgraph.graphdata.GraphData;
import scg.ac.ni.pmf.newgraph.graphdata.VertexData;
import scg.ac.ni.pmf.newgraph.io.GraphExporter;
import scg.ac.ni.pmf.newgraph.io.GraphRWException;

public class EPSExporter implements GraphExporter {
	private static final int CIRCLE_RADIUS = 4;
	private static final int LINE_WIDTH = 1;
	private static final int FONT_SIZE = 10;

	public void export(File file, GraphData graph) throws GraphRWException, IOException {
		// With no vertices all four stay 0, so padding yields a 28 by 28 box.
		float minX = 0f, minY = 0f, maxX = 0f, maxY = 0f;
		boolean first = true;
		for (Enumeration<VertexData> e = graph.vertices(); e.hasMoreElements();) {
			VertexData v = e.nextElement();
			if (first) {
				minX = v.getX();
				minY = v.getY();
				maxX = v.getX();
				maxY = v.getY();
				first = false;
			} else {
				if (v.getX() < minX)
					minX = v.getX();
				if (v.getY() < minY)
					minY = v.getY();
				if (v.getX() > maxX)
					maxX = v.getX();
				if (v.getY() > maxY)
					maxY = v.getY();
			}
		}
		// margin around the outermost vertices
		minX -= CIRCLE_RADIUS + FONT_SIZE;
		minY -= CIRCLE_RADIUS + FONT_SIZE;
		maxX += CIRCLE_RADIUS + FONT_SIZE;
		maxY += CIRCLE_RADIUS + FONT_SIZE;

		PrintWriter out = new PrintWriter(file);
		out.println("%!PS-Adobe-3.0 EPSF-3.0");
		// Width and height are the padded extents, e.g. x from 10 to 110 gives 100 + 28 = 128,
		// rounded up to whole points as the bounding box takes integers only.
		out.println("%%BoundingBox: 0 0 " + (int) Math.ceil(maxX - minX) + " " + (int) Math.ceil(maxY - minY));
		out.println("%%Creator: NewGraph");
		out.println("%%Title: (" + graph.getFileName() + ")");
		Calendar cal = Calendar.getInstance();
		// Calendar months count from 0, hence the added 1.
		out.println("%%CreationDate: " + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE) + "/" + cal.get(Calendar.YEAR) + " (" + cal.get(Calendar.HOUR_OF_DAY) + ":"
				+ cal.get(Calendar.MINUTE) + ")");
		out.println("%%EndComments");
		out.println(LINE_WIDTH + " setlinewidth");
		out.println("/Helvetica findfont");
		out.println(FONT_SIZE + " scalefont");
		out.println("setfont");

		for (Enumeration<EdgeData> e = graph.edges(); e.hasMoreElements();) {
			EdgeData ed = e.nextElement();
			// crta granu
			out.println((-minX + ed.getVertexA().getX()) + " " + (maxY - ed.getVertexA().getY()) + " moveto");
			out.println((-minX + ed.getVertexB().getX()) + " " + (maxY - ed.getVertexB().getY()) + " lineto");
			out.println("stroke");
		}

		for (Enumeration<VertexData> e = graph.vertices(); e.hasMoreElements();) {
			VertexData vt = e.nextElement();
			// crta krug
			out.println((-minX + vt.getX() + CIRCLE_RADIUS) + " " + (maxY - vt.getY()) + " moveto");
			out.println(-minX + vt.getX() + " " + (maxY - vt.getY()) + " " + CIRCLE_RADIUS + " 0 360 arc");
			out.println("1 setgray");
			out.println("fill");
			// The path is rebuilt because fill consumes it, and this second copy is stroked in
			// black as the outline.
			out.println((-minX + vt.getX() + CIRCLE_RADIUS) + " " + (maxY - vt.getY()) + " moveto");
			out.println(-minX + vt.getX() + " " + (maxY - vt.getY()) + " " + CIRCLE_RADIUS + " 0 360 arc");
			out.println("0 setgray");
			out.println("stroke");
		}
		out.println("%%EOF");
		out.close();
		// PrintWriter keeps write errors to itself
		if (out.checkError())
			throw new IOException("Can not write the file \"" + file.getName() + "\"");
	}

	public String getName() {
		return "Encapsulated PostScript (*.eps)";
	}

	public String getExtension() {
		return "eps";
	}
}
