/*
 * Breaks text into lines whose pixel width, measured by the given GC, stays within the width
 * limit, splitting at blanks and newlines. Each nextToken call removes one line from the internal
 * buffer. So hasMoreTokens reports whether any text remains, and tokens counts lines by draining
 * the buffer.
 */
package scg.ac.ni.pmf.newgraph.widget;

import org.eclipse.swt.graphics.GC;

public class FreeTableStringTokenizer {
	private StringBuffer text;
	private int width;
	private GC gc;
	
	public FreeTableStringTokenizer(String text, int width, GC gc) {
		super();
		this.text = new StringBuffer(text);
		this.width = width;
		this.gc = gc;
	}

    public boolean hasMoreTokens() {
        if (text.length() > 0)
            return true;

        return false;
    }

    public String nextToken() {
        StringBuffer buf = new StringBuffer();
        String s;
    	int i, indexOfBlank, indexOfCR;
    	boolean extent;

        while (text.length() > 0) {
        	indexOfBlank = text.indexOf(" ");
        	indexOfCR = text.indexOf("\n");
        	// i becomes the earlier of the next blank or newline, or -1 when neither occurs, so s
        	// is the next word.
        	if (indexOfBlank == -1 || (indexOfCR != -1 && indexOfBlank > indexOfCR))
           		i = -1;
        	else i = indexOfBlank;
           	if (indexOfCR != -1 && (indexOfBlank == -1 || indexOfCR <= indexOfBlank))
           		i = indexOfCR;
           	if (i == -1) 
           		s = text.toString();
           	else
           		s = text.substring(0, i);
           	extent = gc.stringExtent(buf + ((buf.length() > 0) ? " " : "") + s).x > width;
           	if (i != indexOfCR && !extent) {
           		if (buf.length() > 0) 
           			buf.append(" ");
           		buf.append(s);
 
           		if (i != -1) {
               		text.delete(0, i+1);
           		}
           		else {
               		text.delete(0, text.length());
           		}
           	}
           	else {
           		// A word wider than the limit still goes out alone on an empty line, and a newline
           		// ends the line after its word.
           		if (buf.length() == 0 || !extent) {
               		if (buf.length() > 0) 
               			buf.append(" ");
               		buf.append(s);
               		if (i != -1) 
                   		text.delete(0, i+1);
               		else 
                   		text.delete(0, text.length());
           		}
           		break;
           	}
        }

        return buf.toString();
    }

    /**
     * Consumes the whole buffer, so no tokens remain to read afterwards.
     */
    public int tokens() {
        int i = 0;

        while (hasMoreTokens()) {
            nextToken();
            i++;
        }

        return i;
    }

}
