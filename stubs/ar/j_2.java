// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its visitor factory.
package ar;

public final class j_2 {
    /** Makes a visitor. */
    public interface b_2 {
    }
}
