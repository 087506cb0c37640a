/*
 * Routes clicks from several lists and screens through one listener whose kind decides the action.
 * The actions are toggling a taste keyword filter, opening a review's comment feed, opening a web
 * link, sending an add-to-cart request, expanding a region's sub-regions, opening an editorial
 * article, or starting the Pritaro action with its animation and tracking. The constructor only
 * stores the three objects. Each branch casts them to the types its screen supplies and reads or
 * changes state owned by those adapters, holders and activities.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.wine_adventure.activities.PritaroActivity;
import com.soltator.wine_adventure.fragments.PritaroFragment;

import java.util.ArrayList;
import java.util.List;

import app.analytics.event.Analytics;
import app.feed.UserRatedFeedAdapter;
import app.pritaro.AdventureRepository;
import app.pritaro.animation.PritaroAnimatorListener;
import app.pritaro.animation.PritaroUpdateListener;
import app.market.bands.EditorialArticleCard;
import app.market.binders.RegionTreeAdapter;
import app.market.binders.RegionTreeBinder;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import network.NetworkUtils;

import soltator.web.app.R;

/**
 * Click listener shared by several lists and screens; {@code kind} selects the
 * action and the meaning of the three captured objects.
 */
public final class SwitchingClickListener implements View.OnClickListener {

    /**
     * The values are 0 toggle keyword, 1 open review comments, 2 open link, 3 add to cart, 4
     * expand sub-regions and 5 open article. Any other value runs the Pritaro action. payload, item
     * and extra are cast differently in each case, and a mismatch throws ClassCastException.
     */
    public final int kind;
    /**
     * The object the branch acts through: the keyword adapter, band view state, feed adapter,
     * region binder, article card or fragment; kind 2 never reads it.
     */
    public final Object payload;
    /**
     * The tapped data or holder: the keyword, review holder, link holder, vintage, region holder,
     * campaign, or the view that fades out.
     */
    public final Object item;
    /**
     * Extra data the branch needs: the keyword holder, review, link string, feed holder, region
     * adapter, article holder, or the Intent given to the Pritaro animator listener.
     */
    public final Object extra;

