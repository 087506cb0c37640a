// Stand-in for androidx.lifecycle.MutableLiveData under the R8 name that the app calls; hands on to it.
package androidx.lifecycle;

public class i0_2<T> extends MutableLiveData<T> {
    public i0_2() {
        super();
    }

    public i0_2(T value) {
        super(value);
    }
}
