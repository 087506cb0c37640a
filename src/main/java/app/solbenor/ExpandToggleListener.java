/*
 * Click listener for a scan card that tells the owning fragment whether the card is expanded. The
 * card counts as expanded when either of the holder's two views exists and is visible. It hands
 * that state to the fragment's static toggle.
 */
package app.solbenor;

import android.view.View;

public final class ExpandToggleListener implements View.OnClickListener {
	public final WineStyleFragment owner;
	public final WineStyleFragment.ScanCardHolders holder;

	public ExpandToggleListener(final WineStyleFragment owner, final WineStyleFragment.ScanCardHolders holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		// Expanded when either of the two views is currently shown
		final boolean expanded =
				(holder.primaryView != null && holder.primaryView.getVisibility() == View.VISIBLE) ||
						(holder.secondaryView != null && holder.secondaryView.getVisibility() == View.VISIBLE);
		// The state passed is read before the toggle runs, so it is the card's state at the moment
		// of the click.
		WineStyleFragment.toggleExpanded(owner, expanded);
	}
}
