// Stand-in for the Markwon markdown library (a renderer: not rebuilt; plain stand-in, the text is shown as written): the built renderer.
package ar;

import android.widget.TextView;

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
    }
}
