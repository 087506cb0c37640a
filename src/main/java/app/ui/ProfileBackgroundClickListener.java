/*
 * Two shared click listeners selected by variant. NEXT_SLIDE advances the product showcase through
 * its static listener. DELETE_BACKGROUND removes the stored profile background preference, posts a
 * BackgroundImageUpdatedEvent on the default EventBus and queues the delete-background worker.
 */
package app.ui;

import android.view.View;

import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.activities.ProductShowcaseAdapter;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserBackgroundImageWorker;

import app.checkout.state.BackgroundImageUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

public final class ProfileBackgroundClickListener implements View.OnClickListener {
    public static final ProfileBackgroundClickListener NEXT_SLIDE = new ProfileBackgroundClickListener(0);
    public static final ProfileBackgroundClickListener DELETE_BACKGROUND = new ProfileBackgroundClickListener(1);
    public final int variant;

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            // Only 0 is matched; 1 and every other value take the delete branch.
            case 0:
                int _listenerVal = ProductShowcaseAdapter.PresentSlide.DEFAULT_VALUE;
                ProductShowcaseAdapter.listener.next();
                return;
            default:
                Integer aliasMaxLength = SettingsFragment2.ALIAS_MAX_LENGTH;
                // apply() writes the preference removal asynchronously, but the in-memory
                // preferences already lack the key before the event is posted.
                CoreApplication.instance.getWineListPreferences().edit().remove("preference_profile_background").apply();
                EventBus.getDefault().post(new BackgroundImageUpdatedEvent());
                // ExistingWorkPolicy.REPLACE in WorkManager cancels unfinished work of the same
                // unique name in favour of the new request.
                ConnectedWorker.enqueueWithPolicy("queue_background_image", DeleteUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    public ProfileBackgroundClickListener(int i) {
        this.variant = i;
    }
}
