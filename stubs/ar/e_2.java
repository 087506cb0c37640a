// Stand-in for Markwon's MarkwonConfiguration under the R8 name that the app's span factories take: hands on to io.noties.markwon.MarkwonConfiguration.
package ar;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;

/** The configuration: theme, defaults and span factories. */
public final class e_2 implements app.spans.ResolverContext {
    public final a_2 builder;

    /** The library's configuration, and the library's renderer built on it (set by ar.f_2). */
    public MarkwonConfiguration real;
    public Markwon markwon;

    public e_2(a_2 builder) {
        this.builder = builder;
    }

    /** The library's configuration as the app's span factories are handed it. */
    public e_2(MarkwonConfiguration real) {
        this.builder = null;
        this.real = real;
    }

    /** MarkdownViewHelper's builder; the library's own fills in the same defaults (ar.f_2). */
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
