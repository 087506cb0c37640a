package app.ui;

import com.soltator.activities.MainActivity;

/**
 * Must be implemented by the object generatedComponent() returns, since callers cast to it.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
