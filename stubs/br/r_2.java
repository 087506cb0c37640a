// Stand-in for Markwon's MarkwonTheme under the R8 name that MarkdownViewHelper builds: io.noties.markwon's builder starts its own from the same defaults (MarkwonTheme.builderWithDefaults), and the app's plugin sets its part there (markdown.PluginBase).
package br;

/** The theme built from its builder. */
public final class r_2 {
    public final a_2 a;

    public r_2(a_2 a) {
        this.a = a;
    }

    public static final class a_2 {
        public int b;
        public int c;
        public int d;
        public int e;
        public int f;
        public int i;
    }
}
