/*
 * Immutable pairing of a long id with a File, stored as given.
 */
package app.checkout.state;

import java.io.File;

public final class IdFilePair {
    public final long id;
    public final File file;

    public IdFilePair(long id, File file) {
        this.id = id;
        this.file = file;
    }
}
