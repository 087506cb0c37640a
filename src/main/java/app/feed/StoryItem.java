/*
 * Builds feed rows for a story: an image, the author's avatar and title, an action time, an
 * optional note, and like, comment and overflow controls. bindStory loads the Story from the local
 * database by the activity item's object_id and the author by the story's user id, then resets
 * each view it touches on every bind so recycled holders carry no earlier row's state. A negative
 * story id shows the pending view and hides the comment, like and overflow controls. When the
 * inherited listener field is set, the image size is changed at creation and the note goes into
 * fullNoteText instead of noteText.
 */
package app.feed;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.database.AppDatabaseHelper;
import app.locale.LocaleProvider;
import app.misc.TextFormatter;
import app.misc.UrlUtils;
import app.format.DateStyle;
import app.userui.PlaceOrderAction;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

public final class StoryItem extends ActivityFeedAdapter {
    /**
     * Passed to TextUtils.getTime to format occurred_at.
     */
    public final DateStyle timeFormatter;

    /**
     * Handed to every blurred image load.
     */
    public final PicassoHelper.BlurCallback blurCallback;

    public StoryItem(BinderAdapter adapter, FragmentActivity activity, PicassoHelper.BlurCallback blurCallback, DateStyle timeFormatter) {
        super(adapter, activity);

        this.blurCallback = blurCallback;

        ColorMatrix grayScaleMatrix = new ColorMatrix();
        grayScaleMatrix.setSaturation(0);
        this.timeFormatter = timeFormatter;
    }

    @NonNull
    @Override
    public ActivityViewHolder newHolder(ViewGroup parent, View view) {
        LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feed_item_story, parent, true);
        // The holder wraps the view passed in by the caller.
        StoryViewHolder viewHolder = new StoryViewHolder(view);

