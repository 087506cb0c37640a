// Stand-in for the base of Markwon's spans factory builder under the name that VideoLinkPlugin's step takes (markdown.SpanRegistry.Builder).
package markdown;

public class VisitorRegistry {
    public static class Builder {
    }
}
