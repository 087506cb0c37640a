/*
 * Lists the signed-in user's adventures in a vertical RecyclerView that is built in code.
 * onCreateView creates the list and its AdventureAdapter. onViewCreated then shows the
 * repository's stored adventures and queues a backend request whose AdventuresCallback is given
 * the same repository. showAdventures filters a list down to the current user's adventures and
 * replaces the adapter's items.
 */
package app.adventures;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adventures.list.AdventureAdapter;
import app.callbacks.MultiCallback;
import app.http.AccountSession;
import app.pritaro.AdventureRepository;
import app.pritaro.AdventuresCallback;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

/**
 * The wine adventure library of WineAdventureLibraryActivity: the signed-in user's adventures, the
 * stored ones at once, then as the backend has them; a tap opens one.
 */
public final class AdventureLibraryFragment extends Fragment {
    public AdventureAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is created here because onViewCreated, which always runs after onCreateView,
        // calls showAdventures, and that method writes to the adapter.
        adapter = new AdventureAdapter(requireActivity());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AdventureRepository repository = AdventureRepository.getInstance();
        // The stored list is drawn before the request is queued, so the screen is not empty while
        // the backend answers.
        showAdventures(repository.getUserAdventures());
        AccountSession.getInstance().getRestInterface().getUserAdventures(CoreApplication.getCurrentUserId())
                .enqueue(new AdventuresCallback(repository, new MultiCallback(this, 17)));
    }

    /** Shows the signed-in user's adventures among the stored ones. */
    public void showAdventures(List<UserAdventure> stored) {
        List<UserAdventure> mine = new ArrayList<>();
        for (UserAdventure userAdventure : stored) {
            // Only entries with a loaded adventure and a matching user id are kept. For example,
            // with current user 5, the stored entries A (user 5), B (adventure null) and C (user
            // 7) give [A].
            if (userAdventure.adventure != null && Long.valueOf(CoreApplication.getCurrentUserId()).equals(userAdventure.getUserId())) {
                mine.add(userAdventure);
            }
        }
        // The whole list is swapped and every row is redrawn; the adapter reads items through
        // shown().
        adapter.items = mine;
        adapter.notifyDataSetChanged();
    }
}
