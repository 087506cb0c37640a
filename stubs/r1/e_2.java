// Stand-in for commonmark's InlineParserContextImpl under the R8 name that MarkdownViewHelper makes: org.commonmark's DocumentParser (a00.h_2) makes its own.
package r1;

public final class e_2 {
    public final Object a;
    public final Object b;

    public e_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
