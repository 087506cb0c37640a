// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the theme.
package theme;

public class MarkdownTheme {
    public static class Builder {
        public float[] headingScales;
        public int headingTopMargin;
        public int headingBottomMargin;
        public int linkColor;
    }
}
