// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the render properties a span factory reads.
package app.props;

public interface ResolverArgs {
}