    public SwitchingClickListener(Object payload, Object item, Object extra, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ReviewsByTasteActivity.KeywordAdapter outerAdapter = (ReviewsByTasteActivity.KeywordAdapter) payload;
                FlavorKeyword tappedKeyword = (FlavorKeyword) item;
                ReviewsByTasteActivity.KeywordAdapter.KeywordHolder keywordHolder = (ReviewsByTasteActivity.KeywordAdapter.KeywordHolder) extra;
                // An offline tap shows a snackbar and leaves the selection untouched, so the
                // reviews shown stay matched to the highlighted keywords.
                if (!NetworkUtils.isOnline()) {
                    Snackbar.make(outerAdapter.outer.findViewById(android.R.id.content), R.string.please_make_sure_you_are_online, 0).show();
                    return;
                }
                // Tapping a selected keyword deselects it. Once the last one is removed, the
                // adapter's defaults are used for the review update instead of an empty set.
                if (outerAdapter.selected.contains(tappedKeyword)) {
                    outerAdapter.selected.remove(tappedKeyword);
                } else {
                    outerAdapter.selected.add(tappedKeyword);
                }
                outerAdapter.outer.updateReviews(outerAdapter.selected.isEmpty() ? outerAdapter.defaults : outerAdapter.selected);
                // Only the tapped row is redrawn, to refresh its selected look.
                outerAdapter.notifyItemChanged(keywordHolder.getAdapterPosition());
                return;
            case 1:
                BandViewState outerVs = (BandViewState) payload;
                WineBaseHolder reviewHolder = (WineBaseHolder) item;
                ReviewBackend review = (ReviewBackend) extra;
                // The band position is always sent as null from this branch, and the layout label
                // comes from the perfectBottles flag.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type", outerVs.bandType,
                    "Action", "Tap on review",
                    "Position in band", reviewHolder.getAdapterPosition(),
                    "Position of the band", null,
                    "Layout", outerVs.perfectBottles ? "Perfect Bottles" : "Labels");
                Context context = reviewHolder.itemView.getContext();
                Long activityId = review.activity.id;
                Intent commentIntent = new Intent();
                // The comment feed is started by class name, with the review's activity id passed
                // as a Long extra under activity_id.
                commentIntent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
                commentIntent.putExtra("activity_id", activityId);
                context.startActivity(commentIntent);
                return;
            case 2:
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) item;
                String link = (String) extra;
                Context linkContext = holder.itemView.getContext();
                try {
                    String url = !link.startsWith("http://") && !link.startsWith("https://") ? "http://" + link : link;
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setData(Uri.parse(url));
                    linkContext.startActivity(viewIntent);
                } catch (Exception e) {
                    // The link cannot be opened; nothing to do.
                }
                return;
            case 3:
                AddToCartRequest request = new AddToCartRequest(((UserRatedFeedAdapter) payload).activity);
                request.setVintageId(((UserVintage) item).getVintage_id());
                request.setLabelScan(((UserVintage) item).getLabelScan());
                request.imageView = ((UserRatedFeedAdapter.UserRatedViewHolder) extra).image;
                // The source is the notification center when the feed adapter's showNote flag is
                // set, and the newsfeed otherwise.
                request.source = ((UserRatedFeedAdapter) payload).showNote ? TrackingSource.NOTIFICATION_CENTER : TrackingSource.NEWSFEED;
                request.send();
                return;
            case 4:
                RegionTreeBinder binder = (RegionTreeBinder) payload;
                RegionTreeBinder.RegionTreeHolder regionHolder = (RegionTreeBinder.RegionTreeHolder) item;
                RegionTreeAdapter regionAdapter = (RegionTreeAdapter) extra;
                // The show-all button is hidden before the sub-regions are appended.
                regionHolder.showAllView.setVisibility(View.GONE);
                List<RegionBackend> subRegions = binder.region.subRegions;
                // A null region list is replaced by an empty one so that sub-regions can be
                // appended. A null sub-region list leaves the list as it is, but the full refresh
                // still runs.
                if (regionAdapter.regions == null) {
                    regionAdapter.regions = new ArrayList<>();
                }
                if (subRegions != null) {
                    regionAdapter.regions.addAll(subRegions);
                }
                regionAdapter.notifyDataSetChanged();
                return;
            case 5:
                ((EditorialArticleCard) payload).openArticle((MerchandizingCampaign) item, ((EditorialArticleCard.EditorialArticleHolder) extra).image);
                return;
            default: {
                final PritaroFragment fragment = ((PritaroFragment) payload);
                final FragmentActivity hostActivity = fragment.getActivity();
                // The adventure is started in the repository only while its started flag is false,
                // so later taps skip this call.
                if (!fragment.pritaro.adventure.started) {
                    AdventureRepository.getInstance().start(fragment.pritaro);
                }
                // The animation runs only when the host is a PritaroActivity. Tracking below happens
                // for any host.
                if (hostActivity instanceof PritaroActivity) {
                    PritaroActivity activity = (PritaroActivity) hostActivity;
                    // The animator runs from the content view's current top padding up to its full
                    // height. The update listener applies each value, and the animator listener
                    // receives the Intent from extra.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(activity.contentView.getPaddingTop(), activity.contentView.getHeight());
                    valueAnimator.setInterpolator(new AccelerateInterpolator());
                    valueAnimator.addUpdateListener(new PritaroUpdateListener(activity));
                    valueAnimator.start();
                    Intent intent = (Intent) extra;
                    valueAnimator.addListener(new PritaroAnimatorListener(activity, intent));
                    ((View) item).animate().alpha(0.0f).start();
                }
                // Sent on every tap, including when the host is not a PritaroActivity.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_PRITARO_ACTION,
                    "action", fragment.actionName,
                    "pritaro_id", fragment.wine.getId(),
                    "adventure_id", fragment.pritaro.adventure.id,
                    "challenge_id", fragment.challenge.id,
                    "total", fragment.total,
                    "index", fragment.index);
            }
        }
    }
}
