/*
 * Shows user suggestions for mentions in a RecyclerView, switching between a block of loading
 * placeholder rows and real user rows according to the inProgress flag. Callers push new results
 * through updateItems, which swaps the list contents and, when not loading, animates the change
 * with a DiffUtil diff against a snapshot of the previous items. Real rows show the alias and a
 * round profile image loaded through Picasso, or a placeholder drawable when the user has no image
 * location. Each user row gets its click handler once, when its holder is created.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.databinding.ItemMentionBinding;
import com.soltator.views.databinding.ItemMentionInProgressBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.misc.UrlUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Adapter to show a list of users.
 */
public final class MentionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final MentionListener listener;
    /**
     * Raw list holding BasicUser objects; the casts on read assume nothing else is ever added.
     */
    public final ArrayList items = new ArrayList();
    /**
     * While true, the adapter reports 20 progress rows of view type 0 and ignores items; setting
     * the field by itself triggers no redraw.
     */
    public boolean inProgress;

    public MentionAdapter(final MentionListener listener) {
        super();
        this.listener = listener;
    }

    /** Drops every suggestion. */
    public final void clear() {
        // Only empties the backing list; no change is dispatched, so the RecyclerView keeps its
        // old rows until something notifies it.
        items.clear();
    }

    public final void updateItems(final List<BasicUser> newItems) {
        // Snapshot of the previous items, so the diff compares old against new
        final List oldItems = new ArrayList(this.items);
        this.items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (newItems != null) {
            this.items.addAll(newItems);
        }

        // While loading, the visible rows are placeholders unrelated to items, so no diff is
        // computed or dispatched.
        if (!this.inProgress) {
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public final int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public final int getNewListSize() {
                    return MentionAdapter.this.items.size();
                }

                @Override
                public final boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
                    // Contents match when aliases are equal and image locations agree; two users
                    // that both lack an image location count as the same.
                    final BasicUser oldUser = (BasicUser) oldItems.get(oldItemPosition);
                    final BasicUser newUser = (BasicUser) MentionAdapter.this.items.get(newItemPosition);
                    if (!Objects.equals(oldUser.alias, newUser.alias)) {
                        return false;
                    }
                    if ((oldUser.image == null || oldUser.image.getLocation() == null)
                        && (newUser.image == null || newUser.image.getLocation() == null)) {
                        return true;
                    }
                    return oldUser.image.getLocation().equals(newUser.image.getLocation());
                }

                @Override
                public final boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
                    // Identity comparison: only the very same BasicUser instance is the same item,
                    // so freshly parsed objects with equal data diff as a removal plus an
                    // insertion.
                    return oldItems.get(oldItemPosition) == MentionAdapter.this.items.get(newItemPosition);
                }
            })
            .dispatchUpdatesTo(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Progress rows, type 0, carry no data and need no binding.
        if (holder.getItemViewType() == 1) {
            final MentionAdapter.MentionViewHolder viewHolder = (MentionAdapter.MentionViewHolder) holder;
            final BasicUser user = (BasicUser) this.items.get(position);
            viewHolder.binding.alias.setText(user.alias);
            if (user.image == null || user.image.getLocation() == null) {
                // Every bind sets the image, so a recycled row never keeps a previous user's
                // picture when the new user has none.
                viewHolder.binding.userImage.setImageResource(R.drawable.ic_user_placeholder_round);
            } else {
                // Picasso scales the download to the view's size, crops it to fill the view and
                // applies the bordered profile transformation before showing it.
                final RequestCreator request = Picasso.get().load(UrlUtils.withDefaultScheme(user.image.getLocation()));
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(viewHolder.binding.userImage, null);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            ItemMentionInProgressBinding binding = ItemMentionInProgressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MentionAdapter.ProgressViewHolder(binding);
        } else {
            ItemMentionBinding binding = ItemMentionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            MentionAdapter.MentionViewHolder holder = new MentionAdapter.MentionViewHolder(binding);
            // Attached once per holder at creation rather than on each bind.
            holder.itemView.setOnClickListener(new com.stripe.android.view.m_2(this, holder, 6));
            return holder;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemCount() {
        return this.inProgress ? 20 : this.items.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int getItemViewType(int position) {
        // Every position shares one type: 0 while loading, 1 otherwise.
        return !this.inProgress ? 1 : 0;
    }

    public static final class MentionViewHolder extends RecyclerView.ViewHolder {
        public final ItemMentionBinding binding;

        public MentionViewHolder(ItemMentionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(ItemMentionInProgressBinding binding) {
            super(binding.getRoot());
        }
    }

    public interface MentionListener {
        /** A suggested user was picked. */
        void onMentionSelected(BasicUser user);
    }
}
