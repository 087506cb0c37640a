// Stands in for the fragment library's obfuscated BackStackRecord (a FragmentTransaction), handing each operation on to a real transaction of the FragmentManager.
package androidx.fragment.app;

public class a_2 extends FragmentTransaction {
    private final FragmentTransaction real;

    public a_2(FragmentManager fragmentManager) {
        this.real = fragmentManager.beginTransaction();
    }

    /** addToBackStack */
    public FragmentTransaction c(String name) {
        return addToBackStack(name);
    }

    /** commit */
    public int e() {
        return commit();
    }

    /** commitAllowingStateLoss */
    public int g() {
        return commitAllowingStateLoss();
    }

    /** replace */
    public FragmentTransaction i(int containerViewId, Fragment fragment, String tag) {
        return replace(containerViewId, fragment, tag);
    }

    /** hide */
    public FragmentTransaction p(Fragment fragment) {
        return hide(fragment);
    }

    /** remove */
    public FragmentTransaction q(Fragment fragment) {
        return remove(fragment);
    }

    /** show */
    public FragmentTransaction s(Fragment fragment) {
        return show(fragment);
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        real.add(fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        real.add(containerViewId, fragment);
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        real.add(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        real.replace(containerViewId, fragment);
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        real.replace(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        real.remove(fragment);
        return this;
    }

    @Override
    public FragmentTransaction hide(Fragment fragment) {
        real.hide(fragment);
        return this;
    }

    @Override
    public FragmentTransaction show(Fragment fragment) {
        real.show(fragment);
        return this;
    }

    @Override
    public FragmentTransaction detach(Fragment fragment) {
        real.detach(fragment);
        return this;
    }

    @Override
    public FragmentTransaction attach(Fragment fragment) {
        real.attach(fragment);
        return this;
    }

    @Override
    public FragmentTransaction addToBackStack(String name) {
        real.addToBackStack(name);
        return this;
    }

    @Override
    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        real.setReorderingAllowed(reorderingAllowed);
        return this;
    }

    @Override
    public FragmentTransaction setTransition(int transition) {
        real.setTransition(transition);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        real.setCustomAnimations(enter, exit);
        return this;
    }

    @Override
    public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        real.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    @Override
    public boolean isEmpty() {
        return real.isEmpty();
    }

    @Override
    public int commit() {
        return real.commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return real.commitAllowingStateLoss();
    }

    @Override
    public void commitNow() {
        real.commitNow();
    }

    @Override
    public void commitNowAllowingStateLoss() {
        real.commitNowAllowingStateLoss();
    }
}
