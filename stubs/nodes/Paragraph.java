// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): a markdown node.
package nodes;

public class Paragraph extends Node {
}
