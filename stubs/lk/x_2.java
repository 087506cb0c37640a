// Stands in for Picasso's obfuscated RequestCreator, handing on to com.squareup.picasso.RequestCreator.
package lk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public final class x_2 {
    /** Targets Picasso holds only weakly, kept until their load ends. */
    private static final Set<Target> pendingTargets = new HashSet<>();

    public final RequestCreator creator;
    /** The request's size and transformations. */
    public final Data b;
    /** noFade */
    public boolean c;
    /** deferred: the image is sized to fit its target */
    public boolean d;

    x_2(RequestCreator creator) {
        this.creator = creator;
        this.b = new Data();
    }

    /** centerCrop */
    public x_2 a() {
        creator.centerCrop();
        return this;
    }

    /** fit */
    public x_2 b() {
        creator.fit();
        return this;
    }

    /** transform */
    public x_2 c(e0_2 transformation) {
        creator.transform(transformation);
        return this;
    }

    /** error(int) */
    public x_2 d(int resourceId) {
        creator.error(resourceId);
        return this;
    }

    /** error(Drawable) */
    public x_2 e(Drawable drawable) {
        creator.error(drawable);
        return this;
    }

    /** fetch */
    public void f(e_2 callback) {
        applyFlags();
        creator.fetch(callback);
    }

    /** get: loads the bitmap on the calling thread. */
    public Bitmap g() throws IOException {
        applyFlags();
        return creator.get();
    }

    /** into(ImageView, Callback) */
    public void i(ImageView target, e_2 callback) {
        applyFlags();
        creator.into(target, callback);
    }

    /** into(Target) */
    public void j(final c0 target) {
        applyFlags();
        Target adapter = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                pendingTargets.remove(this);
                target.onBitmapLoaded(bitmap, t_2.d_2.of(from));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                pendingTargets.remove(this);
                target.onBitmapFailed(e, errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                target.onPrepareLoad(placeHolderDrawable);
            }
        };
        pendingTargets.add(adapter);
        creator.into(adapter);
    }

    /** memoryPolicy: bit 1 skips the memory cache on reading, bit 2 on storing. */
    public x_2 k(int policy) {
        if ((policy & 1) != 0) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE);
        }
        if ((policy & 2) != 0) {
            creator.memoryPolicy(MemoryPolicy.NO_STORE);
        }
        return this;
    }

    /** noFade */
    public x_2 l() {
        c = true;
        return this;
    }

    /** placeholder(int) */
    public x_2 m(int resourceId) {
        creator.placeholder(resourceId);
        return this;
    }

    /** placeholder(Drawable) */
    public x_2 n(Drawable drawable) {
        creator.placeholder(drawable);
        return this;
    }

    /** placeholder(Drawable), as the transition hosts set it */
    public x_2 q(Drawable drawable) {
        return n(drawable);
    }

    private void applyFlags() {
        if (c) {
            creator.noFade();
        }
        if (d) {
            creator.fit();
        }
    }

    /** The request's data: its target size and transformations. */
    public final class Data {
        /** resize */
        public Data b(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        /** transform */
        public Data c(e0_2 transformation) {
            creator.transform(transformation);
            return this;
        }
    }
}
