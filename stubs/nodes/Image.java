// Stand-in for commonmark's Image node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Image extends Node {
    public String destination;
}
