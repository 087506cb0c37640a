/*
 * Fills a section card's views from a SectionData source and counts how often the card's list
 * settles at its end. setupHolder configures the list and attaches a scroll listener that shares
 * this binder's scrollStep, then calls fillViews. fillViews can also be called on its own to
 * rebind content without adding another listener. Optional views such as the background group and
 * the stardust are hidden first and shown again only when the data calls for them.
 */
package app.market.section;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.VintageListAdapter2;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.elbevik.R;
import com.soltator.views.BubblesTextureView;
import com.soltator.views.ParticlesTextureView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.StardustTextureView;

import events.ScrollEndEvent;
import org.greenrobot.eventbus.EventBus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Binds one market section's SectionData onto a ElbeVikHolder and tracks how often its list
 * settles at the end.
 */
public final class ElbeVikBinder {

    /**
     * RecyclerView's idle-state constant, which is 0, serves as the first value of the scrollStep
     * counter.
     */
    public static final int INITIAL_STATE = RecyclerView.SCROLL_STATE_IDLE;
    public final SectionData data;
    /**
     * Counts end-of-list settles since the list last settled elsewhere: 0 means none yet, 1 means
     * after the first event, and 2 means after the second. While it is 2, further settles at the
     * end post nothing.
     */
    public int scrollStep = INITIAL_STATE;

    public ElbeVikBinder(SectionData data) {
        this.data = data;
    }

    /**
     * Supplies everything fillViews shows. A null scheme selects the image background, a zero
     * resource id means none, a null footer hides the footer, and an empty or null subtitle hides
     * the subtitle.
     */
    public interface SectionData {
        String getTitle();

        String getSubtitle();

        BubblesTextureView.Scheme getScheme();

        int getSchemeVariant();

        Uri getBackgroundImageUri();

        int getBackgroundResId();

        Uri getProfileImageUri();

        int getProfileImageResId();

        View.OnClickListener getProfileClickListener(ImageView userProfileImage);

        VintageListAdapter2 getAdapter();

        String getFooter();

        boolean isHighlighted();

        View.OnClickListener getFooterClickListener(ImageView userProfileImage);
    }

