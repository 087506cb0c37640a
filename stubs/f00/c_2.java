// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written) (commonmark's block parser).
package f00;

/** A block parser that parses its inline content. */
public interface c_2 {
    void c(a00.m_2 inlineParser);
}
