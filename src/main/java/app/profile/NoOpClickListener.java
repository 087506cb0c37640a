/*
 * Click listener whose onClick has no effect beyond reading a constant; one shared INSTANCE serves
 * wherever a listener is required.
 */
package app.profile;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override public void onClick(View v) {
        int id = ProfileAdapter.ProfileHeaderHolder.DEFAULT_ID;
    }
}
