// Stand-in for Markwon's RenderProps under the R8 name that the app's span factories read: hands on to io.noties.markwon.RenderProps.
package v3;

import io.noties.markwon.RenderProps;

/** Render properties by name. */
public final class q_2 implements app.props.ResolverArgs {
    public final RenderProps real;

    /** MarkdownViewHelper's visitor properties: the library's renderer (ar.m_2) keeps its own, so there are none here. */
    public q_2(int capacity) {
        this((RenderProps) null);
    }

    public q_2(RenderProps real) {
        this.real = real;
    }
}
