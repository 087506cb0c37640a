// Stand-in for commonmark's InlineParserImpl under the R8 name that MarkdownViewHelper makes: org.commonmark's DocumentParser (a00.h_2) parses the inlines itself, so nothing is left for it.
package a00;

public final class m_2 {
    public final r1.e_2 a;

    public m_2(r1.e_2 a) {
        this.a = a;
    }
}
