// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the node visitor's settings.
package markdown;

public class VisitorRegistry {
    public static class Builder {
    }
}
