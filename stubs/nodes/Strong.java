// Stand-in for commonmark's StrongEmphasis node under the name that VideoLinkPlugin reads: a view of it (nodes.Node.of).
package nodes;

public class Strong extends Node {
}
