// Stand-in for androidx.lifecycle.MediatorLiveData under the R8 name that the app calls; hands on to it.
package androidx.lifecycle;

public class g0_2<T> extends MediatorLiveData<T> {
}
