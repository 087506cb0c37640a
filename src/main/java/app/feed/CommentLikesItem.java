/*
 * Builds the single feed row that lists who liked an activity item, as one tagged string shown in
 * a SpannableTextView. The row exists only while likes holds at least one entry. bindLikes walks
 * likes in order, joins up to four names with commas and a tagged ampersand, and folds any
 * remaining likes into a count of others. The caller fills the public likes list and supplies the
 * ActivityItem, whose statistics, when present, give the total used for that count. Both
 * onBindViewHolder overloads cast the holder to LikesViewHolder and call bindLikes.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;

/** Displays the list of people who liked the item. */
public final class CommentLikesItem extends ActivityFeedAdapter {
    /**
     * Filled by the caller; its order sets the order of names, and its size decides whether the
     * row shows and how names are joined.
     */
    public ArrayList<LikeBasic> likes = new ArrayList<>();
    /**
     * Read for its statistics only when more than four likes are bound, so it must be non-null in
     * that case.
     */
    public ActivityItem activityItem;

    public CommentLikesItem(BinderAdapter adapter, FragmentActivity activity, ActivityItem item) {
        super(adapter, activity);
        activityItem = item;
    }


    public void bindLikes(@NonNull LikesViewHolder viewHolder) {
        viewHolder.likesTextView.setClickable(true);

        // A new listener is set on each bind, replacing the one from the view's previous binding.
        final ActivityTagClickListener clickListener = new ActivityTagClickListener(this);
        viewHolder.likesTextView.setOnTextClickedListener(clickListener);

        String likesString = "";

        for (int i = 0; i < likes.size(); i++) {
            LikeBasic like = likes.get(i);

            // Each name is wrapped in a big-name tag that carries the user's id as an attribute.
            String likeUser = "<big-name user_id='"+like.user.getId()+"'>" +like.user.getAlias() +"</big-name>";

            // The current user's own like shows the localized you string with no user_id
            // attribute; a like whose id is 0 keeps the alias even if it belongs to the current
            // user.
            if(like.id != 0 && like.user.getId() == CoreApplication.getCurrentUserId()){
                likeUser = "<big-name>" + activity.getString(R.string.you) + "</big-name>";
            }

            // Joining by list size: 1 gives A; 2 gives A & B; 3 gives A, B & C; 4 gives A, B, C &
            // D. Any index up to 3 that is not the last of such a short list falls through to the
            // comma branch.
            if (i == 0 || likes.size() == 1) {
                likesString = new StringBuilder(likesString).append(likeUser).toString();
            } else if (i == 1 && likes.size() == 2) {
                likesString = likesString + "<book-light-13> & </book-light-13>" + likeUser;
            } else if (i == 2 && likes.size() == 3) {
                likesString = likesString + "<book-light-13> & </book-light-13>" + likeUser;
            } else if (i == 3 && likes.size() == 4) {
                likesString = likesString + "<book-light-13> & </book-light-13>" + likeUser;
            } else if (i <= 3) {
                likesString = likesString + ", " + likeUser;
            } else if (likes.size() > 4) {

                // Reached only at index 4 of a list of five or more, and the loop breaks after it,
                // so at most four names precede the others tag.
                int likesCount;
                // The total from statistics is preferred; without statistics the loaded list size
                // is used.
                if(activityItem.statistics != null){
                    likesCount = activityItem.statistics.getLikes_count();
                }else{
                    likesCount = likes.size();
                }

                // The count never drops below the list size, so the others number is at least size
                // minus four. Example: 6 likes loaded with statistics saying 20 gives A, B, C, D &
                // 16 others; statistics saying 3 is raised to 6, giving 2 others.
                if(likesCount <= likes.size()){
                    likesCount = likes.size();
                }

                // Java evaluates likesCount - 4 first, then appends the space and the localized
                // word.
                String otherToString = likesCount - 4 + " " + activity.getString(R.string.others);
                // The others tag uses the literal id others in place of a numeric user id.
                likeUser = "<big-name user_id='others'>" +otherToString +" </big-name>";
                likesString = likesString + "<book-light-13> & </book-light-13>" +likeUser;
                break;

            }
        }
        // The joined names fill the placeholder of the localized liked_it string.
        viewHolder.likesTextView.setText(activity.getString(R.string.liked_it, likesString));

    }

    @NonNull
    @Override
    public LikesViewHolder createViewHolder(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.feed_item_comment_like_info, parent, false);
        return new LikesViewHolder(view);
    }

    public void onBindViewHolder(@NonNull ActivityViewHolder baseViewHolder, int position) {
        LikesViewHolder viewHolder = (LikesViewHolder) baseViewHolder;
        bindLikes(viewHolder);
    }

    @Override
    public ActivityViewHolder newHolder(ViewGroup parent, View view) {
        return null;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        LikesViewHolder viewHolder = (LikesViewHolder) baseViewHolder;
        bindLikes(viewHolder);
    }

    @Override
    public int getItemCount2() {
        // One row when any like is loaded, none otherwise.
        return likes.size() > 0 ? 1 : 0;
    }

    public static final class LikesViewHolder extends ActivityViewHolder {
        public final SpannableTextView likesTextView;

        public LikesViewHolder(@NonNull View itemView) {
            super(itemView);
            likesTextView = itemView.findViewById(R.id.likes_text_view);
        }
    }
}
