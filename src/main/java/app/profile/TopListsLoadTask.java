/*
 * Fetches the current user's top lists on a background thread through the REST interface, filtered
 * by the stored country and state preferences. On a successful response it saves each list to the
 * repository and sorts the lists into the fragment's field while still in the background.
 * onPostExecute then either copies that field into a fresh list and shows it, or switches the
 * fragment's flipper to its error child with a message that depends on connectivity. Both paths
 * end by clearing the fragment's load task reference.
 */
package app.profile;

import android.os.AsyncTask;

import com.soltator.CoreApplication;
import com.soltator.fragments.TopListsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.http.AccountSession;
import app.misc.TopListRepository;
import network.NetworkUtils;
import logging.LogUtil;
import retrofit2.Response;
import retrofit2.Call;

import soltator.web.app.R;

/**
 * Loads the top-lists for a user.
 */
public final class TopListsLoadTask extends AsyncTask<Void, Void, List<TopListBackend>> {
    public final TopListsFragment topListsFragment;
    public TopListsLoadTask(TopListsFragment fragment) {
        this.topListsFragment = fragment;
    }

    @Override public final List<TopListBackend> doInBackground(Void... unused) {
        List<TopListBackend> topLists = null;
        try {
            CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
            // Country falls back to "us" and state to null when no preference is stored.
            Call<List<TopListBackend>> call = AccountSession.getInstance().getRestInterface().getTopLists(
                    CoreApplication.getCurrentUserId(),
                    "computational",
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us"),
                    CoreApplication.instance.getWineListPreferences().getString("pref_key_state",null),
                    false
            );
            // execute is synchronous, which is why this must run in doInBackground and not on the
            // main thread.
            Response<List<TopListBackend>> response = call.execute();
            if (response.isSuccessful()) {
                topLists = response.body();

                if (topLists != null) {
                    if (!topLists.isEmpty()) {
                        for (TopListBackend topListBackend : topLists) {
                            TopListRepository.saveTopList(topListBackend);
                        }
                    }
                    // The fragment field and the returned list are the same object, so the
                    // in-place sort below reorders both.
                    topListsFragment.topLists = topLists;
                    Collections.sort(topListsFragment.topLists, new TopListLevelComparator());
                    topListsFragment.topLists.size();
                }

            }
        } catch (final IOException e) {
            androidx.activity.result.d_2.r("IOException: ", e, "TopListsFragment");
        }
        // Null when the response was unsuccessful, the body was null, or an IOException was
        // caught; onPostExecute takes the error path for all three.
        return topLists;
    }

    @Override public final void onPostExecute(List<TopListBackend> topLists) {
        if (topLists != null) {
            // Copies the sorted field into a new ArrayList, so the fragment's list is no longer
            // the response body object.
            final List<TopListBackend> tmpList = new ArrayList<TopListBackend>();
            tmpList.addAll(topListsFragment.topLists);
            topListsFragment.topLists = tmpList;
            topListsFragment.showTopLists();
        } else {
            TopListsFragment fragment = topListsFragment;
            try {
                // Skips the UI update when the fragment is no longer added, because reading
                // resources requires it.
                if (fragment.isAdded()) {
                    // Child 2 of the flipper is the error layout filled in below.
                    fragment.flipper.setDisplayedChild(2);
                    // Online but failed gives the connectivity title and description; offline
                    // gives the no-internet text and a hint to retry once online.
                    if (NetworkUtils.isOnline()) {
                        fragment.errorMessage.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                        fragment.tryAgainText.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
                    } else {
                        fragment.errorMessage.setText(fragment.getResources().getString(R.string.no_internet_connection));
                        fragment.tryAgainText.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            } catch (Exception e) {
                LogUtil.logError("Exception: ", e, "TopListsFragment");
            }
        }

        // Runs after either branch, so the fragment drops its reference to this task whether the
        // load succeeded or failed.
        topListsFragment.loadTask = null;
    }
}
