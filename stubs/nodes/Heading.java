// Stand-in for commonmark's Heading node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Heading extends Node {
}
