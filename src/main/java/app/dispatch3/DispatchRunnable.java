/*
 * A Runnable whose kind is fixed at construction. The three-argument constructor always builds
 * kind 0, while the four-argument one takes kind from its last argument. run() switches on kind,
 * and any value other than 0 or 1 takes the onboarding branch; target, data and index are read
 * differently in each branch.
 */
package app.dispatch3;

import androidx.recyclerview.widget.DiffUtil;
import app.pritaro.AdventureRepository;
import app.misc.ProfileOnboarding;
import app.misc.TrackingSource;
import app.ui.ActivityProfileImageTask;
import app.ui.adapters.ItemDiffCallback;
import app.ui.adapters.OnboardingAdapter;
import androidx.core.util.Pair;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.fragments.ProfileOnboardingFragment;

import java.util.ArrayList;
import java.util.List;

// kind ごとに処理を振り分ける Runnable。0: コールバックへ結果を渡す、1: チャレンジの進捗を反映する、それ以外: オンボーディング項目を差し替える。
public final class DispatchRunnable implements Runnable 
{
	public final int kind;
	public final Object target;
	public final Object data;
	public final int index;

	public DispatchRunnable(androidx.profileinstaller.a_2 sender, int what, Object args) 
	{
		kind = 0; target = sender; this.index = what; this.data = args;
	}

	public DispatchRunnable(Object visitors, Object remoteLock, int localLeader, int remoteVersion) 
	{
		kind = remoteVersion; target = visitors; this.data = remoteLock; index = localLeader;
	}

	@Override
	public final void run() 
	{
		switch (kind) {
			case 0: {
				androidx.profileinstaller.a_2 sender = (androidx.profileinstaller.a_2) target;
				sender.b.onResultReceived(this.index, this.data);
				return;
			}
			case 1: {
				ActivityScrollHelper activityScrollHelper = (ActivityScrollHelper) target;
				Challenge.Action action = (Challenge.Action) data;
				int progress = index;
				// The scan path takes precedence. Challenges are looked up for the scanned item
				// and action, and showChallenges is tried only when that path does not apply; both
				// post their work to the UI thread.
				if (AdventureRepository.isEnabled() && activityScrollHelper.scanItem != null && TrackingSource.SCAN.equals(activityScrollHelper.trackingSource)) {
					ArrayList<Pair<UserAdventure, Challenge>> challenges = AdventureRepository.getInstance().findChallenges(activityScrollHelper.scanItem, action);
					activityScrollHelper.runOnUiThread(new ActivityProfileImageTask(activityScrollHelper, challenges, progress));
					return;
				} else if (activityScrollHelper.canShowChallenges()) {
					activityScrollHelper.runOnUiThread(() -> activityScrollHelper.showChallenges(progress));
					return;
				} else {
					return;
				}
			}
			default: {
				ProfileOnboardingFragment fragment = (ProfileOnboardingFragment) target;
				List<OnboardingAdapter.OnboardingItem> items = (List<OnboardingAdapter.OnboardingItem>) data;
				int stepIndex = index;

				OnboardingAdapter adapter = fragment.adapter;
				List<OnboardingAdapter.OnboardingItem> oldItems = adapter.items;
				// The adapter's list is swapped before the diff is dispatched, so the adapter
				// already holds the new items when it receives the change notifications.
				adapter.items = items;

				DiffUtil.calculateDiff(new ItemDiffCallback(oldItems, items)).dispatchUpdatesTo(adapter);

				if (ProfileOnboarding.OnboardingLevel.BASIC.equals(fragment.onboardingType)) 
				{
					// Gives the step's percentage within the new list; for example, step 2 of 5
					// items gives 40.0. An empty list makes the float division yield NaN or
					// infinity rather than throw.
					float percentage = (float) stepIndex / (float) items.size() * 100;
					fragment.progressIndicator.setProgress(percentage);
				}
				return;
			}
		}
	}
}
