// Stand-in for androidx.lifecycle.Transformations under the R8 name that the app calls.
package androidx.lifecycle;

import androidx.arch.core.util.Function;

public final class t0_2 {
    private t0_2() {
    }

    /** switchMap: follows the LiveData that fn makes of each new value of source. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static g0_2 b(LiveData source, final Function fn) {
        final g0_2 result = new g0_2();
        result.addSource(source, new Observer() {
            LiveData current;

            @Override
            public void onChanged(Object value) {
                LiveData next = (LiveData) fn.apply(value);
                if (current == next) {
                    return;
                }
                if (current != null) {
                    result.removeSource(current);
                }
                current = next;
                if (current != null) {
                    result.addSource(current, result::setValue);
                }
            }
        });
        return result;
    }
}
