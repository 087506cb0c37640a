// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): its image plugin.
package mr;

/** Loads the images of the markdown (plain stand-in: none are loaded). */
public final class a_2 extends markdown.PluginBase {
    public final Object scheduler;

    public a_2(Object scheduler) {
        this.scheduler = scheduler;
    }
}
