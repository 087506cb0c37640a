// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its node visitor.
package ar;

import java.util.HashMap;
import java.util.Map;

/** Walks the tree and writes each text node's text, a line per block. */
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

    public void visit(nodes.Node node) {
        if (node instanceof nodes.Text) {
            c.a.append(((nodes.Text) node).literal);
        } else if (node instanceof nodes.Code) {
            c.a.append(((nodes.Code) node).literal);
        }
        for (nodes.Node child = node.firstChild; child != null; child = child.next) {
            child.a(this);
        }
        if (node instanceof nodes.Paragraph && node.next != null) {
            c.a.append('\n');
        }
    }

    public static final class a_2 implements j_2.b_2 {
        public final Map<Class<?>, Object> a = new HashMap<>();
    }
}
