/*
 * Stateless shared click listener that reports any click to the product showcase's static listener
 * as a no-account click.
 */
package app.ui;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

public final class ShowcaseAccountClickListener implements View.OnClickListener {
    public static final ShowcaseAccountClickListener INSTANCE = new ShowcaseAccountClickListener();

    @Override
    public final void onClick(View view) {
        int _listenerVal = ProductShowcaseAdapter.CreateAccountSlide.DEFAULT_VALUE;
        // The static listener must be set before a click, or the call throws NullPointerException.
        ProductShowcaseAdapter.listener.onNoAccountClicked();
    }
}
