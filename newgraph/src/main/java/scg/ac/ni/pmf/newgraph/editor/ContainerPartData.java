/*
 * Base for the saved form of container parts. writeConfig emits a <children> element with one
 * <child> per entry, readConfig rebuilds each entry from its recorded class name, and each child's
 * own writeConfig/readConfig handles what sits inside its <child> element. addChildren turns the
 * data into live parts, so childrenData must be set first by readConfig or setChildrenData.
 */
package scg.ac.ni.pmf.newgraph.editor;

import java.io.PrintWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import scg.ac.ni.pmf.newgraph.application.Application;
import scg.ac.ni.pmf.newgraph.application.ConfigReadException;

public abstract class ContainerPartData implements ReparentablePartData {
    protected ReparentablePartData[] childrenData;

    public ReparentablePartData[] getChildrenData() {
        return childrenData;
    }

    public void setChildrenData(ReparentablePartData[] childrenData) {
        this.childrenData = childrenData;
    }

    public void writeConfig(PrintWriter out) {
        // readConfig sizes its array from this attribute: two children give <children length="2">
        // followed by two <child> blocks.
        out.println("<children length=\"" + childrenData.length + "\">");
        for (int i = 0; i < childrenData.length; i++) {
            // The fully qualified class name lets readConfig recreate the child by reflection, so
            // the class needs an accessible no-argument constructor.
            out.println("<child class=\"" + childrenData[i].getClass().getName() + "\">");
            childrenData[i].writeConfig(out);
            out.println("</child>");
        }
        out.println("</children>");
    }

    public void readConfig(NodeList list) throws ConfigReadException {
        // Only elements named children are used, and other nodes such as whitespace text are
        // skipped. If several children elements appear, the last one read replaces childrenData.
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node instanceof Element) {
                Element childrenElement = (Element) node;
                if ("children".equals(childrenElement.getNodeName())) {
                    String childrenLengthStr = childrenElement.getAttribute("length");
                    if (childrenLengthStr == null) {
                        throw new ConfigReadException("attribute \"length\" of the element \"children\" must be specified");
                    }
                    int childrenLength;
                    try {
                        childrenLength = Integer.parseInt(childrenLengthStr);
                    } catch (NumberFormatException e) {
                        throw new ConfigReadException("attribute \"length\" must be number");
                    }
                    // The array is sized from the attribute, not from the number of child elements
                    // actually found.
                    childrenData = new ReparentablePartData[childrenLength];
                    NodeList childrenList = childrenElement.getChildNodes();
                    int k = 0;
                    for (int j = 0; j < childrenList.getLength(); j++) {
                        Node childNode = childrenList.item(j);
                        if (childNode instanceof Element) {
                            Element childElement = (Element) childNode;
                            // Text nodes between child elements are allowed, but an element with
                            // any other name is rejected.
                            if (!"child".equals(childElement.getNodeName())) {
                                throw new ConfigReadException("the child nodes of the element \"children\" must be only \"child\"");
                            }
                            String className = childElement.getAttribute("class");
                            if (className == null) {
                                throw new ConfigReadException("the attribute \"class\" of the element \"child\" must be specified");
                            }
                            try {
                                Object o = Class.forName(className).newInstance();
                                if (!(o instanceof ReparentablePartData)) {
                                    throw new ConfigReadException("the class \"" + className + "\" must implement the " + "interface \"ReparentablePartData\"");
                                }
                                ReparentablePartData child = (ReparentablePartData) o;
                                // The child reads its own content from the nodes inside its
                                // <child> element before it is stored.
                                child.readConfig(childElement.getChildNodes());
                                // k counts only child elements, so array positions follow document
                                // order.
                                childrenData[k++] = child;
                            } catch (ClassNotFoundException e) {
                                throw new ConfigReadException("the class \"" + className + "\" could not be found");
                            } catch (InstantiationException e) {
                                throw new ConfigReadException("can not instantiate the class \"" + className + "\": " + e.toString());
                            } catch (IllegalAccessException e) {
                                throw new ConfigReadException("can not instantiate the class \"" + className + "\": " + e.toString());
                            }
                        }
                    }
                }
            }
        }
        // Left null only when no children element was read and no data had been set before.
        if (childrenData == null) {
            throw new ConfigReadException("element \"children\" must be specified");
        }
    }

    protected void addChildren(ContainerPart part, Application application) {
        // Clearing first leaves the part with exactly the children built from childrenData, in
        // array order.
        part.getChildren().clear();
        for (int i = 0; i < childrenData.length; i++) {
            ReparentablePart childPart = childrenData[i].createPart(part, application);
            // A null from createPart skips that entry, so the part can end with fewer children
            // than there are entries.
            if (childPart != null) {
                part.addChild(childPart);
            }
        }
    }
}
