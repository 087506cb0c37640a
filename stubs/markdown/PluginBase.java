// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a plugin's steps.
package markdown;

import android.text.Spanned;
import android.widget.TextView;

import nodes.Node;
import theme.MarkdownTheme;

/** A plugin that changes nothing unless it overrides a step. */
public abstract class PluginBase implements ar.g_2 {
    public void beforeRender(Node node) {
    }

    public void configureVisitor(VisitorRegistry.Builder builder) {
    }

    public void configureSpansFactory(MarkdownPlugin.Registry registry) {
    }

    public void configureTheme(MarkdownTheme.Builder builder) {
    }

    @Override
    public void a(d00.r_2 node) {
        if (node instanceof Node) {
            beforeRender((Node) node);
        }
    }

    @Override
    public void b(ar.i_2.a_2 builder) {
        configureVisitor(builder);
    }

    @Override
    public String c(String markdown) {
        return markdown;
    }

    @Override
    public void d(ar.e_2.a_2 builder) {
    }

    @Override
    public void e() {
    }

    @Override
    public void g(TextView textView) {
    }

    @Override
    public void h(TextView textView, Spanned text) {
    }

    @Override
    public void i(ar.m_2.a_2 builder) {
    }

    @Override
    public void j(ar.m_2 visitor) {
    }

    @Override
    public void k(br.r_2.a_2 builder) {
        configureTheme(builder);
    }
}
