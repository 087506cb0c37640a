package app.adventure.binders;

import app.adventure.AdventureItemsContract;

/** The footer under an adventure's challenge: a tap scrolls the list to the challenge's info. */
public final class ChallengeFooterBinder {
    public final AdventureItemsContract.ScrollTargetListener listener;

    public ChallengeFooterBinder(AdventureItemsContract.ScrollTargetListener listener) {
        this.listener = listener;
    }
}
