/*
 * Base for editor parts that hold child parts in an ordered Vector and keep each child's parent
 * link in step with membership: adding sets the parent to this container, and removing or
 * replacing sets it to null. getReparentablePart searches this part and then its descendants
 * depth-first for the part that owns a widget. refresh passes down to every child, and
 * getChildrenData collects each child's data in child order.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.widgets.Widget;

public abstract class ContainerPart implements ReparentablePart {
    protected Vector children = new Vector();

    public void addChild(ReparentablePart child) {
        children.add(child);
        child.setParent(this);
    }

    public void removeChild(ReparentablePart child) {
        children.remove(child);
        child.setParent(null);
    }

    public void substituteChild(ReparentablePart source, ReparentablePart destination) {
        // A source that is not a child leaves everything unchanged; otherwise destination takes
        // over source's position.
        int i = children.indexOf(source);
        if (i == -1) {
            return;
        }
        children.set(i, destination);
        source.setParent(null);
        destination.setParent(this);
    }

    public Collection getChildren() {
        return children;
    }

    public ReparentablePart getReparentablePart(Widget widget) {
        if (getWidget().equals(widget)) {
            return this;
        }
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            ReparentablePart child = (ReparentablePart) iter.next();
            // Children are matched to the widget by identity, while this part's own widget is
            // matched with equals.
            if (child.getWidget() == widget) {
                return child;
            }
            if (child instanceof ContainerPart) {
                ContainerPart cp = (ContainerPart) child;
                child = cp.getReparentablePart(widget);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public void refresh() {
        for (Iterator iter = getChildren().iterator(); iter.hasNext();) {
            ((ReparentablePart) iter.next()).refresh();
        }
    }

    public ReparentablePartData[] getChildrenData() {
        ReparentablePartData[] childrenData = new ReparentablePartData[children.size()];
        for (int i = 0; i < childrenData.length; i++) {
            childrenData[i] = ((ReparentablePart) children.get(i)).getData();
        }
        return childrenData;
    }
}
