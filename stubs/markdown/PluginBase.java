// Stand-in for Markwon's AbstractMarkwonPlugin under the name that VideoLinkPlugin extends: hands on to an io.noties.markwon.MarkwonPlugin, the library's own or one that hands the app's steps to it.
package markdown;

import android.text.Spanned;
import android.widget.TextView;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.MarkwonTheme;

import org.commonmark.node.Node;

/**
 * A plugin that changes nothing unless it overrides a step. The library's builder (ar.f_2) and
 * renderer (ar.m_2) call the configure, beforeRender and afterRender steps themselves, so the R8
 * named calls of those steps do nothing here; the others hand on.
 */
public abstract class PluginBase implements ar.g_2 {
    private final MarkwonPlugin library;

    /** An app plugin: the library calls its steps through an adapter. */
    protected PluginBase() {
        this.library = new Adapter();
    }

    /** A library plugin. */
    protected PluginBase(MarkwonPlugin library) {
        this.library = library;
    }

    public void beforeRender(Node node) {
    }

    public void configureVisitor(VisitorRegistry.Builder builder) {
    }

    public void configureSpansFactory(MarkdownPlugin.Registry registry) {
    }

    public void configureTheme(theme.MarkdownTheme.Builder builder) {
    }

    @Override
    public MarkwonPlugin library() {
        return library;
    }

    @Override
    public void a(d00.r_2 node) {
    }

    @Override
    public void b(ar.i_2.a_2 builder) {
    }

    @Override
    public String c(String markdown) {
        return library.processMarkdown(markdown);
    }

    @Override
    public void d(ar.e_2.a_2 builder) {
    }

    @Override
    public void e() {
    }

    @Override
    public void g(TextView textView) {
        library.afterSetText(textView);
    }

    @Override
    public void h(TextView textView, Spanned text) {
        library.beforeSetText(textView, text);
    }

    @Override
    public void i(ar.m_2.a_2 builder) {
    }

    @Override
    public void j(ar.m_2 visitor) {
    }

    @Override
    public void k(br.r_2.a_2 builder) {
    }

    /** Hands the library's steps to the app plugin's. */
    private final class Adapter extends AbstractMarkwonPlugin {
        @Override
        public void configureTheme(MarkwonTheme.Builder builder) {
            theme.MarkdownTheme.Builder theme = new theme.MarkdownTheme.Builder();
            PluginBase.this.configureTheme(theme);
            theme.applyTo(builder);
        }

        @Override
        public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
            PluginBase.this.configureVisitor(new SpanRegistry.Builder(builder));
        }

        @Override
        public void beforeRender(Node node) {
            PluginBase.this.beforeRender(node);
        }
    }
}
