/*
 * Shows top lists as a header row and one row per list, or, for a user who is not signed in, a
 * header followed by a register prompt. On each resume the stored "profile_modified" flag chooses
 * between loading and the placeholder. A load only starts while topLists is empty. It shows
 * flipper child 1 and runs TopListsLoadTask, which is given this fragment, and keeps the task so
 * onDestroy can cancel it. showTopLists and showPlaceholder both return to child 0 and rebuild the
 * adapter from scratch. Click handling sends retries back to loading, the register link to
 * RegisterActivity, and the list rows to TopListsDetailsActivity with the list id.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.profile.ScrollEndListener;
import app.profile.TopListsLoadTask;

import app.toplists.RegisterPromptRow;
import app.toplists.TopChartItemRow;
import app.toplists.TopChartsHeaderRow;

import app.misc.FacebookPermissions;
import app.misc.TopListRepository;

import app.checkout.state.TokenHolder;

import app.ui.adapters.SimpleItemAdapter;

import network.NetworkUtils;
import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class TopListsFragment extends BaseFragment implements View.OnClickListener {
	public View rootView;
	public ListView listView;
	public TextView errorMessage;
	public TextView tryAgainText;
	public ViewFlipper flipper;

	public SimpleItemAdapter adapter;

	/**
	 * A non-empty list makes loadTopLists do nothing, so lists already held are kept across
	 * resumes.
	 */
	public List<TopListBackend> topLists;

	/**
	 * Held so onDestroy can cancel a load that is still running.
	 */
	public AsyncTask<Void, Void, List<TopListBackend>> loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashReporter.getInstance().log("TopListsFragment");
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.top_lists_fragment, container, false);

		// A new empty list each time the view is created, so a recreated view can trigger a fresh
		// load.
		topLists = new ArrayList<TopListBackend>();

		flipper = rootView.findViewById(R.id.toplistflipper);
		Button retryButton = rootView.findViewById(R.id.btnRetry);
		errorMessage = rootView.findViewById(R.id.txtErrorMessage);
		tryAgainText = rootView.findViewById(R.id.txtTryAgain);

		retryButton.setOnClickListener(this);

		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setNestedScrollingEnabled(true);
		adapter = new SimpleItemAdapter(CoreApplication.instance);

		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollEndListener());

		return rootView;
	}

	@Override
	public void onDestroy() {
		if (this.loadTask != null) {
			// Passing true allows the running task's thread to be interrupted, not just its result
			// to be dropped.
			this.loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Defaults to true, so when no flag has been stored the fragment loads rather than showing
		// the placeholder.
		if (CoreApplication.instance.getWineListPreferences().getBoolean("profile_modified", true)) {
			loadTopLists();
		} else {
			showPlaceholder();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}



	/**
	 * Load the data to show in the top lists. If it is been loaded before we
	 * use this loaded instead off.
	 */
	public final void loadTopLists() {

		if (topLists.isEmpty()) {
			flipper.setDisplayedChild(1);
			// A user id above zero counts as signed in; zero or a negative id shows the register
			// placeholder and starts no task.
			if (CoreApplication.getCurrentUserId() > 0) {
				if (topLists.isEmpty()) {
					loadTask = new TopListsLoadTask(this).execute();
				} else {
					showTopLists();
				}
			} else {
				showPlaceholder();
			}
		}
	}

	/**
	 * Populate the listview with data.
	 */
	public final void showTopLists() {
		// Returns early once the fragment is detached, so late callers do not touch its views.
		if (!isAdded()) {
			return;
		}
		flipper.setDisplayedChild(0);

		adapter.clear();

		// The header takes state and country from the first list only; for example, three lists
		// give one header and three item rows, and only the third row has showMainDivider set.
		if (topLists != null && topLists.size() > 0) {
			TopChartsHeaderRow headerRow = new TopChartsHeaderRow();
			TopList topList = topLists.get(0);
			headerRow.stateName = topList.getState();
			headerRow.countryCode = topList.getCountry();
			adapter.add(headerRow);

			for (int i = 0; i < topLists.size(); i++) {
				TopList row = topLists.get(i);
				TopChartItemRow topChartItem = new TopChartItemRow(this, row);
				if (i == topLists.size() - 1) {
					topChartItem.showMainDivider = true;
				}

				adapter.add(topChartItem);
			}
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds a bare header with no state or country, followed by a register prompt row whose
	 * clicks come back to this fragment's onClick.
	 */
	public final void showPlaceholder() {
		if (!isAdded()) {
			return;
		}
		flipper.setDisplayedChild(0);

		adapter.clear();

		TopChartsHeaderRow headerRow = new TopChartsHeaderRow();
		adapter.add(headerRow);

		RegisterPromptRow registerRow = new RegisterPromptRow(this);
		adapter.add(registerRow);

		adapter.notifyDataSetChanged();
	}

	/**
	 * Marks the list as seen and refreshes the rows so they reflect that, then opens the details
	 * screen with the list id and the source name. The activity's fab is always shared as
	 * EXTRA_FAB; the image is shared only when one is given.
	 */
	public final void openTopListDetails(TopList topListToShow, View image) {
		FacebookPermissions.markTopListSeen(topListToShow.getId());
		adapter.notifyDataSetChanged();
		ActivityOptionsCompat sharedElementOptions;

		Intent topListDetailsIntent = new Intent(getActivity(), TopListsDetailsActivity.class);
		topListDetailsIntent.putExtra("TopListId", topListToShow.getId());
		topListDetailsIntent.putExtra("from", "TopListsFragment");

		List<Pair<View, String>> sharedElements = new ArrayList<>();
		View fab = getActivity().findViewById(R.id.fab);
		sharedElements.add(new Pair<>(fab, "EXTRA_FAB"));
		if (image != null) {
			sharedElements.add(new Pair<>(image, "EXTRA_IMAGE"));
		}
		// The pair list is turned into an array because makeSceneTransitionAnimation takes the
		// shared elements as varargs.
		sharedElementOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedElements.toArray(new Pair[sharedElements.size()]));

		FragmentActivity activity = getActivity();
		ContextCompat.startActivity(activity, topListDetailsIntent, sharedElementOptions.toBundle());
	}

	@Override
	public void onClick(View v) {
		View view;
		switch (v.getId()) {
		case R.id.btnRetry:
			// While offline, retry does nothing and the current page stays shown.
			if (NetworkUtils.isOnline()) {
				loadTopLists();
			}
			break;
		case R.id.txtLetsDoIt:
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			intent.putExtra("from", "TopListsFragment");
			getActivity().startActivity(intent);
			break;
		case R.id.rlForFeatured:
		case R.id.llForFeaturedEntryHeader:
		case R.id.rlForMoreTopListsItem:
			// These three row kinds carry their TopList in the plain view tag; other tag values
			// are ignored.
			if ((v.getTag() != null) && (v.getTag() instanceof TopList)) {
				TopList topListToShow = (TopList) v.getTag();
				view = null;
				// For the featured row the clicked view is the group that gets searched; for the
				// other two ids its parent is searched.
				ViewGroup viewGroup = (ViewGroup) ((v.getId() == R.id.rlForFeatured) ? v : v.getParent());
				// The clicked view is only shared when its group holds an image
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					if (viewGroup.getChildAt(i) instanceof ImageView) {
						// The clicked view v, not the ImageView found, becomes the shared image
						// element.
						view = v;
						break;
					}
				}
				openTopListDetails(topListToShow, view);
			}
			break;
		case R.id.llForTopChartsItem:
			// This row keeps its list under a keyed tag. The same object is saved through
			// TopListRepository as a TopListBackend before it is read as a TopList for the details
			// screen.
			if ((v.getTag(com.facebook.R.id.top) != null) && (v.getTag(com.facebook.R.id.top) instanceof TopList)) {
				TopListRepository.saveTopList((TopListBackend) v.getTag(com.facebook.R.id.top));
				TopList topListToShow = (TopList) v.getTag(com.facebook.R.id.top);
				FacebookPermissions.markTopListSeen(topListToShow.getId());
				adapter.notifyDataSetChanged();
				Intent topListDetailsIntent = new Intent(getActivity(), TopListsDetailsActivity.class);
				topListDetailsIntent.putExtra("TopListId", topListToShow.getId());
				topListDetailsIntent.putExtra("from", "TopListsFragment");
				// No shared elements here, only the activity's default scene transition.
				ActivityOptionsCompat sharedElementOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());

				FragmentActivity activity = getActivity();
				ContextCompat.startActivity(activity, topListDetailsIntent, sharedElementOptions.toBundle());
			}
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TokenHolder tokenHolder) {

	}


}
