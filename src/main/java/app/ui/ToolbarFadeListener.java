/*
 * Cross-fades a collapsing app bar: as it scrolls away, the toolbar title and subtitle gain white
 * opacity while the header image loses the same amount.
 */
package app.ui;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarFadeListener implements AppBarLayout.OnOffsetChangedListener {
    public final ImageView imageView;
    public final Toolbar toolbar;

    public ToolbarFadeListener(Toolbar toolbar, ImageView imageView) {
        this.toolbar = toolbar;
        this.imageView = imageView;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Toolbar toolbar = this.toolbar;
        ImageView imageView = this.imageView;
        // The scrolled fraction is mapped to 0-255, shifted and passed through a log. At half
        // scroll, 128-53=75 gives log(1)=0. Below that, the log is negative or NaN and clamps to
        // 0. At full scroll, 202/75 yields about 252.
        i = Math.max((int) (Math.log((Math.round(Math.abs((float) i / appBarLayout.getTotalScrollRange()) * 255.0f) - 53) / 75.0f) * 255.0d), 0);
        toolbar.setTitleTextColor(Color.argb(i, 255, 255, 255));
        toolbar.setSubtitleTextColor(Color.argb(i, 255, 255, 255));
        imageView.setImageAlpha(255 - i);
    }
}
