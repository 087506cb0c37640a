// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a span factory base.
package spans;

import app.spans.Resolver;

public abstract class SpanBase implements Resolver {
}
