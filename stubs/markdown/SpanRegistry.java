// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the span factories by node kind.
package markdown;

import java.util.HashMap;
import java.util.Map;

import app.spans.Resolver;

public class SpanRegistry {
    /** The span factory of each kind of node. */
    public static class Builder extends VisitorRegistry.Builder {
        public final Map<Class<?>, Resolver> a = new HashMap<>();

        public Resolver getResolver(Class<?> node) {
            return a.get(node);
        }

        public void setResolver(Class<?> node, Resolver resolver) {
            a.put(node, resolver);
        }
    }
}
