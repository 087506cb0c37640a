// Stand-in for Markwon's MarkwonSpansFactoryImpl under the R8 name that MarkdownViewHelper builds: the library's own spans factory is built by io.noties.markwon's builder (ar.f_2).
package ar;

import java.util.HashMap;
import java.util.Map;

/** The span factories by node kind. */
public final class i_2 {
    public final Map<Class<?>, app.spans.Resolver> a;

    public i_2(Map<Class<?>, app.spans.Resolver> a) {
        this.a = a;
    }

    /** MarkdownViewHelper's builder: the plugins are handed the library's (markdown.PluginBase), so this stays empty. */
    public static final class a_2 extends markdown.SpanRegistry.Builder {
        public final Map<Class<?>, app.spans.Resolver> a = new HashMap<>();

        public a_2() {
            super(null);
        }
    }
}
