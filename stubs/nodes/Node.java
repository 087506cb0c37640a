// Stand-in for commonmark's Node under the name that VideoLinkPlugin reads: a view, with fields, of a node that org.commonmark parsed.
package nodes;

import java.util.HashMap;
import java.util.Map;

/** A node of the markdown tree: its first child and next sibling. */
public class Node extends d00.r_2 {
    private static final Map<Class<?>, Class<? extends org.commonmark.node.Node>> KINDS = new HashMap<>();

    static {
        KINDS.put(Strong.class, org.commonmark.node.StrongEmphasis.class);
        KINDS.put(Emphasis.class, org.commonmark.node.Emphasis.class);
        KINDS.put(Code.class, org.commonmark.node.Code.class);
        KINDS.put(Heading.class, org.commonmark.node.Heading.class);
        KINDS.put(Link.class, org.commonmark.node.Link.class);
        KINDS.put(Image.class, org.commonmark.node.Image.class);
        KINDS.put(Text.class, org.commonmark.node.Text.class);
    }

    public Node firstChild;
    public Node next;

    /** The library's node class that a view class stands for. */
    public static Class<? extends org.commonmark.node.Node> kind(Class<?> view) {
        return KINDS.get(view);
    }

    /** The view of the library's node and of every node below it. */
    public static Node of(org.commonmark.node.Node node) {
        Node view;
        if (node instanceof org.commonmark.node.Text) {
            Text text = new Text();
            text.literal = ((org.commonmark.node.Text) node).getLiteral();
            view = text;
        } else if (node instanceof org.commonmark.node.Code) {
            Code code = new Code();
            code.literal = ((org.commonmark.node.Code) node).getLiteral();
            view = code;
        } else if (node instanceof org.commonmark.node.Link) {
            Link link = new Link();
            link.destination = ((org.commonmark.node.Link) node).getDestination();
            view = link;
        } else if (node instanceof org.commonmark.node.Image) {
            Image image = new Image();
            image.destination = ((org.commonmark.node.Image) node).getDestination();
            view = image;
        } else if (node instanceof org.commonmark.node.StrongEmphasis) {
            view = new Strong();
        } else if (node instanceof org.commonmark.node.Emphasis) {
            view = new Emphasis();
        } else if (node instanceof org.commonmark.node.Heading) {
            view = new Heading();
        } else {
            view = new Node();
        }
        view.real = node;
        for (org.commonmark.node.Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            view.appendChild(of(child));
        }
        return view;
    }

    public void appendChild(Node child) {
        if (firstChild == null) {
            firstChild = child;
            b = child;
        } else {
            Node last = firstChild;
            while (last.next != null) {
                last = last.next;
            }
            last.next = child;
        }
    }
}
