// Stand-in for the camera library's controller (not served): h_2 gets a taken picture.
package qv;

import android.graphics.Bitmap;

public final class c_2 {
    public interface h_2 {
        void b(Bitmap bitmap);
    }
}
