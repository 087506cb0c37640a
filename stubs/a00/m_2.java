// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written) (commonmark's inline parser context).
package a00;

public final class m_2 {
    public final r1.e_2 a;

    public m_2(r1.e_2 a) {
        this.a = a;
    }
}
