/*
 * Shows an image slideshow inside a row. createViewHolder builds each row once with its own nested
 * SlideshowAdapter. It attaches a pager indicator to the inner list and a PagerSnapHelper, so
 * swipes settle on one image at a time. bind only swaps the image URLs in that existing adapter
 * and refreshes it, so a recycled row reuses the same inner list. The inner adapter loads each URL
 * with Picasso, fitted to its image view.
 */
package app.adventure.binders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.binder.BinderAdapter;
import app.misc.TrackingSource;

import com.soltator.models.Slideshow;
import com.soltator.wine_adventure.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class SlideshowBinder extends BaseBinder {
    static {
        Pattern.compile("(\\d+)x(\\d+).(.*)");
    }

    public static class SlideshowHolder extends RecyclerView.ViewHolder {
        public final ScrollingPagerIndicator pagerIndicator;
        public final RecyclerView recyclerView;
        
        public SlideshowHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.images);
            pagerIndicator = (ScrollingPagerIndicator) view.findViewById(R.id.indicator);
        }
        
    }

    public static class SlideshowItemHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public SlideshowItemHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }

    /**
     * Owns a mutable list of image URLs, and its item count always equals that list's size. The
     * outer bind replaces the list's contents.
     */
    public static class SlideshowAdapter extends RecyclerView.Adapter {
        public final ArrayList<String> images = new ArrayList<>();
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            RequestCreator load = Picasso.get().load(images.get(i));
            load.fit();
            // fit waits until the ImageView is measured and scales the image to its size.
            load.into(((SlideshowItemHolder) holder).imageView, null);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new SlideshowItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slideshow_item, viewGroup, false));
        }
    }

    public SlideshowBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int i) {
        SlideshowHolder slideshowHolder = (SlideshowHolder) holder;
        Slideshow slideshow = (Slideshow) getItem(i);
        // The cast relies on createViewHolder having installed a SlideshowAdapter on this inner
        // list.
        SlideshowAdapter slideshowAdapter = (SlideshowAdapter) slideshowHolder.recyclerView.getAdapter();
        List<String> list = slideshow.images;
        // Clearing before adding keeps the previous slideshow's images from mixing into this one,
        // and notifyDataSetChanged then rebinds every page.
        slideshowAdapter.images.clear();
        slideshowAdapter.images.addAll(list);
        slideshowAdapter.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slideshow_binder_item, viewGroup, false);
        SlideshowHolder slideshowHolder = new SlideshowHolder(inflate);
        SlideshowAdapter slideshowAdapter = new SlideshowAdapter();
        slideshowHolder.recyclerView.setAdapter(slideshowAdapter);
        // The RecyclerViewAttacher lets the indicator follow the inner list's scroll position.
        slideshowHolder.pagerIndicator.attachToPager(slideshowHolder.recyclerView, new ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher());
        // The snap helper settles each fling on a single page.
        new PagerSnapHelper().attachToRecyclerView(slideshowHolder.recyclerView);
        return slideshowHolder;
    }
}
