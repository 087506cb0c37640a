/*
 * Fills a ListView with UserBackend rows showing alias, rating count, avatar, featured badge and a
 * follow button. getView recycles rows through a tagged SocialFriendViewHolder, resets the row to
 * the default follow look, tags the clickable views with the row position and then restyles the
 * button from the user's relationship and visibility. onClick, registered for all three clickable
 * views, sends left-area taps to the listener with the user at the tagged position and hands
 * follow taps to ActivityResultHelper with a CallbackHandler for that view. The listener must also
 * be an AppCompatActivity, as the constructor casts it.
 */
package app.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import app.collection.KeyedCache;
import app.dispatch3.CallbackHandler;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.listeners.UserClickListener;
import app.misc.ActivityResultHelper;
import app.misc.FacebookPermissions;

import soltator.web.app.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public final class SocialFriendsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Static, so follow taps from every instance of this adapter add to one count for the life of
     * the process.
     */
    public static int sCounter;
    public KeyedCache<Integer> positionMap = new KeyedCache<Integer>();
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<UserBackend> users;
    /**
     * Horizontal padding of 10dp converted to pixels, applied to the follow button in each
     * relationship style.
     */
    public int padding;

    // Listener
    public UserClickListener listener;

    public SocialFriendsAdapter(UserClickListener listener, ArrayList<UserBackend> users) {
        this.users = users;
        this.listener = listener;
        // Throws ClassCastException if the listener is not an AppCompatActivity; the application
        // context is kept for inflating and for reading strings and colors.
        context = ((AppCompatActivity) listener).getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String permissions = FacebookPermissions.permissions;
        padding = (int) ViewUtils.dipToPixelNew(context, 10);
    }

    public int getCount() {
        return users.size();
    }

    public Object getItem(int position) {
        return users.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SocialFriendViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            view = inflater.inflate(R.layout.socialmedia_friends_item, parent, false);
            viewHolder = new SocialFriendViewHolder();

            viewHolder.leftLayout = (RelativeLayout) view.findViewById(R.id.leftlayout);
            viewHolder.nameView = (TextView) view.findViewById(R.id.txtFUserName);
            viewHolder.followButton = (Button) view.findViewById(R.id.btnFollow);
            viewHolder.descriptionView = (TextView) view.findViewById(R.id.txtDiscription);
            viewHolder.photoView = (ImageView) view.findViewById(R.id.imgUserPhoto);
            viewHolder.featuredView = (ImageView) view.findViewById(R.id.featured_ImageView);

            viewHolder.followLayout = (LinearLayout) view.findViewById(R.id.followLayout);

            // Set once at inflation, since nothing in getView removes it from leftLayout.
            viewHolder.leftLayout.setOnClickListener(this);

            view.setTag(viewHolder);
        } else {
            viewHolder = (SocialFriendViewHolder) convertView.getTag();
            view = convertView;
        }

        // The button's text, color, background and enabled state, the avatar and the badge are
        // reset first, so a recycled row never shows the previous user's follow state or picture.
        viewHolder.followButton.setEnabled(true);
        viewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
        viewHolder.followButton.setText(context.getString(R.string.follow));
        viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
        viewHolder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        viewHolder.featuredView.setVisibility(View.GONE);
        // Re-attached on every bind because the requested branch sets them to null. Without this, a
        // recycled row would stay unclickable.
        viewHolder.followLayout.setOnClickListener(this);
        viewHolder.followButton.setOnClickListener(this);
        UserBackend user = users.get(position);

        // Positions are retagged on every bind because a recycled view can now stand for a
        // different row; onClick reads this tag to find the user.
        viewHolder.leftLayout.setTag(R.id.position, position);
        viewHolder.followLayout.setTag(R.id.position, position);
        viewHolder.followButton.setTag(R.id.position, position);

        viewHolder.featuredView.setVisibility(View.GONE);
        // The badge appears only for featured users; the hidden state set above covers everyone
        // else.
        if (user.getIs_featured()) {
            viewHolder.featuredView.setVisibility(View.VISIBLE);
        }
        String userName = user.getAlias();

        // Name
        viewHolder.nameView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        viewHolder.descriptionView.setGravity(Gravity.LEFT | Gravity.TOP);
        viewHolder.nameView.setText(userName);

        viewHolder.descriptionView.setText("");
        viewHolder.descriptionView.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));

        // Sub Title
        if (user.statistics != null && user.statistics.getRatings_count() == 1) {
            viewHolder.descriptionView.setText(String.format(context.getString(R.string.wine_rating), user.statistics.getRatings_count()));
        } else {
            viewHolder.descriptionView.setText(String.format(context.getString(R.string.wine_ratings), user.statistics != null ? user.statistics.getRatings_count() : 0));
        }

        // Load the image with Picasso.
        Uri imageUri = user.image != null && user.image.variations != null ? user.image.variations.small_square : null;
        ImageRequest request = ImageLoader.getInstance().load(imageUri);
        request.deferred = true;
        request.centerCrop();
        request.placeholder(PicassoHelper.getUserPlaceholderImage());
        Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
        request.data.transform(profileImageTransformation);
        request.into(viewHolder.photoView, null);

        // Without a visibility the row keeps the default follow look set above. Otherwise the
        // first matching case wins: followed by me, then follow requested, then a profile limited
        // to authorized viewers, then plain follow. relationship is read without a null check, so
        // it must be set whenever visibility is.
        if (user.getVisibility() != null) {
            if (user.relationship.getIs_followed_by_me()) {
                viewHolder.followButton.setText(context.getString(R.string.following));
                viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.glass_bright));
                viewHolder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                viewHolder.followButton.setPadding(padding, 0, padding, 0);
            } else if (user.relationship.getFollow_requested()) {
                // A pending request takes no taps on either the button or the surrounding layout.
                viewHolder.followButton.setOnClickListener(null);
                viewHolder.followLayout.setOnClickListener(null);
                viewHolder.followButton.setText(context.getString(R.string.requested_with_ellipsis));
                viewHolder.followButton.setBackgroundResource(0);
                viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                viewHolder.followButton.setPadding(padding, 0, padding, 0);

                // Only a profile limited to authorized viewers also replaces the rating text with
                // the private-profile note.
                if (user.getVisibility() == UserVisibility.authorized) {
                    viewHolder.descriptionView.setTextColor(context.getResources().getColor(R.color.cash));
                    viewHolder.descriptionView.setText(context.getResources().getString(R.string.private_profile));
                }
            } else if (user.getVisibility() == UserVisibility.authorized) {
                viewHolder.followButton.setText(context.getString(R.string.request));
                viewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                viewHolder.followButton.setPadding(padding, 0, padding, 0);

                viewHolder.descriptionView.setTextColor(context.getResources().getColor(R.color.cash));
                viewHolder.descriptionView.setText(context.getResources().getString(R.string.private_profile));
            } else {
                viewHolder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                viewHolder.followButton.setText(context.getString(R.string.follow));
                viewHolder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
                viewHolder.followButton.setPadding(padding, 0, padding, 0);
            }
        }

        viewHolder.followButton.setEnabled(true);

        return view;
    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.followLayout:
            case R.id.btnFollow:
                // Each tap counts toward the follow milestone; CallbackHandler toggles the row's
                // follow once the account allows it.
                sCounter++;
                ActivityResultHelper.execute(context, new CallbackHandler(this, v));

                break;

            case R.id.leftlayout:
                // The position tag set in getView picks the user, so the list must still hold that
                // position when the tap arrives or get throws.
                int position1 = (Integer) v.getTag(R.id.position);
                UserBackend selectedUser = users.get(position1);
                listener.onUserClicked(selectedUser);

                break;

            default:
                break;
        }
    }

    /**
     * View holder class for list case
     */
    public static final class SocialFriendViewHolder {
        /**
         * Views looked up once per inflated row and reused on every later bind.
         */
        public ImageView photoView, featuredView;
        public TextView nameView, descriptionView;
        public Button followButton;
        public RelativeLayout leftLayout;
        public LinearLayout followLayout;
    }
}
