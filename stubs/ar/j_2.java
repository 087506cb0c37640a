// Stand-in for Markwon's MarkwonVisitorFactory under the R8 name that MarkdownViewHelper reads: io.noties.markwon's builder makes the library's own (ar.f_2).
package ar;

public final class j_2 {
    /** Makes a visitor. */
    public interface b_2 {
    }
}
