/*
 * Fragment lifecycle callback set in which every override defers to the base implementation. Only
 * the resumed event adds work: it passes the fragment's simple class name followed by " resumed"
 * to a call on ha.f_2. The other overrides do nothing beyond what the superclass does.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * An instance takes effect only once it is registered with a FragmentManager; its callbacks then
 * fire for that manager's fragments.
 */
public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks
{
    @Override
    public void onFragmentActivityCreated(final FragmentManager fragmentManager, final Fragment fragment, final Bundle bundle) {
        super.onFragmentActivityCreated(fragmentManager, fragment, bundle);
    }
    
    @Override
    public void onFragmentAttached(final FragmentManager fragmentManager, final Fragment fragment, final Context context) {
        super.onFragmentAttached(fragmentManager, fragment, context);
    }
    
    @Override
    public void onFragmentCreated(final FragmentManager fragmentManager, final Fragment fragment, final Bundle bundle) {
        super.onFragmentCreated(fragmentManager, fragment, bundle);
    }
    
    @Override
    public void onFragmentDestroyed(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentDestroyed(fragmentManager, fragment);
    }
    
    @Override
    public void onFragmentDetached(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentDetached(fragmentManager, fragment);
    }
    
    @Override
    public void onFragmentPaused(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentPaused(fragmentManager, fragment);
    }
    
    @Override
    public void onFragmentPreAttached(final FragmentManager fragmentManager, final Fragment fragment, final Context context) {
        super.onFragmentPreAttached(fragmentManager, fragment, context);
    }
    
    /**
     * Runs each time a fragment reaches the resumed state, so one fragment produces this text
     * again every time it pauses and resumes.
     */
    @Override
    public void onFragmentResumed(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentResumed(fragmentManager, fragment);
        // The simple name is used, so two fragments of the same class give the same text. An
        // anonymous class has an empty simple name, which leaves just " resumed" with a leading
        // space.
        ha.f_2.a().b(String.valueOf(fragment.getClass().getSimpleName() + " resumed"));
    }
    
    @Override
    public void onFragmentSaveInstanceState(final FragmentManager fragmentManager, final Fragment fragment, final Bundle bundle) {
        super.onFragmentSaveInstanceState(fragmentManager, fragment, bundle);
    }
    
    @Override
    public void onFragmentStarted(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentStarted(fragmentManager, fragment);
    }
    
    @Override
    public void onFragmentStopped(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentStopped(fragmentManager, fragment);
    }
    
    @Override
    public void onFragmentViewCreated(final FragmentManager fragmentManager, final Fragment fragment, final View view, final Bundle bundle) {
        super.onFragmentViewCreated(fragmentManager, fragment, view, bundle);
    }
    
    @Override
    public void onFragmentViewDestroyed(final FragmentManager fragmentManager, final Fragment fragment) {
        super.onFragmentViewDestroyed(fragmentManager, fragment);
    }
}
