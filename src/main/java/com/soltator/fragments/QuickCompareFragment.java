/*
 * Runs the compare page of the camera screen. On resume, stored QuickCompare rows are pruned and
 * listed in a horizontal RecyclerView. Each captured label photo arrives as an IdFilePair event,
 * is loaded into a full-size ImageView and is animated down toward that list. Scan-result events
 * redraw single rows and send analytics. The parent fragment, cast to CameraControls in onAttach,
 * receives page counts and the loading, flash, gallery and retake calls. EventBus delivers events
 * only between onStart and onStop, and each handler returns early unless setUserVisibleHint has
 * set userVisible.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.event.Analytics;
import app.camera.CameraControls;
import app.camera.QuickCompareAdapter;
import app.checkout.state.IdFilePair;
import app.checkout.state.IdFlagPair;
import app.checkout.state.LabelScanListHolder;
import app.checkout.state.LabelScanReviewEvent;
import app.checkout.state.TimeHolder;
import app.checkout.state.VintageReviewEvent;
import app.database.AppDatabaseHelper;
import callbacks.GuidePage;
import network.NetworkUtils;
import app.profile.QuickCompareSwipeCallback;
import app.profile.ThumbnailAnimationListener;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.camera.CameraFragment;
import com.soltator.camera.HorizontalCenteredLayoutManager;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.QuickCompareDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.helpers.BitmapFromFile;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class QuickCompareFragment extends Fragment implements GuidePage {
    public static final int DEFAULT_POSITION = 0;
    public ViewAnimator guideAnimator;
    public QuickCompareAdapter adapter;
    public RecyclerView compareList;
    /**
     * Parent fragment cast in onAttach. It stays null when there is no parent fragment.
     */
    public CameraControls callback;
    public View okButton;
    public ImageView labelImage;
    /**
     * Set only by setUserVisibleHint. It gates all three event handlers and notifyIfItemsPresent.
     */
    public boolean userVisible = false;
    /**
     * Becomes true on the first IdFilePair handled while visible and is never reset here. Once it
     * is true, isGuideShowing returns false.
     */
    public boolean resultsReceived;
    // Moves the captured label next to the last item of the list while shrinking it to thumbnail size.
    public static void animateThumbnailToStack(QuickCompareFragment quickCompareFragment, ImageView thumbnailView) {
        // Does nothing once the fragment is no longer added, since getResources below needs an
        // attached fragment.
        if (quickCompareFragment.isAdded()) {
            float targetX;
            float lastItemX;
            int listHeight = quickCompareFragment.compareList.getHeight();
            int listWidth = quickCompareFragment.compareList.getWidth();
            int thumbnailHeight = thumbnailView.getHeight();
            int centerX = listWidth / 2;
            int count = quickCompareFragment.adapter.getItemCount();
            float listCenterX = centerX;
            // With items present, childCount is decremented twice, so the second-to-last visible
            // child is read. The target X is then half an item width past that child's right edge.
            // If that child is null (fewer than two children), the full list width is used
            // instead.
            if (count > 0) {
                int childCount = quickCompareFragment.compareList.getChildCount();
                if (count > 0) {
                    childCount--;
                }
                ViewGroup list = quickCompareFragment.compareList;
                childCount--;
                View lastChild = list.getChildAt(childCount);
                if (lastChild != null) {
                    lastChild.getPaddingLeft();
                    lastChild.getPaddingRight();
                    int itemWidth = lastChild.getRight() - lastChild.getLeft();
                    int right = lastChild.getRight();
                    listWidth = itemWidth / 2 + right;
                } else {
                    Log.w("QuickCompareFragment", "last item is null - is it off screen ?");
                }
                lastItemX = listWidth;
            } else {
                lastItemX = listCenterX;
            }
            // Example: a 1000 px list has its centre at 500. If the child spans 300 to 500,
            // lastItemX is 600 and offsetX is -100, which is below 500 and so becomes targetX 100.
            // A null child gives lastItemX 1000, offsetX -500 and targetX 500. An empty adapter
            // gives offsetX 0 and targetX 0.
            float offsetX = listCenterX - lastItemX;
            targetX = offsetX < listCenterX ? offsetX * -1.0F : offsetX;
            // The subtraction is integer and is then halved as a float. For example, an 800 px
            // tall thumbnail over a 200 px list gives 300.
            float targetY = (thumbnailHeight - listHeight) / 2.0f;
            // Both axes use the width ratio, so the aspect is kept. For example, a 100 px thumb
            // width over an 800 px wide view gives a scale of 0.125.
            float translationXScale = quickCompareFragment.getResources().getDimension(R.dimen.quick_compare_thumb_width) / thumbnailView.getWidth();
            // Runs for 400 ms with an accelerating curve. ThumbnailAnimationListener receives the
            // animation callbacks together with the view.
            thumbnailView.animate().scaleX(translationXScale).scaleY(translationXScale).setDuration(400L).setInterpolator(new AccelerateInterpolator()).translationX(targetX).translationY(targetY).setListener(new ThumbnailAnimationListener(quickCompareFragment, thumbnailView)).start();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdFlagPair receivedEventId) {
        boolean flag = receivedEventId.flag;
        // Ignored while the page is not visible. Otherwise the scan's analytics are sent and only
        // its adapter row is redrawn, unless refreshByLabelId returns -1 for an id it does not
        // hold.
        if (this.userVisible) {
            trackScanResponse(receivedEventId.id);
            int index = this.adapter.refreshByLabelId(receivedEventId.id);
            if (index != -1) {
                this.adapter.notifyItemChanged(index);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeHolder dt) {
        if (this.userVisible) {
            trackScanResponse(dt.timestamp);
            int index = this.adapter.refreshByLabelId(dt.timestamp);
            if (index != -1) {
                this.adapter.notifyItemChanged(index);
            }
        }
    }
    /**
     * Clears a new ARGB_8888 bitmap of the same size to transparent and draws an opaque black
     * (0xFF000000) rounded rectangle with radius pixels. It then paints the source with SRC_IN, so
     * the source survives only inside that shape and the corners stay transparent. The input
     * bitmap is not drawn on. With pixels 0 the result is a plain copy.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(DEFAULT_POSITION, DEFAULT_POSITION, bitmap.getWidth(), bitmap.getHeight());
        RectF rectFBitmapSize = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(DEFAULT_POSITION, DEFAULT_POSITION, DEFAULT_POSITION, DEFAULT_POSITION);
        paint.setColor(-16777216);
        canvas.drawRoundRect(rectFBitmapSize, pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outputBitmap;
    }
    @Override
    public final boolean isGuideShowing() {
        if (this.guideAnimator == null) {
            return false;
        }
        if (this.guideAnimator.getDisplayedChild() == DEFAULT_POSITION) {
            return false;
        }
        if (this.resultsReceived) {
            return false;
        }
        if (this.adapter != null) {
            return this.adapter.getItemCount() == 0;
        }
        return true;
    }
    @Override
    public final void onHelpClicked() {
        // Switches the animator to child 0, logs the help tap and hides the list. It does nothing
        // before onCreateView has set guideAnimator.
        if (this.guideAnimator != null) {
            this.guideAnimator.setDisplayedChild(DEFAULT_POSITION);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_BUTTON_HELP);
            this.compareList.setVisibility(View.GONE);
        }
    }

    public final void trackScanResponse(long timestamp) {
        // Loads the scan by key and, if it exists, counts every stored compare by its scan's
        // status: Matched, Created (counted as processing), and anything else, including null, as
        // unmatchable. For example, Matched, Matched and Created give counts of 2, 1 and 0, and no
        // compare-all event because 3 is not 2. An empty table gives 0 equal to 0 and does send
        // it.
        LabelScan labelScan = AppDatabaseHelper.getLabelScanDao().load(timestamp);

        if (labelScan != null) {
            List<QuickCompare> quickCompares = AppDatabaseHelper.getQuickCompareDao().loadAll();
            int numberOfMatchedScans = DEFAULT_POSITION;
            int numberOfUnmatchedScans = DEFAULT_POSITION;
            int numberOfInProgressScans = DEFAULT_POSITION;

            for (QuickCompare q : quickCompares) {
                if (MatchStatus.Matched.equals(q.getLabelScan().getMatch_status())) {
                    numberOfMatchedScans++;
                } else if (MatchStatus.Created.equals(q.getLabelScan().getMatch_status())) {
                    numberOfInProgressScans++;
                } else {
                    numberOfUnmatchedScans++;
                }
            }

            if (quickCompares.size() == numberOfMatchedScans) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_COMPARE_ALL);
            }

            // Stays 0 when the scan has no vintage or its vintage has no local statistics.
            float rating = 0f;
            if (labelScan.getVintage() != null && labelScan.getVintage().getLocal_statistics() != null) {
                rating = labelScan.getVintage().getLocal_statistics().getRatings_average().floatValue();
            }

            Analytics.getInstance().track(Analytics.AnalyticsEvent.COMPARE_CAMERA_FLOW_RESPONSE_SCAN,
                    "Result", labelScan.getMatch_status(),
                    "Avg rating", rating,
                    "Scans matched", numberOfMatchedScans,
                    "Scans processing", numberOfInProgressScans,
                    "Scans unmatchable", numberOfUnmatchedScans);
        }
    }

    public final void notifyIfItemsPresent() {
        // Tells the parent to start loading only when the adapter exists, holds items and the page
        // is visible.
        if (this.adapter != null && this.adapter.getItemCount() > 0 && this.userVisible) {
            this.callback.onLoadingStart();
        }
    }
    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        // A null parent fragment casts without error and leaves callback null. Only a parent of
        // another type throws, and the rethrown message names the activity.
        try {
            this.callback = (CameraControls) this.getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(this.getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view2 = inflater.inflate(R.layout.quick_compare_fragment_layout, container, false);
        this.compareList = (RecyclerView)view2.findViewById(R.id.quick_compare_list);
        this.guideAnimator = (ViewAnimator)view2.findViewById(R.id.guide_container);
        this.okButton = view2.findViewById(R.id.ok);
        this.labelImage = (ImageView)view2.findViewById(R.id.label);
        container.getWidth();
        // The OK button switches to child 1, calls the parent's onFlashToggle, re-checks for items
        // and shows the list (0 is View.VISIBLE). It then passes the "compare_guide_dismissed" key
        // with true to b_2.n. That is the key read just below and in setUserVisibleHint.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                QuickCompareFragment.this.guideAnimator.setDisplayedChild(1);
                QuickCompareFragment.this.callback.onFlashToggle();
                QuickCompareFragment.this.notifyIfItemsPresent();
                QuickCompareFragment.this.compareList.setVisibility(0);
                android.support.v4.media.b_2.n(CoreApplication.instance, "compare_guide_dismissed", true);
            }
        });
        // When the key is already true, the animator opens directly on child 1.
        if(CoreApplication.instance.getWineListPreferences().getBoolean("compare_guide_dismissed", false)) {
            this.guideAnimator.setDisplayedChild(1);
        }
        // The items width is the screen width minus the margin on both sides. For example, 1080 px
        // with a 40 px margin gives 1000, which is passed with the thumb width to the centring
        // layout manager.
        long dimension = (long)this.getResources().getDimensionPixelSize(R.dimen.quick_compare_margin);
        Display display = this.getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        float itemsWidth = (float)(((long)point.x - 2L * dimension));
        HorizontalCenteredLayoutManager layoutManager = new HorizontalCenteredLayoutManager(this.getContext(), itemsWidth, this.getResources().getDimensionPixelSize(R.dimen.quick_compare_thumb_width));
        this.compareList.setLayoutManager(layoutManager);
        this.compareList.hasFixedSize();
        QuickCompareAdapter quickCompareAdapter = new QuickCompareAdapter(this.getActivity());
        this.adapter = quickCompareAdapter;
        this.compareList.setAdapter(quickCompareAdapter);
        this.compareList.setItemAnimator(new DefaultItemAnimator());
        // Swipe gestures on list rows are handled by QuickCompareSwipeCallback through this
        // ItemTouchHelper.
        QuickCompareSwipeCallback callback = new QuickCompareSwipeCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(this.compareList);
        // The id passed in is used as the QuickCompare key. The row and its scan are refreshed
        // from the database before deciding what to open, and a failing scan refresh is ignored.
        this.adapter.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                QuickCompare compare = AppDatabaseHelper.getQuickCompareDao().load(id);
                compare.refresh();
                if(compare.getLabelScan() != null) {
                    try {
                        compare.getLabelScan().refresh();
                    }
                    catch(Exception e) {
                    }
                }

                UserVintage userVintage = compare.getUserVintage();

                // If the compare has no linked UserVintage but its scan names one, that vintage is
                // fetched by id. unique gives null when none matches. A found vintage is stored on
                // the compare and saved.
                if(userVintage == null && (compare.getLabelScan().getUser_vintage_id() != null)) {
                    QueryBuilder builder = AppDatabaseHelper.getUserVintageDao().queryBuilder();
                    WhereCondition condition = UserVintageDao.Properties.Id.eq(compare.getLabelScan().getUser_vintage_id());
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    builder.where(condition, moreConditions);
                    userVintage = (UserVintage) builder.unique();

                    if(userVintage != null) {
                        compare.setUserVintage(userVintage);
                        compare.update();
                    }
                }

                // Links the other way too, so a user vintage with no scan gets this compare's
                // scan.
                if(userVintage != null && (userVintage.getLabelScan() == null) && (compare.getLabelScan() != null)) {
                    userVintage.setLabelScan(compare.getLabelScan());
                    userVintage.update();
                }

                // A known vintage id opens the vintage review. Otherwise a scan whose status is
                // set and is not Created opens the scan review. A null or Created status posts
                // nothing.
                if(compare.getLabelScan().getVintage_id() != null) {
                    EventBus.getDefault().post(new VintageReviewEvent(QuickCompareFragment.this.getActivity(), compare.getUserVintage(), compare.getLabelScan().getVintage_id(), compare.getLabelScan().getLocal_id(), view, 1));
                }
                else if((compare.getLabelScan().getMatch_status() != null) && (compare.getLabelScan().getMatch_status() != MatchStatus.Created)) {
                    EventBus.getDefault().post(new LabelScanReviewEvent(QuickCompareFragment.this.getActivity(), compare.getLabelScan(), userVintage, view, 1));
                }
            }
        };
        return view2;
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(final IdFilePair pair) {
        if (!this.userVisible) {
            return;
        }
        this.callback.onLoadingStart();
        // Set before the lookup, so isGuideShowing reports false from now on.
        this.resultsReceived = true;
        QuickCompare quickCompare = null;
        if (AppDatabaseHelper.getQuickCompareDao() != null) {
            quickCompare = AppDatabaseHelper.getQuickCompareDao().load(pair.id);
        }
        // When the device is offline at capture time, the compare's scan is marked Offline and
        // saved.
        if (quickCompare != null && !NetworkUtils.isOnline()) {
            LabelScan ls = quickCompare.getLabelScan();
            if (ls != null) {
                ls.setMatch_status(MatchStatus.Offline);
                ls.update();
            }
        }
        // The compare, possibly null, is kept on the image view as its tag.
        this.labelImage.setTag(quickCompare);
        // The page is 1 for an empty adapter and the item count otherwise. For example, three
        // listed items give page 3.
        if (this.adapter.getItemCount() == 0) {
            this.callback.setPage(DEFAULT_POSITION + 1);
        } else {
            this.callback.setPage(DEFAULT_POSITION + adapter.getItemCount());
        }
        // Posted so it runs after layout, when the image view's measured size is known and can
        // bound the Picasso resize.
        this.labelImage.post(new Runnable() {
            @Override
            public void run() {
                int width = QuickCompareFragment.this.labelImage.getMeasuredWidth();
                int height = QuickCompareFragment.this.labelImage.getMeasuredHeight();
                RequestCreator request = Picasso.get().load(pair.file);
                request.noFade();
                request.resize(width, height);
                request.centerCrop();
                request.noFade();
                // If Picasso fails, the file is decoded directly instead. Either way the thumbnail
                // animation is posted to the image view's queue, and the parent's onRetake is
                // called.
                request.into(QuickCompareFragment.this.labelImage, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        QuickCompareFragment.this.labelImage.setImageBitmap(BitmapFromFile.getBitmapFromFile(pair.file));
                        QuickCompareFragment.this.labelImage.post(new Runnable() {
                            @Override
                            public void run() {
                                QuickCompareFragment.animateThumbnailToStack(QuickCompareFragment.this, QuickCompareFragment.this.labelImage);
                            }
                        });
                        QuickCompareFragment.this.callback.onRetake();
                    }
                    @Override
                    public void onSuccess() {
                        QuickCompareFragment.this.labelImage.post(new Runnable() {
                            @Override
                            public void run() {
                                QuickCompareFragment.animateThumbnailToStack(QuickCompareFragment.this, QuickCompareFragment.this.labelImage);
                            }
                        });
                        QuickCompareFragment.this.callback.onRetake();
                    }
                });
            }
        });
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Skipped entirely while the QuickCompare DAO is unavailable.
        if(AppDatabaseHelper.getQuickCompareDao() != null) {
            ArrayList<LabelScan> labelScans = new ArrayList<LabelScan>();
            // Compares created more than 24 hours ago (86400000 ms) are deleted inside a
            // transaction. setTransactionSuccessful is reached only when the query and every
            // delete have finished. An exception is logged, not rethrown, and endTransaction
            // always runs.
            AppDatabaseHelper.beginNonExclusiveTransaction();

            try {
                QueryBuilder builder = AppDatabaseHelper.getQuickCompareDao().queryBuilder();
                WhereCondition condition = QuickCompareDao.Properties.CreatedOn.lt(System.currentTimeMillis() - 86400000L);
                WhereCondition[] moreConditions = new WhereCondition[0];
                builder.where(condition, moreConditions);
                List<QuickCompare> expired = builder.list();
                expired.size();
                for(QuickCompare compare: expired) {
                    compare.delete();
                }

                AppDatabaseHelper.setTransactionSuccessful();
            }
            catch(Exception e) {
                Log.e("QuickCompareFragment", "Exception: " + e);
            }
            finally {
                AppDatabaseHelper.endTransaction();
            }

            // Compares without a scan are deleted here, outside the transaction. The scans of the
            // rest are collected for the LabelScanListHolder event.
            List<QuickCompare> compares = AppDatabaseHelper.getQuickCompareDao().loadAll();
            for(QuickCompare c: compares) {
                LabelScan labelScan = c.getLabelScan();
                if (labelScan != null) {
                    labelScans.add(labelScan);
                } else {
                    c.delete();
                }
            }

            // Reloaded so the adapter gets only the rows that survived both pruning passes.
            List<QuickCompare> remaining = AppDatabaseHelper.getQuickCompareDao().loadAll();

            EventBus.getDefault().post(new LabelScanListHolder(labelScans));
            // Clearing and notifying before the refill makes the list drop every old row before
            // the new set is bound.
            this.adapter.compares.clear();
            this.adapter.notifyDataSetChanged();
            this.adapter.compares.addAll(remaining);
            this.adapter.notifyDataSetChanged();
            // The page count and the scroll use only stored compares; for example, 2 rows give
            // page 2 and scroll position 1. The extra QuickCompare keyed 0 is appended after that,
            // and only when at least one row remains.
            this.callback.setPage(remaining.size());
            this.compareList.scrollToPosition(this.adapter.getItemCount() - 1);
            this.notifyIfItemsPresent();
            if(remaining.size() > 0) {
                this.adapter.addCompare(new QuickCompare(Long.valueOf(0L)));
            }
        }

    }
    @Override
    public final void onStart() {
        // Registering before super here and unregistering in onStop limits event delivery to the
        // started state.
        EventBus.getDefault().register(this);
        super.onStart();
    }
    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before notifyIfItemsPresent so that call sees the new visibility.
        this.userVisible = isVisibleToUser;
        this.notifyIfItemsPresent();
        if(isVisibleToUser) {
            int type = CameraFragment.defaultType;
            // While the guide key is false and a parent is attached, becoming visible starts
            // loading, opens the gallery and hides the list (8 is View.GONE).
            if (!CoreApplication.instance.getWineListPreferences().getBoolean("compare_guide_dismissed", false) && this.callback != null) {
                this.callback.onLoadingStart();
                this.callback.onGalleryOpen();
                this.compareList.setVisibility(8);
            }
        }
    }
}
