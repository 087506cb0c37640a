// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its span factories.
package ar;

import java.util.Map;

/** The span factories by node kind. */
public final class i_2 {
    public final Map<Class<?>, app.spans.Resolver> a;

    public i_2(Map<Class<?>, app.spans.Resolver> a) {
        this.a = a;
    }

    public static final class a_2 extends markdown.SpanRegistry.Builder {
    }
}
