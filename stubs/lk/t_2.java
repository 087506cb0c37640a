// Stands in for Picasso's obfuscated Picasso class, handing on to com.squareup.picasso.Picasso.
package lk;

import android.app.ActivityThread;
import android.net.Uri;

import com.squareup.picasso.Picasso;

import java.io.File;

public final class t_2 {
    private static t_2 singleton;

    public final Picasso picasso;

    private t_2(Picasso picasso) {
        this.picasso = picasso;
    }

    /** get: the shared instance, built on the application when Picasso's provider did not run. */
    public static synchronized t_2 d() {
        if (singleton == null) {
            Picasso picasso;
            try {
                picasso = Picasso.get();
            } catch (IllegalStateException e) {
                picasso = new Picasso.Builder(ActivityThread.currentApplication()).build();
                Picasso.setSingletonInstance(picasso);
            }
            singleton = new t_2(picasso);
        }
        return singleton;
    }

    /** load(int) */
    public x_2 e(int resourceId) {
        return new x_2(picasso.load(resourceId));
    }

    /** load(Uri) */
    public x_2 f(Uri uri) {
        return new x_2(picasso.load(uri));
    }

    /** load(File) */
    public x_2 g(File file) {
        return new x_2(picasso.load(file));
    }

    /** load(String) */
    public x_2 h(String path) {
        return new x_2(picasso.load(path));
    }

    /** Where a loaded image came from. */
    public enum d_2 {
        MEMORY,
        DISK,
        NETWORK;

        static d_2 of(Picasso.LoadedFrom from) {
            return valueOf(from.name());
        }
    }
}
