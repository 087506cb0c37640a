/*
 * Turns an app bar's vertical offset into fades and scaling, and the mode picks the target: 0 for
 * an ExploreResultsActivity, 1 for an ImageView, any other value for a UserPreferenceActivity. The
 * target is cast on every offset change, so it must be of the type its mode expects or a
 * ClassCastException is thrown.
 */
package app.ui;

import android.graphics.Color;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;

import java.util.Objects;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final int mode;
    public final Object target;

    public AppBarOffsetListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        boolean expanded = false;
        switch (this.mode) {
            case 0:
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) this.target;
                Objects.requireNonNull(exploreResultsActivity);
                // The result equals 255 times the scrolled fraction. A range of 300 and an offset
                // of -150 give 127.5, which rounds to 128.
                int round = Math.round(65025.0f / ((float) appBarLayout.getTotalScrollRange()) / 255.0f * (-i));
                // Pins a fully collapsed bar to 255, whatever the rounding gave.
                if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    round = 255;
                }
                int alpha = round < 255 ? round : 255;
                if (alpha < 128) {
                    alpha = 0;
                } else if (alpha < 250) {
                    // Makes an abrupt rise: 128 gives log(1) = 0, 249 gives about 244, and 250 or
                    // more is kept as is. Toolbar text therefore appears late, while header text,
                    // which uses 255 minus alpha, fades out.
                    alpha = (int) (Math.log((alpha - 53) / 75.0f) * 255.0d);
                }
                exploreResultsActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                exploreResultsActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                exploreResultsActivity.headerTitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                exploreResultsActivity.headerSubtitle.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                // isExpanded is true only at offset exactly 0; any scroll clears it.
                if (i == 0) {
                    expanded = true;
                }
                exploreResultsActivity.isExpanded = expanded;
                return;
            case 1:
                ImageView imageView = (ImageView) this.target;
                // Below about half the scroll range, the log argument is zero or negative, which
                // gives NaN or negative infinity. The int cast and max turn that into 0, so the
                // image stays opaque. Fully collapsed, 255 gives about 252, leaving alpha 3.
                imageView.setImageAlpha(255 - Math.max((int) (Math.log((Math.round(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f) - 53) / 75.0f) * 255.0d), 0));
                return;
            default:
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                // Header alpha reaches 0 at offset -78, because 78 / 312 * 4 = 1.
                float fadeProgress = (((float) i) / -312.0f) * 4.0f;
                float headerAlpha = 1.0f - fadeProgress;
                userPreferenceActivity.binding.headerTitle.setAlpha(headerAlpha);
                userPreferenceActivity.binding.headerSubtitle.setAlpha(headerAlpha);
                if (i < -70) {
                    // Scale shrinks linearly past -70: an offset of -226 gives 1 - 156/312 = 0.5.
                    userPreferenceActivity.setContentScale(1.0f - ((((float) i) + 70.0f) / -312.0f));
                    return;
                }
                userPreferenceActivity.setContentScale(1.0f);
                userPreferenceActivity.binding.headerImage.setTranslationY(0.0f);
                userPreferenceActivity.binding.headerName.setTranslationY(0.0f);
                userPreferenceActivity.binding.headerDetails.setTranslationY(0.0f);
                userPreferenceActivity.binding.headerAction.setTranslationY(0.0f);
                return;
        }
    }
}
