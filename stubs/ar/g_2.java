// Stand-in for Markwon's MarkwonPlugin under the R8 name that MarkdownViewHelper calls: each plugin hands on to an io.noties.markwon.MarkwonPlugin (markdown.PluginBase).
package ar;

import android.text.Spanned;
import android.widget.TextView;

/** A plugin: each step of building and rendering calls it. */
public interface g_2 extends markdown.MarkdownPlugin {
    void a(d00.r_2 node);

    void b(i_2.a_2 builder);

    String c(String markdown);

    void d(e_2.a_2 builder);

    void e();

    void g(TextView textView);

    void h(TextView textView, Spanned text);

    void i(m_2.a_2 builder);

    void j(m_2 visitor);

    void k(br.r_2.a_2 builder);

    /** The library's plugin that this one hands on to. */
    io.noties.markwon.MarkwonPlugin library();
}
