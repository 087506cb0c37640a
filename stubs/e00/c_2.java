// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written) (commonmark's inline parser).
package e00;

public class c_2 {
}
