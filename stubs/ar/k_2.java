// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its renderer factory.
package ar;

public final class k_2 {
    public final j_2.b_2 a;
    public final e_2 b;

    public k_2(m_2.a_2 a, e_2 b) {
        this.a = a;
        this.b = b;
    }
}
