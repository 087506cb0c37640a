// Stand-in for commonmark's Text node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Text extends Node {
    public String literal;
}
