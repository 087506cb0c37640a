/*
 * Callback contract for receiving a BaseFragmentActivity to bind to.
 */
package app.ui;

import com.soltator.activities.BaseFragmentActivity;

public interface ActivityCallback {
    void bindActivity(BaseFragmentActivity baseFragmentActivity);
}
