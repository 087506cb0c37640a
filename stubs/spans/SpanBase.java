// Stand-in for the base class of the app's span factories that wrap a library one: a Resolver, which markdown.SpanRegistry hands on to Markwon.
package spans;

import app.spans.Resolver;

public abstract class SpanBase implements Resolver {
}
