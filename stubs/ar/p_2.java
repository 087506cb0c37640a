// Stand-in for Markwon's SpanFactory under the R8 name that the app's span factories implement: markdown.SpanRegistry hands each on to io.noties.markwon's spans factory.
package ar;

/** A span factory under the R8 name; it is a Resolver too. */
public interface p_2 extends app.spans.Resolver {
    Object a(e_2 configuration, v3.q_2 props);

    @Override
    default Object resolve(app.spans.ResolverContext context, app.props.ResolverArgs args) {
        return a((e_2) context, (v3.q_2) args);
    }
}
