// Stand-in for Markwon's MarkwonTheme under the name that VideoLinkPlugin sets: hands what it sets on to io.noties.markwon.core.MarkwonTheme.Builder.
package theme;

import io.noties.markwon.core.MarkwonTheme;

public class MarkdownTheme {
    /** What a plugin sets; null leaves the library's value. */
    public static class Builder {
        public float[] headingScales;
        /** Markwon leaves no space above a heading, so this has nothing to set there. */
        public Integer headingTopMargin;
        public Integer headingBottomMargin;
        public Integer linkColor;

        public void applyTo(MarkwonTheme.Builder theme) {
            if (headingScales != null) {
                theme.headingTextSizeMultipliers(headingScales);
            }
            if (headingBottomMargin != null) {
                theme.headingBreakHeight(headingBottomMargin);
            }
            if (linkColor != null) {
                theme.linkColor(linkColor);
            }
        }
    }
}
