/*
 * Dialog click handler whose action is fixed by the index given at construction, not by the button
 * pressed. Index 0 opens support chat for the review-order cart. Any other index clears the start
 * flag and restarts through the splash screen with data removal requested.
 */
package checkout.billing;

import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.settings.RestoreDataActivity;

import java.util.HashMap;
import java.util.Objects;

import app.support.SupportUtils;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

	public final int buttonIndex;
	public final BaseActivity activity;
	
	public DialogButtonListener(BaseActivity activity, int buttonIndex){
		this.buttonIndex = buttonIndex;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The which argument is ignored; the activity must be a ReviewOrderActivity for index 0
		// and a RestoreDataActivity for any other index, or the cast throws.
		switch (this.buttonIndex){
			case 0: ReviewOrderActivity reviewOrderActivity = (ReviewOrderActivity) this.activity;
				Objects.requireNonNull(reviewOrderActivity);
				new HashMap<>().put("Cart ID", reviewOrderActivity.cartId);
				SupportUtils.openChat((String) null, reviewOrderActivity, reviewOrderActivity.cartId);
				break;
			default: RestoreDataActivity restoreDataActivity = (RestoreDataActivity) this.activity;
				Objects.requireNonNull(restoreDataActivity);
				dialog.dismiss();
				// The flag is removed before the splash screen starts, and finish() then takes the
				// restore screen off the back stack.
				restoreDataActivity.preferences.edit().remove("start_main_activity").apply();
				Intent intent = new Intent(restoreDataActivity, SplashActivity.class);
				intent.putExtra("REMOVE_DATA", true);
				intent.putExtra("SPLASH_UPGRADING", true);
				restoreDataActivity.startActivity(intent);
				restoreDataActivity.finish();
				break;
		}
	}
}
