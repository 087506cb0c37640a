// Stand-in for Markwon's HtmlTag under the R8 name that the app's tag handler reads: jr.h_2 hands on io.noties.markwon.html.HtmlTag's name.
package er;

/** An HTML tag of the markdown. */
public interface d_2 {
    String name();
}
