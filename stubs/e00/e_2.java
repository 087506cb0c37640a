// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written) (commonmark's post processor).
package e00;

/** A post processor of the parsed document. */
public interface e_2 {
    d00.r_2 a();
}
