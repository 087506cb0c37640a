// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written) (commonmark's document parser).
package a00;

import java.util.ArrayList;
import java.util.List;

import nodes.Node;
import nodes.Paragraph;
import nodes.Text;

/** Reads the markdown a line at a time: each run of non-blank lines is a paragraph of text. */
public final class h_2 {
    public final List<Object> k;
    public final Object m;
    public final e00.c_2 j = new e00.c_2();
    public final List<f00.c_2> o = new ArrayList<>();
    public final a_2 l = new a_2();
    public final Object n = l;
    private Paragraph open;

    public h_2(List<Object> blockParsers, Object inlineParser, List<Object> delimiters) {
        this.k = blockParsers;
        this.m = inlineParser;
    }

    public void i(String line) {
        if (line.trim().isEmpty()) {
            open = null;
            return;
        }
        Text text = new Text();
        if (open == null) {
            open = new Paragraph();
            l.a.appendChild(open);
            text.literal = line;
        } else {
            text.literal = " " + line;
        }
        open.appendChild(text);
    }

    /** Closes the block; the document is done. */
    public void f(Object block) {
        open = null;
    }

    /** The document's block. */
    public static final class a_2 {
        public final Node a = new nodes.Document();
    }
}
