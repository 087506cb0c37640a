// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its configuration.
package ar;

/** The configuration: theme, defaults and span factories. */
public final class e_2 implements app.spans.ResolverContext {
    public final a_2 builder;

    public e_2(a_2 builder) {
        this.builder = builder;
    }

    public static final class a_2 {
        public br.r_2 a;
        public kr.b_2 b;
        public og.k_2 c;
        public d_2 d;
        public lr.a_2.a_3 e;
        public kr.g_2 f;
        public i_2 g;
    }
}
