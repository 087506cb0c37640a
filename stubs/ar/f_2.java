// Stand-in for Markwon's MarkwonImpl under the R8 name that MarkdownViewHelper builds: builds io.noties.markwon.Markwon from the library's plugins that the given ones hand on to.
package ar;

import android.app.ActivityThread;
import android.widget.TextView;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonPlugin;

import java.util.ArrayList;
import java.util.List;

/** The built renderer: parser, renderer factory, plugins. */
public final class f_2 {
    public final TextView.BufferType g;
    public final e00.d_2 h;
    public final Object i;
    public final List<g_2> j;
    public final boolean k;

    public f_2(TextView.BufferType g, e00.d_2 h, k_2 i, List<g_2> j, boolean k) {
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        // The library's builder runs each plugin's configure steps on its own builders.
        List<MarkwonPlugin> plugins = new ArrayList<>();
        for (g_2 plugin : j) {
            plugins.add(plugin.library());
        }
        Markwon markwon = Markwon.builderNoCore(ActivityThread.currentApplication())
                .bufferType(g)
                .fallbackToRawInputWhenEmpty(k)
                .usePlugins(plugins)
                .build();
        i.b.markwon = markwon;
        i.b.real = markwon.configuration();
    }
}
