/*
 * Declares the single injection method for the base wine list fragment.
 */
package app.profile;

import com.soltator.fragments.BaseWineListFragment;

public interface WineListInjector {
    public void injectWineList(BaseWineListFragment obj);
}
