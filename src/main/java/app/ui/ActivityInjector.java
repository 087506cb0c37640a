/*
 * Contract for a component that fills in a BaseActivity's injected members.
 */
package app.ui;

import com.soltator.activities.BaseActivity;

public interface ActivityInjector
{
    public void inject(BaseActivity baseActivity);
}
