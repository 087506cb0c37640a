/*
 * A data binder for a single taste-profile header row, shown while visible is true.
 * createViewHolder inflates your_taste_profile and attaches click listeners to the profile image
 * and the tell-us view; both listeners are built with this adapter. bindViewHolder loads the logo
 * path saved in the wine list preferences into the profile image. It shows the featured badge only
 * when a user is present and marked featured.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.ui.WineCardClickListener;

import com.stripe.android.a_2;
import com.stripe.android.paymentsheet.g_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.PicassoHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;

import soltator.web.app.R;
import com.squareup.picasso.Transformation;

public final class UserProfileAdapter extends DataBinder {

    /**
     * May be null; bindViewHolder checks for null before reading it.
     */
    public final User user;
    public final FragmentActivity activity;
    public boolean visible = true;

    public UserProfileAdapter(User user, BinderAdapter adapter, FragmentActivity activity) {
        super(adapter);
        this.user = user;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        UserProfileViewHolder holder = new UserProfileViewHolder(a_2.f(parent, R.layout.your_taste_profile, parent, false));
        // Listeners are attached once per holder here, not on every bind, so rebinding a recycled
        // holder does not create new listener objects.
        holder.profileImage.setOnClickListener(new WineCardClickListener(this, holder, 6));

        holder.tellUsView.setOnClickListener(new g_2(this, 17));

        return holder;
    }

    @Override
    public int getItemCount2() {
        return visible ? 1 : 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        UserProfileViewHolder userProfileViewHolder = (UserProfileViewHolder) viewHolder;

        // With no stored logo the image load is skipped and the image view is left as it was.
        String logo = CoreApplication.instance.getWineListPreferences().getString("pref_key_logo", null);

        if (logo != null) {
            ImageRequest imageRequest = ImageLoader.get().loadPath(logo);
            Transformation t = PicassoHelper.profileImageTransformation;
            imageRequest.transform(t);
            // The request is marked deferred and center-cropped. The profile transformation is
            // added first and the bordered one after it.
            imageRequest.deferred = true;
            imageRequest.centerCrop();

            Transformation t1 = PicassoHelper.borderedProfileImageTransformation;
            imageRequest.transform(t1);

            imageRequest.into(userProfileViewHolder.profileImage, null);
        }

        // The badge is hidden first and shown only for a featured user, so a recycled holder never
        // carries a badge over to a user who is not featured or is absent.
        userProfileViewHolder.badgeImage.setVisibility(View.GONE);
        if (this.user != null && user.getIs_featured()){

            userProfileViewHolder.badgeImage.setVisibility(View.VISIBLE);
            userProfileViewHolder.badgeImage.setImageResource(R.drawable.badge_big_featured);
        }


    }

    public static final class UserProfileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView profileImage;
        public final ImageView badgeImage;
        public final View tellUsView;

        public UserProfileViewHolder(View view) {
            super(view);
            this.profileImage = view.findViewById(R.id.user_profile_image);
            this.badgeImage = view.findViewById(R.id.badge);
            this.tellUsView = view.findViewById(R.id.tell_us_what_you_like);
        }
    }
}
