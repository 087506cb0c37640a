// Stand-in for commonmark's Emphasis node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Emphasis extends Node {
}
