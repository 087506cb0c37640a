// Stand-in for commonmark's Parser under the R8 name that MarkdownViewHelper reads: org.commonmark's block parser factories, inline parser factory and processors, as its Parser takes them from an empty builder.
package e00;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.commonmark.internal.DocumentParser;

/** The parser: its block parsers, inline parser and post processors. */
public final class d_2 {
    public final List<Object> a = new ArrayList<>(DocumentParser.calculateBlockParserFactories(Collections.emptyList(), DocumentParser.getDefaultBlockParserTypes()));
    public final List<Object> b = new ArrayList<>();
    public final Object c = new c_2();
    public final ArrayList<e_2> d = new ArrayList<>();

    public d_2(a_2 builder) {
    }

    /** The parser's builder: no plugin of the app configures the parser. */
    public static final class a_2 {
    }
}
