// Stand-in for Markwon's SpanFactory under the name that the app's span factories implement: markdown.SpanRegistry hands each on to io.noties.markwon's spans factory.
package app.spans;

/** Makes the spans for one kind of markdown node. */
public interface Resolver {
    Object resolve(ResolverContext context, app.props.ResolverArgs args);
}
