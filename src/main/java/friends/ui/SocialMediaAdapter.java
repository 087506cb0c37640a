/*
 * Shows one row, hidden until enabled, holding a nested list of three buttons for Facebook,
 * Twitter and Gmail. Each button forwards its FriendSource to the fragment given at construction,
 * but only when that fragment implements GoogleContactsListener; otherwise clicks do nothing. The
 * button list is built anew for each holder, and binding does nothing.
 */
package friends.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.listeners.GoogleContactsListener;
import app.ui.adapters.SocialMediaAdapter.SocialMediaItem;
import app.ui.adapters.SortOptionAdapter.FriendSource;

import soltator.web.app.R;

/**
 * Adapter with buttons to find friends on various social media.
 */
public final class SocialMediaAdapter extends ToggleableAdapter {

    /**
     * This stays null when the constructor's fragment does not implement GoogleContactsListener,
     * and forwardShareRequest checks for that.
     */
    public GoogleContactsListener fragment;

    public SocialMediaAdapter(BinderAdapter host, FragmentActivity activity, Fragment fragment) {
        super(host, activity, false);
        if (fragment instanceof GoogleContactsListener) {
            this.fragment = (GoogleContactsListener) fragment;
        }
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = com.stripe.android.a_2.f(parent, R.layout.follow_people_you_know, parent, false);
        SocialMediaViewHolder holder = new SocialMediaViewHolder(view);

        // Each holder gets its own inner adapter, and since the buttons are fixed, nothing needs
        // rebinding later.
        app.ui.adapters.SocialMediaAdapter mediaAdapter = new app.ui.adapters.SocialMediaAdapter(activity);
        mediaAdapter.addItem(new SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook, view1 -> forwardShareRequest(FriendSource.FACEBOOK)));
        mediaAdapter.addItem(new SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter, view1 -> forwardShareRequest(FriendSource.TWITTER)));
        // The Gmail button forwards FriendSource.GOOGLE.
        mediaAdapter.addItem(new SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, view1 -> forwardShareRequest(FriendSource.GOOGLE)));
        holder.list.setAdapter(mediaAdapter);

        return holder;
    }

    // Forwards the selected friend source to the fragment, if it listens for it.
    public final void forwardShareRequest(FriendSource friendSource) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        GoogleContactsListener fragment = this.fragment;
        if (fragment != null) {
            fragment.setSource(friendSource);
        }
    }

    /**
     * Holds the list of social media buttons.
     */
    public static final class SocialMediaViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView list;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            list = (RecyclerView) itemView.findViewById(R.id.social_media);
        }
    }
}
