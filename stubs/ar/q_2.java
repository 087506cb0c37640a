// Stand-in for Markwon's SpannableBuilder under the R8 name that MarkdownViewHelper reads: the text and spans that the library's renderer made (ar.m_2).
package ar;

import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;

/** The rendered text and the spans to set on it. */
public final class q_2 {
    public final StringBuilder a = new StringBuilder();
    public final ArrayDeque<a_2> c = new ArrayDeque<>();

    public static final class a_2 {
        public Object a;
        public int b;
        public int c;
        public int d;
    }

    public static final class b_2 extends SpannableStringBuilder {
        public b_2(CharSequence text) {
            super(text);
        }
    }
}
