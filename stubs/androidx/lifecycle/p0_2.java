// Stand-in for androidx.lifecycle.SavedStateHandle under the R8 name that the app calls; hands on to it.
package androidx.lifecycle;

public class p0_2 {
    public final SavedStateHandle handle;

    public p0_2(SavedStateHandle handle) {
        this.handle = handle;
    }

    /** The value saved under key, or null. */
    public Object b(String key) {
        return handle.get(key);
    }
}
