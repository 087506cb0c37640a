// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a span factory base with a kind.
package spans;

import app.spans.Resolver;

public abstract class ArgSpanBase implements Resolver {
    public final int kind;

    public ArgSpanBase(int kind) {
        this.kind = kind;
    }
}
