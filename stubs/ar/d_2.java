// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): one of its default parts.
package ar;

public final class d_2 {
}
