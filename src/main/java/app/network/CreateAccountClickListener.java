package app.network;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;

/**
 * One shared instance. A tap on the last slide's "create free account" asks the showcase
 * adapter's static listener to open account creation.
 */
public final class CreateAccountClickListener implements View.OnClickListener {
    public static final CreateAccountClickListener INSTANCE = new CreateAccountClickListener();

    @Override
    public final void onClick(View view) {
        ProductShowcaseAdapter.listener.onCreateAccountClicked();
    }
}
