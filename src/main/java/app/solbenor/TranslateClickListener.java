/*
 * Click handler for a description's translate button. It records an analytics event and opens the
 * translation screen with the adapter's description text. It also passes the button's window
 * position so that screen can anchor itself to the button.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import app.analytics.event.Analytics;
import com.soltator.activities.TranslationActivity;

public final class TranslateClickListener implements View.OnClickListener {
	public final WineDescriptionAdapter solbeNorAdapter;

	public TranslateClickListener(final WineDescriptionAdapter solbeNorAdapter) {
		this.solbeNorAdapter = solbeNorAdapter;
	}

	@Override
	public void onClick(final View view) {
		Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
		final int[] coord = new int[2];
		view.getLocationInWindow(coord);

		final Intent intent = new Intent(solbeNorAdapter.activity, TranslationActivity.class);
		intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", solbeNorAdapter.description);
		intent.putExtra("BUNDLE_KEY_FROM", "");
		// The horizontal anchor is the button's centre in window coordinates minus its left
		// padding, for example x 100, width 80 and left padding 8 give 100 + 40 - 8 = 132.
		intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", coord[0] + view.getWidth() / 2 - view.getPaddingLeft());
		intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", coord[1]);
		// The anchor height adds the top padding to the view height, for example 48 + 6 = 54.
		intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getHeight() + view.getPaddingTop());
		solbeNorAdapter.activity.startActivity(intent);
	}
}
