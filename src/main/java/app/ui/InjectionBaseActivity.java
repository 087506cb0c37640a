package app.ui;

import com.soltator.activities.BaseFragmentActivity;

/**
 * Base of the about screen: a fragment screen whose subclass injects its own members once a
 * context is available.
 */
public abstract class InjectionBaseActivity extends BaseFragmentActivity {

    /** Hands the screen to its component; InjectableAboutActivity runs it once. */
    public abstract void injectComponent();
}
