// Stand-in for androidx.fragment.app.FragmentStatePagerAdapter under the R8 name that the app calls; hands on to it.
package androidx.fragment.app;

public abstract class a0_2 extends FragmentStatePagerAdapter {
    public a0_2(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /** The page fragment at a position (getItem). */
    public abstract Fragment a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
