// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its theme.
package br;

/** The theme built from its builder. */
public final class r_2 {
    public final a_2 a;

    public r_2(a_2 a) {
        this.a = a;
    }

    public static final class a_2 extends theme.MarkdownTheme.Builder {
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int i;
    }
}
