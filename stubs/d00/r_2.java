// Stand-in for commonmark's Node under the R8 name that the app reads: a node of the parsed markdown tree and its first child.
package d00;

public class r_2 {
    /** firstChild */
    public r_2 b;

    /** Hands the node to the visitor. */
    public void a(ar.m_2 visitor) {
    }
}
