// Stand-in for commonmark's Code node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Code extends Node {
    public String literal;
}
