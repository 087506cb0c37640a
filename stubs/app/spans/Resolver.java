// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a span factory.
package app.spans;

/** Makes the spans for one kind of markdown node. */
public interface Resolver {
    Object resolve(ResolverContext context, app.props.ResolverArgs args);
}
