// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): one of its default parts.
package lr;

public final class a_2 {
    public static final class a_3 {
    }
}
