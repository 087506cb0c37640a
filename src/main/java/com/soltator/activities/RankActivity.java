package com.soltator.activities;

import android.os.Bundle;
import android.widget.ViewFlipper;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;
import com.soltator.viewModels.RankViewModel;

import java.util.ArrayList;

import app.http.AccountSession;
import app.ui.RankItemClickListener;
import app.ui.adapters.RankListAdapter;
import soltator.web.app.R;

/**
 * A user's ranking ("arg_user_id" or "userId" extra, else the current user's): the friends the
 * user is ranked among, then the top users of the user's country or of the world; the last row
 * switches between the two, a user's row opens the profile.
 */
public class RankActivity extends BaseFragmentActivity {
    public final String tag = "RankActivity";

    /** The views of the ranking screen. */
    public static final class Binding {
        public final ListView listView;

        public Binding(RankActivity activity) {
            listView = activity.findViewById(R.id.listView);
        }
    }

    /** Switches the top users between the whole world and the user's country. */
    public final class RankListSwitcher {
        public void showGlobalRanks() {
            showTopUsers(null);
        }

        public void showRegionalRanks() {
            showTopUsers(AccountSession.getCountryCode());
        }
    }

    public Binding binding;
    public long currentUserId;
    public RankViewModel viewModel;
    public final RankListSwitcher rankListSwitcher = new RankListSwitcher();
    public final ArrayList<Rank> friendRanks = new ArrayList<>();
    public final ArrayList<Rank> topRanks = new ArrayList<>();
    public final ArrayList<Rank> rows = new ArrayList<>();
    public RankListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank);
        binding = new Binding(this);
        currentUserId = CoreApplication.getCurrentUserId();
        viewModel = new ViewModelProvider(this).get(RankViewModel.class);
        if (viewModel.userId == null) {
            viewModel.userId = getIntent().getLongExtra("arg_user_id", getIntent().getLongExtra("userId", currentUserId));
        }
        adapter = new RankListAdapter(this, rows, viewModel.userId);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnItemClickListener(new RankItemClickListener(this));
        viewModel.friendsRanks.observe(this, ranks -> {
            friendRanks.clear();
            if (ranks != null && ranks.getRankings() != null) {
                friendRanks.addAll(ranks.getRankings());
            }
            showRows();
        });
        viewModel.topUsersRanks.observe(this, ranks -> {
            topRanks.clear();
            if (ranks != null && ranks.getRankings() != null) {
                topRanks.addAll(ranks.getRankings());
            }
            showRows();
        });
        viewModel.loadFriendsRankings();
        viewModel.loadTopUsers();
    }

    /** Loads the top users of a country, or of the world when it is null. */
    public void showTopUsers(String countryCode) {
        viewModel.countryCode = countryCode;
        viewModel.loadTopUsers();
    }

    /** Friends first, then the top users, then the row that switches the top users' region. */
    public void showRows() {
        rows.clear();
        rows.addAll(friendRanks);
        rows.addAll(topRanks);
        Rank switchRow = new Rank();
        switchRow.item_view_type = viewModel.countryCode == null ? 2 : 1;
        switchRow.description = getString(viewModel.countryCode == null ? R.string.show_country_rank : R.string.show_global_rank);
        rows.add(switchRow);
        adapter.notifyDataSetChanged();
        // the layout's flipper shows its loading child until the list has rows
        ((ViewFlipper) findViewById(R.id.viewFlipper)).setDisplayedChild(1);
    }
}
