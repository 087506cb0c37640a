/*
 * Runnable that makes the activity's listView visible and then posts a second step 500 ms later
 * that selects position 0, moving the list to its top.
 */
package com.soltator.activities;

import android.view.View;

public final class EditWineListScrollTask implements Runnable {

	public final EditWineForWineListActivity activity;

	@Override
	public final void run() {
		activity.listView.setVisibility(View.VISIBLE);
		activity.listView.postDelayed(new Runnable() {

			@Override
			public final void run() {
				activity.listView.setSelection(0);
			}

		}, 500L);
	}

	public EditWineListScrollTask(final EditWineForWineListActivity activity) {
		this.activity = activity;
	}
}
