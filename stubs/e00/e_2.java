// Stand-in for commonmark's PostProcessor under the R8 name that MarkdownViewHelper applies (the parser has none).
package e00;

/** A post processor of the parsed document. */
public interface e_2 {
    d00.r_2 a();
}
