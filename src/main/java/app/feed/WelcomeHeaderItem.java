/*
 * Builds the welcome header row: a greeting with the stored first name, two action buttons, and
 * either the stored logo or a wave image. Greeting text and click listeners are set once in
 * createViewHolder. bindWelcome reads the logo URL from preferences on every bind and picks which
 * of the two images to show.
 */
package app.feed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.clicks.ClickActionListener;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** Displays the welcome screen header */
public final class WelcomeHeaderItem extends ActivityFeedAdapter {
    public static final int viewType = 0;

    public WelcomeHeaderItem(BinderAdapter adapter, FragmentActivity activity){
        super(adapter, activity);
    }

    @NonNull
    @Override
    public HeaderViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feed_item_header, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        // Read once at creation; an absent key gives an empty name, and a later change shows only
        // in a newly created holder.
        viewHolder.welcomeText.setText(parent.getContext().getString(R.string.welcome_x, CoreApplication.instance.getWineListPreferences().getString("pref_key_first_name", "")));
        // Each button gets a click object built with this item and its own integer code.
        viewHolder.postPhotoButton.setOnClickListener(new ClickActionListener(this, 28));
        viewHolder.rateWineButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.c_2(this, 27));
        return viewHolder;
    }

    public void bindWelcome(@NonNull HeaderViewHolder viewHolder) {
        // Both images start hidden so exactly one is made visible below, whatever the recycled
        // holder showed before.
        viewHolder.userImage.setVisibility(View.INVISIBLE);
        viewHolder.waveImage.setVisibility(View.INVISIBLE);

        final SharedPreferences prefs = CoreApplication.instance.getWineListPreferences();
        final String logoUrl = prefs.getString("pref_key_logo", null);
        // A null or empty logo URL falls back to the wave image.
        if(!TextUtils.isEmpty(logoUrl)) {
            // Transformations run in the order they are added: the profile transformation first,
            // the bordered one last, with fit and center crop sizing the result to the view.
            RequestCreator request = Picasso.get().load(logoUrl);
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            // Loaded with no callback; the view is made visible at once, before the image arrives.
            request.into(viewHolder.userImage, null);
            viewHolder.userImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.waveImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder baseViewHolder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) baseViewHolder;
        bindWelcome(viewHolder);
    }

    @Override
    public ActivityViewHolder newHolder(ViewGroup parent, View view) {
        return null;
    }

    /**
     * Same as the overload above, for callers holding a plain RecyclerView.ViewHolder.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) baseViewHolder;
        bindWelcome(viewHolder);
    }

    public static final class HeaderViewHolder extends ActivityViewHolder {

        public final ImageView userImage;
        public final ImageView waveImage;
        public final TextView welcomeText;
        public final View postPhotoButton;
        public final View rateWineButton;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.user_image);
            waveImage = itemView.findViewById(R.id.wave);
            welcomeText = itemView.findViewById(R.id.welcome_back_user);
            postPhotoButton = itemView.findViewById(R.id.post_photo);
            rateWineButton = itemView.findViewById(R.id.rate_a_wine);
        }
    }
}
