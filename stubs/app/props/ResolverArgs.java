// Stand-in for Markwon's RenderProps under the name that the app's span factories take (v3.q_2 hands on to io.noties.markwon.RenderProps).
package app.props;

public interface ResolverArgs {
}
