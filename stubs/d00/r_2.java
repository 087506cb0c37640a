// Stand-in for commonmark's Node under the R8 name that the app reads: a node of the tree that org.commonmark parsed, with its first child as a field.
package d00;

public class r_2 {
    /** firstChild */
    public r_2 b;

    /** The library's node. */
    public org.commonmark.node.Node real;

    /** Hands the node to the visitor, which has the library's renderer render it. */
    public void a(ar.m_2 visitor) {
        visitor.render(real);
    }
}
