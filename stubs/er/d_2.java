// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): an HTML tag.
package er;

/** An HTML tag of the markdown. */
public interface d_2 {
    String name();
}
