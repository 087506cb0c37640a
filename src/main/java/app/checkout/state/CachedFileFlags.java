/*
 * Immutable bundle of a File and its keep and overwrite flags, passed to the constructor in that
 * order.
 */
package app.checkout.state;

import java.io.File;

public final class CachedFileFlags {
    public final File file;
    public final boolean keep;
    public final boolean overwrite;

    public CachedFileFlags(File file, boolean keep, boolean overwrite) {
        this.file = file;
        this.keep = keep;
        this.overwrite = overwrite;
    }
}
