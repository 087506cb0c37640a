// Stand-in for Markwon's visitor factory under the R8 name that MarkdownViewHelper builds: its configuration (ar.e_2) carries the library's renderer.
package ar;

public final class k_2 {
    public final j_2.b_2 a;
    public final e_2 b;

    public k_2(m_2.a_2 a, e_2 b) {
        this.a = a;
        this.b = b;
    }
}
