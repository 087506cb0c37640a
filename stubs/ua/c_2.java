// Stand-in for the Firebase realtime database's DatabaseReference: one path in an in-memory repo.
package ua;

import firebasedbcore.DataPath;
import firebasedbcore.Repo;

public class c_2 {
    public final Repo repo;
    public final DataPath path;

    public c_2(Repo repo, DataPath path) {
        this.repo = repo;
        this.path = path;
    }

    /** Reads the value at this path once; the listener hears of it on the main thread. */
    public void a(n_2 listener) {
        repo.readOnce(path, listener);
    }

    /** Writes value (null removes it) at this path. */
    public void setValue(Object value) {
        repo.write(path, value);
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
