/*
 * A BinderAdapter that keeps one flat list of chapter items and a fixed list of binders, where
 * each binder's index is the view type for its item class. setItems rebuilds each binder's own
 * list from the flat one. Positions then translate both ways by indexOf: from a flat position to a
 * binder position, and back. getItems, setItems and getPositionForType share the adapter's lock.
 * The helpfulReviews map is handed to every ListenerBinder, so a review stored later shows when
 * its row binds again.
 */
package app.adventure;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.wine_adventure.models.ImageBand;
import com.soltator.wine_adventure.models.NextChallengeHintBand;
import com.soltator.wine_adventure.models.Preface;
import com.soltator.wine_adventure.models.TakeQuizBand;
import com.soltator.wine_adventure.models.WineBand;

import java.util.ArrayList;
import java.util.List;

import app.adventure.binders.BaseBinder;
import app.adventure.binders.ImageBinder;
import app.adventure.binders.LineBreakBinder;
import app.adventure.binders.ListenerBinder;
import app.adventure.binders.NextChallengeHintBinder;
import app.adventure.binders.OneVintageBinder;
import app.adventure.binders.PrefaceBinder;
import app.adventure.binders.SimpleContentBinder;
import app.adventure.binders.SlideshowBinder;
import app.adventure.binders.TakeQuizBinder;
import app.adventure.binders.AdventureVoucherBinder;
import app.adventure.binders.ExploreBandBinder;
import app.adventure.binders.TopListBinder;
import app.adventure.binders.WineBandBinder;
import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.market.section.IdListener;
import app.misc.TrackingSource;
import app.pritaro.ExploreLoader;

/**
 * Shows the items of an adventure chapter or an article, each through the binder of its kind; an
 * item of a kind without a binder shows as a line break.
 */
public class AdventureItemsContract extends BinderAdapter {
    public final ScrollTargetListener scrollTargetListener;
    public final String endFilterId;
    public final List<BaseBinder> binders = new ArrayList<>();
    public final LongSparseArray<ReviewBackend> helpfulReviews = new LongSparseArray<>();
    public List<ChapterContentItemBase> items = new ArrayList<>();
    public RecyclerView attachedView;

    public AdventureItemsContract(Context context, FragmentManager fragmentManager, IdListener idListener, TrackingSource trackingSource,
                                  String endFilterId, ScrollTargetListener scrollTargetListener, ExploreLoader.BandLists bandLists) {
        this.endFilterId = endFilterId;
        this.scrollTargetListener = scrollTargetListener;
        // The add order must match the kinds array in viewTypeOf. Index 0 is the line break
        // fallback, 1 is the image band, and so on up to 11, the explore band. Reordering either
        // list binds items with the wrong binder.
        binders.add(new LineBreakBinder(this, context, fragmentManager, trackingSource));
        binders.add(new ImageBinder(this, context, fragmentManager, trackingSource));
        binders.add(new NextChallengeHintBinder(this, context, fragmentManager, trackingSource));
        binders.add(new OneVintageBinder(this, context, fragmentManager, trackingSource, idListener, bandLists));
        binders.add(new PrefaceBinder(this, context, fragmentManager, trackingSource));
        binders.add(new SimpleContentBinder(this, context, fragmentManager, trackingSource));
        binders.add(new SlideshowBinder(this, context, fragmentManager, trackingSource));
        binders.add(new TakeQuizBinder(this, context, fragmentManager, trackingSource, idListener));
        binders.add(new TopListBinder(this, context, fragmentManager, trackingSource, idListener));
        binders.add(new WineBandBinder(this, context, fragmentManager, trackingSource, idListener));
        binders.add(new AdventureVoucherBinder(this, context, fragmentManager, trackingSource));
        binders.add(new ExploreBandBinder(this, context, fragmentManager, trackingSource, idListener));
        // Gives each ListenerBinder the same map instance, so entries that setHelpfulReview adds
        // are visible to all of them.
        for (BaseBinder binder : binders) {
            if (binder instanceof ListenerBinder) {
                ((ListenerBinder) binder).reviewCache = helpfulReviews;
            }
        }
    }

    /** The binder index of an item's kind. */
    public static int viewTypeOf(ChapterContentItemBase item) {
        // Matching is by exact class, so a subclass of a listed kind gets 0 and shows as a line
        // break. For example, a Slideshow item returns 6.
        final Class<?>[] kinds = {null, ImageBand.class, NextChallengeHintBand.class, OneVintage.class, Preface.class, Default.class,
                Slideshow.class, TakeQuizBand.class, TopListBand.class, WineBand.class, VoucherCode.class, ExploreBand.class};
        // Starts at 1 because slot 0 is null and stands for the fallback.
        for (int i = 1; i < kinds.length; i++) {
            if (kinds[i] == item.getClass()) {
                return i;
            }
        }
        return 0;
    }

    public final synchronized List<ChapterContentItemBase> getItems() {
        return items;
    }

    /** Shows these items, each binder holding those of its kind in order. */
    public final synchronized void setItems(List<ChapterContentItemBase> list) {
        // The given list is kept by reference. Changing it afterwards without calling setItems
        // again leaves the binders' lists out of step with it.
        items = list;
        for (BaseBinder binder : binders) {
            binder.items.clear();
        }
        for (ChapterContentItemBase item : list) {
            // Appends in flat order, so each binder's list keeps the items' relative order. For
            // example, flat [text0, image, text2] gives the Default binder [text0, text2] and the
            // image binder [image].
            binders.get(viewTypeOf(item)).items.add(item);
        }
        notifyDataSetChanged();
    }

    /** The position of the first item of that type, or null when there is none. */
    public final synchronized Integer getPositionForType(Adventure.ItemType type) {
        // Compares with equals against each item's type, in order. The boxed Integer return lets a
        // caller tell "none" apart from position 0.
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).type)) {
                return i;
            }
        }
        return null;
    }

    /** Shows the vintage's most helpful review once it is loaded. */
    public final void setHelpfulReview(long vintageId, boolean loaded, ReviewBackend review) {
        // When loaded is false, any earlier entry is kept, but the whole list is still refreshed.
        if (loaded) {
            helpfulReviews.put(vintageId, review);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(items.get(position));
    }

    @Override
    public int getPositionInBinder(int position) {
        // With flat [text0, image, text2], position 2 finds text2 at index 1 of the Default
        // binder's list.
        return binders.get(getItemViewType(position)).items.indexOf(items.get(position));
    }

    @Override
    public <T extends DataBinder> T getBinder(int viewType) {
        // An unchecked cast: the caller picks T and must ask for the binder class that actually
        // sits at that index.
        return (T) binders.get(viewType);
    }

    @Override
    public int getItemPosition(DataBinder binder, int position) {
        // The reverse of getPositionInBinder: the binder's item at that position is searched for
        // in the flat list.
        return items.indexOf(((BaseBinder) binder).items.get(position));
    }

    @Override
    public void notifyBinderChanged(DataBinder binder, int position) {
        notifyItemChanged(getItemPosition(binder, position));
    }

    @Override
    public void notifyBinderRangeInserted(DataBinder binder, int start, int end) {
        // Range inserts, like removals below, refresh the whole list rather than just the affected
        // rows.
        notifyDataSetChanged();
    }

    @Override
    public void notifyBinderRemoved(DataBinder binder, int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Holds the RecyclerView only while attached; it is null again after detach.
        attachedView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        attachedView = null;
    }

    /** Where the list scrolls to when an item asks to show another. */
    public interface ScrollTargetListener {
        RecyclerView getRecyclerView();

        void scrollToItemType(Adventure.ItemType itemType);
    }
}
