/*
 * Shows the vote screen for one stored user adventure. onCreateView loads that adventure by its id
 * argument and keeps the content and progress views. A tap on the vote button first shows the
 * progress view, then passes the tapped view to a ClickRouter built with this fragment.
 */
package app.adventure.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import app.browse.ClickRouter;
import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * An adventure's vote ("user_adventure_id" argument): voting marks the adventure VOTED and hides
 * the vote.
 */
public class AdventureVoteFragment extends Fragment {
    public static final int REQUEST_CODE = 0;

    public UserAdventure userAdventure;
    public View contentView;
    public View progressView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adventure_vote, container, false);
        // requireArguments throws when the fragment was created without arguments, so callers must
        // set the "user_adventure_id" long before the fragment is shown.
        userAdventure = AppDatabaseHelper.getUserAdventureDao().load(requireArguments().getLong("user_adventure_id"));
        contentView = view.findViewById(R.id.content);
        progressView = view.findViewById(R.id.progress);
        view.findViewById(R.id.vote_button).setOnClickListener(v -> {
            // The progress is shown before the click is routed, so it is already visible while the
            // router handles the tap.
            setLoading(true);
            new ClickRouter(this, 16).onClick(v);
        });
        return view;
    }

    /** Shows the progress while the vote is sent. */
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