        // Hidden once here; bindStory never shows it again.
        viewHolder.shareView.setVisibility(View.GONE);
        viewHolder.noteText.setOnClickListener(new com.stripe.android.view.m_2(this, viewHolder, 14));
        viewHolder.storyImage.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, viewHolder, 17));

        // Changed only at creation, so every holder built while a listener is set keeps this size
        // across rebinds.
        if (listener != null) { //Adjust image size
            ViewGroup.LayoutParams layoutParams = viewHolder.storyImage.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.storyImage.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    /**
     * Binds a story. When the story is not in the database, its views are cleared and it returns.
     */
    public void bindStory(@NonNull StoryViewHolder viewHolder, int position) {
        // The base class binds first; the story-specific views are set after it.
        super.onBindViewHolder(viewHolder, position);
        ActivityItemBase activityItem = getItem(position);
        // The story comes from the local database, not from the activity item; a missing row is
        // handled by the null branch below.
        Story story = AppDatabaseHelper.getStoryDao().load(activityItem.object_id);
        // Cleared before any load so a recycled holder never shows the previous row's image,
        // whether or not a new load starts.
        viewHolder.storyImage.setImageDrawable(null);

        if (story == null) {
            // INVISIBLE keeps the title's space in the layout, unlike the controls set to GONE.
            viewHolder.titleText.setVisibility(View.INVISIBLE);
            viewHolder.titleText.setClickable(false);
            viewHolder.titleText.setOnTextClickedListener(null);
            viewHolder.actionTimeText.setText("");
            viewHolder.noteContainer.setVisibility(View.GONE);
            viewHolder.commentView.setVisibility(View.GONE);
            viewHolder.likeButton.setVisibility(View.GONE);
            viewHolder.pendingView.setVisibility(View.GONE);
            viewHolder.overflowButton.setVisibility(View.GONE);
            return;
        }

        if ((story.getWineImage() != null) && (story.getWineImage().getLocation() != null)) {
            String url = story.getWineImage().getLocation().contains("file://") ?
                    story.getWineImage().getLocation() : UrlUtils.withDefaultScheme(story.getWineImage().getLocation());

            // Without a placeholder no load is started, and the image view stays cleared.
            if (story.getWineImage().getPlaceholder() != null) {
                PicassoHelper.loadBlurredImage(story.getWineImage().getPlaceholder().toString(), url, viewHolder.storyImage, blurCallback);
            }
        }

        // May be null when the author is not stored; the title branch below covers that case.
        User user = AppDatabaseHelper.getUserDao().load(story.getUserId());


        // Overflow visibility set here is set again by the author branch below.
        if(story.getId() < 0) {
            viewHolder.commentView.setVisibility(View.GONE);
            viewHolder.likeButton.setVisibility(View.GONE);
            viewHolder.pendingView.setVisibility(View.VISIBLE);
            viewHolder.overflowButton.setVisibility(View.GONE);
        } else {
            viewHolder.commentView.setVisibility(View.VISIBLE);
            viewHolder.likeButton.setVisibility(View.VISIBLE);
            viewHolder.pendingView.setVisibility(View.GONE);
            viewHolder.overflowButton.setVisibility(View.VISIBLE);
        }

        bindUserAvatar(activity, user, null, viewHolder.featuredIcon, viewHolder.userImage);

        //Text formatting
        Resources resources = activity.getResources();
        // A user with a null id is treated like a missing user: no title, no overflow.
        if (user != null && user.getId() != null) {
            String storyWineTitle;
            // Other users' stories get a clickable title whose listener opens that user's profile,
            // and no overflow menu.
            if(user.getId() != CoreApplication.getCurrentUserId()) {
                storyWineTitle = resources.getString(R.string.feed_user_story_title, user.getAlias());
                viewHolder.titleText.setClickable(true);
                final UserClickListener userClickListener = new UserClickListener(this, user, 0);
                viewHolder.titleText.setOnTextClickedListener(userClickListener);
                viewHolder.overflowButton.setVisibility(View.GONE);
            }else{
                // The current user's own story gets a fixed title with no click target, plus an
                // overflow menu.
                storyWineTitle = resources.getString(R.string.feed_you_story_title);
                viewHolder.titleText.setClickable(false);
                viewHolder.titleText.setOnTextClickedListener(null);

                // A new PopupMenu is anchored to the overflow button on each bind, so its
                // PlaceOrderAction always holds the story currently bound.
                PopupMenu popupMenu = new PopupMenu(activity, viewHolder.overflowButton, 0);
                popupMenu.getMenuInflater().inflate(R.menu.story_actions, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PlaceOrderAction(this, story, 4));

                viewHolder.overflowButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.b_2(popupMenu, 26));
                viewHolder.overflowButton.setVisibility(View.VISIBLE);
            }
            viewHolder.titleText.setText(storyWineTitle);
            viewHolder.titleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.overflowButton.setVisibility(View.GONE);
            viewHolder.titleText.setVisibility(View.INVISIBLE);
            viewHolder.titleText.setClickable(false);
            viewHolder.titleText.setOnTextClickedListener(null);
        }
        // Formatted in the locale from LocaleProvider; without occurred_at the text is cleared so
        // a recycled view shows no old time.
        if(activityItem.occurred_at != null) {
            String formatedCreatedAt = TextUtils.getTime(activityItem.occurred_at, LocaleProvider.getInstance().getLocale(), viewHolder.actionTimeText.getContext(), timeFormatter);
            viewHolder.actionTimeText.setText(formatedCreatedAt);
        } else {
            viewHolder.actionTimeText.setText("");
        }

        // All note views are hidden first and only the matching one is shown again, so no stale
        // note survives recycling.
        viewHolder.noteContainer.setVisibility(View.GONE);
        viewHolder.noteText.setVisibility(View.GONE);
        viewHolder.fullNoteText.setVisibility(View.GONE);
        String note = story.getText();
        // Null or empty text leaves the whole note container hidden.
        if (!android.text.TextUtils.isEmpty(note)) {
            viewHolder.noteContainer.setVisibility(View.VISIBLE);
            // Without a listener the note goes into noteText, whose click listener was set at
            // creation; with one it goes into fullNoteText. Both are formatted with the inherited
            // linkifyEnabled flag.
            if (listener == null) {
                viewHolder.noteText.setVisibility(View.VISIBLE);
                viewHolder.noteText.setText(story.getText());
                TextFormatter.getInstance().format(viewHolder.noteText, linkifyEnabled);
            } else{
                viewHolder.fullNoteText.setVisibility(View.VISIBLE);
                viewHolder.fullNoteText.setText(story.getText());
                TextFormatter.getInstance().format(viewHolder.fullNoteText, linkifyEnabled);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder baseViewHolder, int position) {
        StoryViewHolder viewHolder = (StoryViewHolder) baseViewHolder;
        bindStory(viewHolder, position);
    }

    /**
     * Same as the overload above, for callers holding a plain RecyclerView.ViewHolder.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {
        StoryViewHolder viewHolder = (StoryViewHolder) baseViewHolder;
        bindStory(viewHolder, position);
    }

    public static final class StoryViewHolder extends ActivityViewHolder {
        public final ImageView storyImage;
        public final ImageView userImage;
        public final ImageView featuredIcon;
        public final TextView actionTimeText;
        public final TextView noteText;
        public final ImageView overflowButton;
        public final SpannableTextView titleText;
        public final View pendingView;
        public final View noteContainer;
        public final TextView fullNoteText;

        public StoryViewHolder(@NonNull View itemView) {
            super(itemView);
            storyImage = itemView.findViewById(R.id.image);
            userImage = itemView.findViewById(R.id.user_image);
            featuredIcon = itemView.findViewById(R.id.featured);
            overflowButton = itemView.findViewById(R.id.overflow);
            titleText = itemView.findViewById(R.id.title);
            actionTimeText = itemView.findViewById(R.id.action_time);
            noteText = itemView.findViewById(R.id.note);
            pendingView = itemView.findViewById(R.id.pending);
            noteContainer = itemView.findViewById(R.id.note_container);
            fullNoteText = itemView.findViewById(R.id.full_note);
        }
    }
}
