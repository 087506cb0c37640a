// Stand-in for commonmark's DocumentParser under the R8 name that MarkdownViewHelper feeds line by line: hands on to org.commonmark.internal.DocumentParser.
package a00;

import java.util.ArrayList;
import java.util.List;

import org.commonmark.internal.DocumentParser;
import org.commonmark.parser.InlineParserFactory;

/** Takes the markdown a line at a time; the library parses the whole, inlines included, when it is closed. */
public final class h_2 {
    public final List<Object> k;
    public final Object m;
    public final e00.c_2 j = new e00.c_2();
    public final List<f00.c_2> o = new ArrayList<>();
    public final a_2 l = new a_2();
    public final Object n = l;
    private final DocumentParser parser;
    private final StringBuilder lines = new StringBuilder();
    private int fed;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public h_2(List<Object> blockParsers, Object inlineParser, List<Object> delimiters) {
        this.k = blockParsers;
        this.m = inlineParser;
        this.parser = new DocumentParser((List) blockParsers, (InlineParserFactory) inlineParser, (List) delimiters);
    }

    public void i(String line) {
        if (fed++ > 0) {
            lines.append('\n');
        }
        lines.append(line);
    }

    /** Closes the document: the library parses the lines. */
    public void f(Object block) {
        l.a.real = parser.parse(lines.toString());
    }

    /** The document's block. */
    public static final class a_2 {
        public final d00.r_2 a = new d00.r_2();
    }
}
