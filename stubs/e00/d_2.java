// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written) (commonmark's parser).
package e00;

import java.util.ArrayList;
import java.util.List;

/** The parser: its block parsers, inline parser and post processors. */
public final class d_2 {
    public final List<Object> a = new ArrayList<>();
    public final List<Object> b = new ArrayList<>();
    public final Object c = new Object();
    public final ArrayList<e_2> d = new ArrayList<>();

    public d_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
