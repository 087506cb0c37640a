/*
 * Shows a sponsored winery page from a WinerySponsorshipBackend passed as a serializable intent
 * extra, joined with the Winery row loaded from the local database by its id. If either is
 * missing, the activity closes through the transition-aware finish before any views are set up.
 * Otherwise it sets up the toolbar and a header image whose request runs while the enter
 * transition is postponed. When the backend has content, it builds a RecyclerView list of a winery
 * header band followed by views parsed from the markdown content, then starts a background
 * TaskDispatcher. Between onStart and onStop it listens on EventBus for helpful-review pages
 * loaded or failed, and passes matching ones to the adapter.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.LinearLayoutManagerOffset;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.models.WinerySponsorHeaderBand;

import app.checkout.state.IdNamePair;
import app.checkout.state.ReviewsPage;
import app.database.AppDatabaseHelper;
import app.dispatch3.TaskDispatcher;
import app.pritaro.ExploreLoader;
import app.ui.ToolbarFadeListener;
import app.ui.adapters.EditorialArticleFragment;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.misc.MarkdownViewHelper;
import app.misc.VintageHelper;

import app.images.ImageLoader;
import app.images.ImageRequest;

import app.adventure.AdventureItemsContract;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class WinerySponsorshipActivity extends BaseActivity
{
    /**
     * Used as the list index of the first review in a loaded page.
     */
    public static final int DEFAULT_OFFSET = 0;

    public EditorialArticleFragment chapterAdapter;
    /**
     * Handed to chapterAdapter through its constructor; the event handlers act only on keys found
     * in its vintageAdds.
     */
    public ExploreLoader.BandLists reviewIds = new ExploreLoader.BandLists();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_sponsorship);

        // The enter transition waits until the header image is handled at 621; the early exits
        // below close with supportFinishAfterTransition instead.
        supportPostponeEnterTransition();

        WinerySponsorshipBackend sponsorshipBackend = null;
        // Both a missing extra and a null value end the activity at 574.
        if (getIntent().hasExtra("ARG_WINERY_SPONSORSHIP_BACKEND"))
        {
            sponsorshipBackend = (WinerySponsorshipBackend) getIntent().getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND");
        }
        if (sponsorshipBackend == null)
        {
            supportFinishAfterTransition();
            return;
        }

        // The winery must already exist in the local database; the backend object supplies only
        // its id here.
        final Winery winery = AppDatabaseHelper.getWineryDao2().load(sponsorshipBackend.wineryId);
        if (winery == null)
        {
            supportFinishAfterTransition();
            return;
        }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(winery.getName());
            //set Typeface for action bar elements
            ViewUtils.setActionBarTypeface(this);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManagerOffset linearLayoutManager = new LinearLayoutManagerOffset(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        final ImageView imageView = (ImageView) findViewById(R.id.image);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // status_bar_height is looked up in the android package and counts as 0 when not found.
        // With a 24 px status bar, bottomMargin becomes -24.
        int resourceid = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int notificationBarHeight = resourceid > 0 ? this.getResources().getDimensionPixelSize(resourceid) : 0;
        lp.bottomMargin = -(notificationBarHeight);
        imageView.setLayoutParams(lp);

        // When getImageUriFromVariations returns null, no request is made and the image view keeps
        // its layout state.
        Uri uri = VintageHelper.getImageUriFromVariations(sponsorshipBackend.image != null ? sponsorshipBackend.image.variations : null);
        if (uri != null)
        {
            ImageRequest imageRequest = ImageLoader.d().f(uri);
            imageRequest.transform(PicassoHelper.transformationCornerRadiusFive);
            imageRequest.deferred = true;
            imageRequest.a();
            imageRequest.i(imageView, null);
        }
        // Resumed on both branches of the image check above.
        supportStartPostponedEnterTransition();

        appBarLayout.addOnOffsetChangedListener(new ToolbarFadeListener(toolbar, imageView));

        // With empty content no adapter is created, so chapterAdapter stays null and the
        // RecyclerView gets no adapter.
        if (!TextUtils.isEmpty(sponsorshipBackend.content))
        {
            final ArrayList<ChapterContentItemBase> chapterContentItemBaseList = new ArrayList<>();
            // The header band built from the winery always comes first, before the views parsed
            // from the markdown.
            chapterContentItemBaseList.add(new WinerySponsorHeaderBand(winery));
            chapterContentItemBaseList.addAll(MarkdownViewHelper.parseCustomViews(sponsorshipBackend.content, null));
            // EditorialArticleFragment is used as the RecyclerView adapter here; the listener lets
            // items ask for a smooth scroll to the position of an item type.
            chapterAdapter = new EditorialArticleFragment(this,
                    getSupportFragmentManager(), new AdventureItemsContract.ScrollTargetListener()
            {
                @Override
                public void scrollToItemType(Adventure.ItemType itemType)
                {
                    // Null when no item has that type, and the scroll is then skipped.
                    Integer value = chapterAdapter.getPositionForType(itemType);
                    if (value != null)
                    {
                        recyclerView.smoothScrollToPosition(value);
                    }
                }

                @Override
                public RecyclerView getRecyclerView() {
                    return recyclerView;
                }
            }, reviewIds);
            recyclerView.setAdapter(chapterAdapter);
            chapterAdapter.setItems(chapterContentItemBaseList);

            // Started on a new single-thread executor, and only when there is content.
            Executors.newSingleThreadExecutor().execute(new TaskDispatcher(this, 11));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delivered on the main thread so the adapter can be updated directly; events that arrive
     * while the activity is finishing are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadedEvent(final ReviewsPage reviewsPage)
    {
        if (isFinishing())
        {
            return;
        }

        // The page's cursor must be a key this screen tracks; only its first review is passed on
        // as found.
        if (reviewIds.vintageAdds.contains(reviewsPage.cursor))
        {
            chapterAdapter.setHelpfulReview(reviewsPage.id, true, reviewsPage.reviews.get(DEFAULT_OFFSET));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHelpfulCommunityReviewsLoadFailedEvent(final IdNamePair idNamePair)
    {
        if (isFinishing())
        {
            return;
        }

        // Failure events match their name against the same set and clear that review with false
        // and null.
        if (reviewIds.vintageAdds.contains(idNamePair.name))
        {
            chapterAdapter.setHelpfulReview(idNamePair.id, false, null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the screen is stopped
        // are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
