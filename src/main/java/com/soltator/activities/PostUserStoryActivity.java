/*
 * Shows the photo passed as the "imageUri" extra under a bottom sheet holding the story's text
 * field. On save, it turns the text and photo into local database rows plus a queued upload.
 * onCreate wires the view model's word limit and events to two PostUserStoryObserver instances,
 * the sheet to PostUserStorySheetCallback, and the text field to a ReviewNoteWatcher. Each of
 * those helpers is given this activity, through which setPeekHeightInternal, onSheetCollapsed and
 * setWatcherEnabled can be reached.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.viewmodels.PostUserStoryViewModel;
import com.soltator.workers.AddUserStoryWorker;
import com.soltator.workers.ConnectedWorker;

import java.util.Date;
import java.util.HashMap;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.misc.MentionSuggester;
import app.ui.PostUserStoryObserver;
import app.ui.PostUserStorySheetCallback;
import app.ui.ReviewNoteWatcher;
import soltator.web.app.R;

/**
 * Posts a story: a photo (extra "imageUri") with a text written in a bottom sheet. The story is
 * stored under a temporary id and AddUserStoryWorker sends it.
 */
public class PostUserStoryActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 4711;

    /** The screen's views. */
    public static final class Binding {
        public final ViewGroup container;
        public final ViewGroup content;
        public final Toolbar toolbar;
        public final View placeholder;
        public final EditText captionInput;
        /** The text the story carries: the caption field. */
        public final EditText reviewNote;

        Binding(android.app.Activity activity) {
            container = activity.findViewById(R.id.container);
            content = activity.findViewById(R.id.content);
            toolbar = activity.findViewById(R.id.toolbar);
            placeholder = activity.findViewById(R.id.placeholder);
            captionInput = activity.findViewById(R.id.caption_input);
            // Both fields point at the same caption view, so reading or watching reviewNote means
            // reading or watching captionInput.
            reviewNote = captionInput;
        }
    }

    public Binding binderView;
    public PostUserStoryViewModel viewModel;
    public ViewGroup blurContainer;
    public ViewGroup rootContainer;
    public ViewGroup contentView;
    public MentionSuggester mentionSuggester;
    public Uri imageUri;
    public boolean blurDisabled;
    public int maxReviewLength = 512;
    public int sheetState = BottomSheetBehavior.STATE_COLLAPSED;
    private ReviewNoteWatcher watcher;

    public final Binding getBinding() {
        return binderView;
    }

    public final PostUserStoryViewModel provideViewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_user_story);
        binderView = new Binding(this);
        contentView = binderView.content;
        blurContainer = findViewById(R.id.blur_container);
        String image = getIntent().getStringExtra("imageUri");
        // A missing extra leaves imageUri null, which later makes postStory return without saving
        // anything.
        imageUri = image != null ? Uri.parse(image) : null;
        if (image != null) {
            ImageLoader.getInstance().loadUrl(image).into(findViewById(R.id.photo), null);
        }
        viewModel = new ViewModelProvider(this).get(PostUserStoryViewModel.class);
        // Both observers share one class and are told apart only by their second argument.
        viewModel.getWordLimit().observe(this, new PostUserStoryObserver(this, 0));
        viewModel.getEvents().observe(this, new PostUserStoryObserver(this, 1));
        BottomSheetBehavior<NestedScrollView> behavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.sheet));
        behavior.addBottomSheetCallback(new PostUserStorySheetCallback(this));
        // The watcher must exist before setWatcherEnabled(true) runs, because that method attaches
        // whatever the watcher field holds.
        watcher = new ReviewNoteWatcher(this, this, behavior);
        setWatcherEnabled(true);
        findViewById(R.id.save).setOnClickListener(v -> postStory());
    }

    public final void setWatcherEnabled(boolean enabled) {
        // Removing first means two calls with true still leave one watcher attached, while false
        // just detaches it. Removing a listener that was never added has no effect.
        binderView.reviewNote.removeTextChangedListener(watcher);
        if (enabled) {
            binderView.reviewNote.addTextChangedListener(watcher);
        }
    }

    /** The collapsed sheet shows the whole text field. */
    public final void setPeekHeightInternal(BottomSheetBehavior<NestedScrollView> behavior) {
        // getBottom is the field's bottom edge relative to its parent, so the collapsed sheet
        // peeks down to the end of the field. Before the first layout pass it reads 0.
        behavior.setPeekHeight(binderView.reviewNote.getBottom());
    }

    /** Collapsing the sheet hides the keyboard's field focus and shows the placeholder again. */
    public final void onSheetCollapsed() {
        binderView.reviewNote.clearFocus();
        binderView.placeholder.setVisibility(View.VISIBLE);
    }

    /** Stores the story and its feed activity under a temporary id and queues the upload. */
    public final void postStory() {
        String text = binderView.reviewNote.getText().toString().trim();
        // Whitespace-only text trims to empty. A note of "   " or a missing photo therefore saves
        // nothing and leaves the screen open with no result set.
        if (text.isEmpty() || imageUri == null) {
            return;
        }
        // The temporary id comes from a random int, e.g. 42 gives -1 - 42 = -43. The same id keys
        // the story, the activity row, the worker input and the work name.
        long tmpId = -1L - Math.abs(AddUserStoryWorker.RANDOM.nextInt());
        WineImage wineImage = new WineImage(imageUri.toString());
        wineImage.setPlaceholder(imageUri.toString());
        // The image row is written first and its location is then handed to the Story, so the
        // story refers to an image already stored.
        AppDatabaseHelper.getWineImageDao().insertOrReplace(wineImage);
        AppDatabaseHelper.getStoryDao().insertOrReplace(new Story(tmpId, CoreApplication.getCurrentUserId(), text, wineImage.getLocation()));
        // The feed activity shares the story's temporary id and is typed as a story by the current
        // user, dated now.
        Activity activity = new Activity();
        activity.setId(tmpId);
        activity.setObject_type(ActivityObjectType.story);
        activity.setSubject_id(CoreApplication.getCurrentUserId());
        activity.setCreated_at(new Date());
        AppDatabaseHelper.getActivityDao().insertOrReplace(activity);
        HashMap<String, Object> input = new HashMap<>();
        input.put("tmp_id", tmpId);
        // Putting the id into the work name gives each story its own unique work. REPLACE only
        // takes effect if that same name is queued again, which replaces the pending work. The
        // worker's input is just tmp_id.
        ConnectedWorker.enqueueWork("AddUserStoryWorker" + tmpId, new Data(input), AddUserStoryWorker.class, ExistingWorkPolicy.REPLACE);
        // RESULT_OK tells the caller a story was queued. The early return above sets no result, so
        // the caller then sees the default cancelled code.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }
}
