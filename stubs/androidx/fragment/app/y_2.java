// Stand-in for androidx.fragment.app.FragmentPagerAdapter under the R8 name that the app extends; hands on to it.
package androidx.fragment.app;

public abstract class y_2 extends FragmentPagerAdapter {
    public y_2(FragmentManager fm) {
        super(fm);
    }

    /** The page fragment at a position (getItem); adapters that override getItem itself leave it. */
    public Fragment a(int position) {
        throw new IllegalStateException("no page fragment for position " + position);
    }

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
