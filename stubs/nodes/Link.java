// Stand-in for commonmark's Link node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Link extends Node {
    public String destination;
}
