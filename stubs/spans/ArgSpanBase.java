// Stand-in for the base class (with a kind) of the app's span factories that wrap a library one: a Resolver, which markdown.SpanRegistry hands on to Markwon.
package spans;

import app.spans.Resolver;

public abstract class ArgSpanBase implements Resolver {
    public final int kind;

    public ArgSpanBase(int kind) {
        this.kind = kind;
    }
}
