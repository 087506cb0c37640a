/*
 * Pairs a File with two flags, keep and overwrite, fixed at construction in that argument order.
 */
package app.checkout.state;

import java.io.File;

public final class CachedFile {
    public final File file;
    public final boolean keep;
    public final boolean overwrite;

    public CachedFile(File file, boolean z, boolean z2) {
        this.file = file;
        this.keep = z;
        this.overwrite = z2;
    }
}
