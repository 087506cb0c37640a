/*
 * Shows a list of users for a mention through a MentionAdapter, with a hint view for when no user
 * is found. setUsers and setCompactMode store their value and post an update to the RecyclerView,
 * but only while the fragment is added. onCreateView builds a new adapter and replays the stored
 * users and compact flag into it, so a re-created view starts from the last stored values.
 * mentionListener must be set before onCreateView, because the adapter takes it only when built.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DiffUtil;

import com.soltator.jsonModels.BasicUser;
import com.soltator.views.R;
import com.soltator.views.databinding.FragmentMentionsBinding;

import app.ui.adapters.MentionAdapter;
import app.ui.adapters.PlaceholderDiffCallback;
import compat.ColorResources;
import decorations.DividerDecoration;
import app.dispatch3.MultiTaskRunnable;
import app.profile.UiUpdateRunnable;

import java.util.List;

public class MentionsFragment extends Fragment {
    public MentionAdapter adapter;
    public FragmentMentionsBinding binding;
    public boolean compactMode;
    public MentionAdapter.MentionListener mentionListener;
    public List<BasicUser> users;

    /**
     * A call made while the fragment is not added is dropped completely, so compactMode is not
     * stored either.
     */
    public final void setCompactMode(boolean compactMode) {
        if (!isAdded()) {
            return;
        }
        this.compactMode = compactMode;
        this.binding.mentionsRecyclerView.post(new UiUpdateRunnable(this, compactMode, 0));
    }

    /** Shows or hides the text under the list that tells no user was found. */
    public final void setHintVisible(boolean visible) {
        if (isAdded()) {
            this.binding.noUsersFound.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * As with setCompactMode, a list set while the fragment is not added is not kept for
     * onCreateView.
     */
    public final void setUsers(List<BasicUser> list) {
        if (!isAdded()) {
            return;
        }
        this.users = list;
        this.binding.mentionsRecyclerView.post(new MultiTaskRunnable(this, list, 12));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = FragmentMentionsBinding.inflate(layoutInflater, viewGroup, false);
        this.adapter = new MentionAdapter(this.mentionListener);
        List<BasicUser> list = this.users;
        if (list != null) {
            // A null users field leaves the new adapter with the items it was built with.
            this.adapter.updateItems(list);
        }
        MentionAdapter mentionAdapter = this.adapter;
        boolean compact = this.compactMode;
        // The compact flag is stored in the adapter's inProgress. Only a change runs the
        // PlaceholderDiffCallback diff and dispatches its updates to the adapter.
        if (mentionAdapter.inProgress != compact) {
            mentionAdapter.inProgress = compact;
            DiffUtil.calculateDiff(new PlaceholderDiffCallback(mentionAdapter, compact)).dispatchUpdatesTo(mentionAdapter);
        }
        DividerDecoration dividerDecoration = new DividerDecoration(getContext());
        Context context = getContext();
        int glassDivider = R.drawable.glass_divider;
        Object lock = ColorResources.lock;
        // Rows are separated by the glass_divider drawable.
        dividerDecoration.setDrawable(ColorResources.DrawableApi.getDrawable(context, glassDivider));
        this.binding.mentionsRecyclerView.addItemDecoration(dividerDecoration);
        this.binding.mentionsRecyclerView.setAdapter(this.adapter);
        return this.binding.getRoot();
    }
}
