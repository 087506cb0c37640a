package app.ui;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.activities.PostponedTransitionCallback;

/**
 * Posted work for ActivityScrollHelper. kind 0 loads the transition image; any other kind reveals
 * the header.
 */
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
                final lk.x_2 request = lk.t_2.d().h(this.host.imageUrl);
                // The placeholder is used only when the transition target is the binding's wine
                // image.
                if (this.host.transitionImage == this.host.binding.wineImage) {
                    request.q(this.host.placeholder);
                }
                request.c = true;
                request.d = true;
                request.b();
                request.i(this.host.transitionImage, new PostponedTransitionCallback(this.host));
                return;
            default:
                // The header is made VISIBLE first; title and subtitle then share one fade-in
                // animation.
                this.host.binding.headerContainer.setVisibility(0);
                this.host.binding.headerTitle.startAnimation(this.host.fadeInAnimation);
                this.host.binding.headerSubtitle.startAnimation(this.host.fadeInAnimation);
        }
    }
}
