package app.cards;

import android.app.Activity;

/** A card with one action, run from the screen that shows it once the account allows it. */
public final class ActionCard {
    public final Activity activity;

    public ActionCard(Activity activity) {
        this.activity = activity;
    }
}
