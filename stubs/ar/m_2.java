// Stand-in for Markwon's MarkwonVisitorImpl under the R8 name that MarkdownViewHelper makes: the library's renderer (io.noties.markwon.Markwon.render) visits the document.
package ar;

import android.text.Spanned;

import java.util.HashMap;
import java.util.Map;

/** Has the library render the document into the span builder: its text, and each span where the library set it. */
public final class m_2 {
    public final e_2 a;
    public final v3.q_2 b;
    public final q_2 c;
    public final Map<Class<?>, Object> d;
    public final b_2 e;

    public m_2(e_2 a, v3.q_2 b, q_2 c, Map<Class<?>, Object> d, b_2 e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    public void render(org.commonmark.node.Node document) {
        Spanned spanned = a.markwon.render(document);
        c.a.append(spanned);
        for (Object what : spanned.getSpans(0, spanned.length(), Object.class)) {
            q_2.a_2 span = new q_2.a_2();
            span.a = what;
            span.b = spanned.getSpanStart(what);
            span.c = spanned.getSpanEnd(what);
            span.d = spanned.getSpanFlags(what);
            c.c.add(span);
        }
    }

    /** MarkdownViewHelper's visitor builder: the library's builder has the node visitors. */
    public static final class a_2 implements j_2.b_2 {
        public final Map<Class<?>, Object> a = new HashMap<>();
    }
}
