// Stand-in for commonmark's Node under the R8 name that MarkdownViewHelper reads: the document of the tree that org.commonmark parsed (a00.h_2), which the visitor (ar.m_2) has the library render.
package d00;

public class r_2 {
    /** The library's node. */
    public org.commonmark.node.Node real;

    /** Hands the node to the visitor, which has the library's renderer render it. */
    public void a(ar.m_2 visitor) {
        visitor.render(real);
    }
}
