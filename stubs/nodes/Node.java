// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a markdown node.
package nodes;

/** A node of the markdown tree: its first child and next sibling. */
public class Node extends d00.r_2 {
    public Node firstChild;
    public Node next;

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

    @Override
    public void a(ar.m_2 visitor) {
        visitor.visit(this);
    }
}
