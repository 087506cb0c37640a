/*
 * Builds the onboarding feed row whose nested list offers three social media shortcuts.
 * createViewHolder inflates the layout, fills a new SocialMediaAdapter with three entries, each
 * pairing an icon and label with a click object that receives this item, and attaches it to the
 * holder's list. Binding does no per-position work, since the shortcuts never change.
 * openFindFriends starts the find friends screen, passing its source as a boolean extra.
 */
package app.feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.misc.ActionClickListener;
import app.profile.ClickHandler;
import app.ui.adapters.SocialMediaAdapter;
import com.soltator.activityfeed.R;

/** Displays the onboarding item with social media shortcuts */
public final class OnboardingItem extends ActivityFeedAdapter {
    public static final int viewType = 0;

    public OnboardingItem(BinderAdapter adapter, FragmentActivity activity){
        super(adapter, activity);
    }

    @NonNull
    @Override
    public OnboardingViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feed_item_onboarding, parent, false);
        OnboardingViewHolder viewHolder = new OnboardingViewHolder(view);


        // A fresh adapter per holder, so each inflated view owns its own shortcut list.
        SocialMediaAdapter socialMediaAdapter = new SocialMediaAdapter(activity);

        // Entries appear in the order added; each click object is built with this item and an
        // integer code.
        socialMediaAdapter.addItem(new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_facebook_selected_24dp, R.string.facebook, new ClickHandler(this, 2)));
        socialMediaAdapter.addItem(new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_twitter_selected_24dp, R.string.twitter, new ActionClickListener(this, 1)));
        socialMediaAdapter.addItem(new SocialMediaAdapter.SocialMediaItem(R.drawable.ic_gmail_selected_24pt, R.string.gmail, new com.facebook.internal.k_2(this, 23)));

        viewHolder.socialMediaList.setAdapter(socialMediaAdapter);

        return viewHolder;
    }

    /**
     * The given string becomes the extra's key with value true, so the source is carried by the
     * key name, not by the value.
     */
    public void openFindFriends(String brandFriendsSource){
        Intent intent = new Intent();
        // The target is named by a string rather than a class reference, so renaming that class is
        // not caught at compile time.
        intent.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
        intent.putExtra(brandFriendsSource, true);
        activity.startActivity(intent);
    }

    /**
     * All setup happens in createViewHolder, so binding only casts the holder.
     */
    public void onBindViewHolder(@NonNull ActivityViewHolder baseViewHolder, int position) {
        OnboardingViewHolder viewHolder = (OnboardingViewHolder) baseViewHolder;
    }

    @Override
    public ActivityViewHolder newHolder(ViewGroup parent, View view) {
        return null;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        OnboardingViewHolder viewHolder = (OnboardingViewHolder) baseViewHolder;
    }

    public static final class OnboardingViewHolder extends ActivityViewHolder {

        public RecyclerView socialMediaList;

        public OnboardingViewHolder(@NonNull View itemView) {
            super(itemView);
            socialMediaList = itemView.findViewById(R.id.social_media);
        }
    }
}
