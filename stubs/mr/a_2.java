// Stand-in for Markwon's images plugin under the R8 name that MarkdownViewHelper adds: hands on to io.noties.markwon.image.picasso.PicassoImagesPlugin on the app's Picasso.
package mr;

import com.squareup.picasso.Picasso;
import io.noties.markwon.image.picasso.PicassoImagesPlugin;

/** Loads the images of the markdown through the app's Picasso. */
public final class a_2 extends markdown.PluginBase {
    public final Object scheduler;

    public a_2(Object scheduler) {
        super(PicassoImagesPlugin.create(Picasso.get()));
        this.scheduler = scheduler;
    }
}