    public final ElbeVikHolder setupHolder(final ElbeVikHolder holder) {
        // Nested scrolling is turned off, and a fixed size tells the list that adapter changes do
        // not alter its own size.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only idle settles count, and only when the data has an adapter. The layout
                // manager must be a LinearLayoutManager for the cast below.
                if (data.getAdapter() != null && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisiblePosition = ((LinearLayoutManager) holder.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Posts an event the first and second time the list settles on its last item
                    if (lastVisiblePosition == data.getAdapter().getItemCount() - 1) {
                        if (scrollStep == INITIAL_STATE) {
                            EventBus.getDefault().post(new ScrollEndEvent(false));
                            scrollStep = 1;
                        } else if (scrollStep == 1) {
                            EventBus.getDefault().post(new ScrollEndEvent(true));
                            scrollStep = 2;
                        }
                    } else {
                        // A settle anywhere before the end resets the counter. For example,
                        // settling at end, end, middle, end posts false, true, then false again.
                        scrollStep = INITIAL_STATE;
                    }
                }
            }
        });
        fillViews(holder);
        return holder;
    }

    public final void fillViews(ElbeVikHolder holder) {
        holder.backgroundImageGroup.setVisibility(View.GONE);
        holder.title.setText(data.getTitle());

        if (!TextUtils.isEmpty(data.getSubtitle())) {
            holder.subtitle.setText(data.getSubtitle());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // A scheme draws an animated texture instead of an image. A non-zero variant picks the
        // particle view and zero picks the bubbles; the other texture view is hidden.
        if (data.getScheme() != null) {
            holder.backgroundImage.setVisibility(View.GONE);
            if (data.getSchemeVariant() != 0) {
                holder.particles.setScheme(data.getScheme(), data.getSchemeVariant());
                holder.particles.setVisibility(View.VISIBLE);
                holder.bubbles.setVisibility(View.GONE);
            } else {
                holder.bubbles.setScheme(data.getScheme());
                holder.bubbles.setVisibility(View.VISIBLE);
                holder.particles.setVisibility(View.GONE);
            }
        } else {
            holder.bubbles.setVisibility(View.GONE);
            holder.particles.setVisibility(View.GONE);
            holder.backgroundImage.setVisibility(View.VISIBLE);
            if (data.getBackgroundImageUri() != null) {
                holder.backgroundImageGroup.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(data.getBackgroundImageUri());
                // The placeholder shows while Picasso loads. fit and centerCrop scale the image to
                // the view's measured bounds.
                request.placeholder(R.drawable.ruby_bold_background);
                request.fit();
                request.centerCrop();
                request.into(holder.backgroundImage, null);
            } else {
                // Without a Uri, a zero resource id falls back to the same default background that
                // serves as the placeholder.
                holder.backgroundImage.setBackgroundResource(data.getBackgroundResId() != 0
                        ? data.getBackgroundResId() : R.drawable.ruby_bold_background);
            }
        }
        // Reset here; it is shown again only for a highlighted card that has a profile image.
        holder.stardust.setVisibility(View.GONE);

        // The profile image shows when either a Uri or a resource id exists. When both exist, the
        // resource is the placeholder while the Uri loads.
        if (data.getProfileImageUri() != null || data.getProfileImageResId() != 0) {
            holder.userProfileImage.setVisibility(View.VISIBLE);
            if (data.getProfileImageUri() != null) {
                RequestCreator request = Picasso.get().load(data.getProfileImageUri());
                // Picasso applies the fit and centerCrop resize before the custom transformations,
                // which then run in the order they were added.
                request.transform(PicassoHelper.profileImageTransformation);
                if (data.getProfileImageResId() != 0) {
                    request.placeholder(data.getProfileImageResId());
                }
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(holder.userProfileImage, null);
            } else {
                holder.userProfileImage.setImageResource(data.getProfileImageResId());
            }
            if (data.isHighlighted()) {
                holder.stardust.setVisibility(View.VISIBLE);
            }
            holder.userProfileImage.setOnClickListener(data.getProfileClickListener(holder.userProfileImage));
        } else {
            holder.userProfileImage.setVisibility(View.GONE);
        }

        if (data.getFooter() != null) {
            holder.footer.setText(data.getFooter());
            holder.footer.setOnClickListener(data.getFooterClickListener(holder.userProfileImage));
            holder.footer.setVisibility(View.VISIBLE);
        } else {
            holder.footer.setVisibility(View.GONE);
        }

        // The adapter is set last. A null adapter leaves the list empty and also makes the scroll
        // listener ignore settles.
        holder.recyclerView.setAdapter(data.getAdapter());
    }

    /**
     * Holds the section layout's views, each looked up once by id in the constructor.
     */
    public final static class ElbeVikHolder extends RecyclerView.ViewHolder {

        public final BubblesTextureView bubbles;
        public final ParticlesTextureView particles;
        public final ImageView backgroundImage;
        public final Group backgroundImageGroup;
        public final ImageView userProfileImage;
        public final StardustTextureView stardust;
        public final TextView title;
        public final TextView subtitle;
        public final TextView description;
        public final ChipGroup chipGroup;
        public final Chip level1;
        public final Chip level2;
        public final Chip level3;
        public final Chip level4;
        public final RecyclerView recyclerView;
        /** The band's prefetch listener on recyclerView, replaced on each bind. */
        public RecyclerView.OnScrollListener prefetchListener;
        public final ImageView bubbleMask;
        public final TextView footer;
        public final TextView additionalFooter;

        public ElbeVikHolder(View itemView) {
            super(itemView);
            bubbles = itemView.findViewById(R.id.bubbles);
            particles = itemView.findViewById(R.id.particles);
            backgroundImage = itemView.findViewById(R.id.background_image);
            backgroundImageGroup = itemView.findViewById(R.id.background_image_group);
            userProfileImage = itemView.findViewById(R.id.user_profile_image);
            stardust = itemView.findViewById(R.id.stardust);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            description = itemView.findViewById(R.id.description);
            chipGroup = itemView.findViewById(R.id.chip_group);
            level1 = itemView.findViewById(R.id.level1);
            level2 = itemView.findViewById(R.id.level2);
            level3 = itemView.findViewById(R.id.level3);
            level4 = itemView.findViewById(R.id.level4);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            bubbleMask = itemView.findViewById(R.id.bubble_mask);
            footer = itemView.findViewById(R.id.footer);
            additionalFooter = itemView.findViewById(R.id.additional_footer);
        }
    }
}
