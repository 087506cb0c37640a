// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its plugin.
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
}
