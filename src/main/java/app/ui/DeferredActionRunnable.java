/*
 * Runnable that performs one of two deferred steps on a scroll helper, chosen by kind. Kind 0
 * loads the helper's image URL into the transition image with Picasso. Any other kind shows the
 * header and fades in its title and subtitle.
 */
package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.PostponedTransitionCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final ActivityScrollHelper host;

    public DeferredActionRunnable(ActivityScrollHelper ash, int anInt) {
        kind = anInt;
        host = ash;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.host.transitionImage.getWidth();
                final RequestCreator request = Picasso.get().load(this.host.imageUrl);
                // The placeholder is set only when the transition target is the binding's wine
                // image.
                if (this.host.transitionImage == this.host.binding.wineImage) {
                    request.placeholder(this.host.placeholder);
                }
                request.noFade();
                request.fit();
                // The PostponedTransitionCallback built on the host receives the result of this
                // load.
                request.into(this.host.transitionImage, new PostponedTransitionCallback(this.host));
                return;
            default:
                this.host.binding.headerContainer.setVisibility(0);
                this.host.binding.headerTitle.startAnimation(this.host.fadeInAnimation);
                this.host.binding.headerSubtitle.startAnimation(this.host.fadeInAnimation);
        }
    }
}
