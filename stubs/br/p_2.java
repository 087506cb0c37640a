// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its core plugin.
package br;

public final class p_2 extends markdown.PluginBase {
}
