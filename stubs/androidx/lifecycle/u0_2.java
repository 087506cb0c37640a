// Stand-in for androidx.lifecycle.ViewModel under the R8 name that the app calls; hands on to it.
package androidx.lifecycle;

public abstract class u0_2 extends ViewModel {
}
