// Stand-in for commonmark's BlockParser under the R8 name that MarkdownViewHelper walks: org.commonmark's DocumentParser (a00.h_2) parses each block's inlines itself.
package f00;

/** A block parser that parses its inline content. */
public interface c_2 {
    void c(a00.m_2 inlineParser);
}
