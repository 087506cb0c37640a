/*
 * Shows a flat list of countries, regions and subregions held as RegionItems, each mapped to a
 * view type from its depth through FeatureFlags.ordinalOf. allItems and visibleItems are filled
 * together by replaceItems and trimmed together by removeItems, while binding, ids and the count
 * read only visibleItems. Item ids are ratingItem.wineId, the same key RegionDiffCallback
 * compares. Attaching to a RecyclerView adds the country header and sticky header decorations, and
 * StickyHeaderDecoration reads items back through getItem.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.elbevik.R;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.checkout2.ClickDispatcher;
import app.elbevik.fragments.WineStyleContainer.WineStyleEntry;
import app.ui.ViewActionListener;
import flags.FeatureFlags;
import app.solbenor.ActionClickListener;
import app.ixdatix.DispatchingClickListener;

public final class RegionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Keyed by each entry's timestamp, not its wineId; a later entry with the same timestamp
	 * replaces the earlier one.
	 */
	public final HashMap ratingsById;
	public final RegionSmoothScroller scroller;
	public final ArrayList allItems;
	public ArrayList visibleItems;
	public RecyclerView recyclerView;

	public static final class RegionItem {
		public final int depth;
		/**
		 * StickyHeaderDecoration shows the parent's name as the header above this item.
		 */
		public final RegionItem parent;
		public final int subregionCount;
		public WineStyleEntry ratingItem;
		public int position;

		public RegionItem(int depth, RegionItem parent, int subregionCount, WineStyleEntry ratingItem) {
			this.depth = depth;
			this.parent = parent;
			this.subregionCount = subregionCount;
			this.ratingItem = ratingItem;
		}
	}

	public static final class CountryViewHolder extends RecyclerView.ViewHolder {
		public TextView regionsInView;
		public TextView countView;

		public CountryViewHolder(View view) {
			super(view);
			regionsInView = (TextView) view.findViewById(R.id.regions_in);
			countView = (TextView) view.findViewById(R.id.count);
		}
	}

	public static final class RegionViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView subRegionsView;
		public TextView ratingsView;
		public TextView notYetRatedView;
		public Chip ratingChip;

		public RegionViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.name);
			ratingChip = (Chip) view.findViewById(R.id.avg_rating);
			ratingsView = (TextView) view.findViewById(R.id.ratings);
			notYetRatedView = (TextView) view.findViewById(R.id.not_yet_rated);
			subRegionsView = (TextView) view.findViewById(R.id.sub_regions);
		}
	}

	public static final class SimpleRegionViewHolder extends RecyclerView.ViewHolder {
		public TextView nameView;
		public TextView ratingsView;
		public TextView notYetRatedView;
		public Chip ratingChip;

		public SimpleRegionViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.name);
			ratingChip = (Chip) view.findViewById(R.id.avg_rating);
			ratingsView = (TextView) view.findViewById(R.id.ratings);
			notYetRatedView = (TextView) view.findViewById(R.id.not_yet_rated);
		}
	}

	/**
	 * The constructor takes the new list first, then the old one. RegionItem defines no equals, so
	 * areContentsTheSame compares references. areItemsTheSame compares wineId, the same key getItemId
	 * uses. getChangePayload supplies no payload.
	 */
	public static final class RegionDiffCallback extends DiffUtil.Callback {
		public final List<RegionItem> oldItems;
		public final List<RegionItem> newItems;

		public RegionDiffCallback(List<RegionItem> newItems, List<RegionItem> oldItems) {
			super();
			this.newItems = newItems;
			this.oldItems = oldItems;
		}

		@Override
		public final int getNewListSize() {
			return this.newItems.size();
		}

		@Override
		public final int getOldListSize() {
			return this.oldItems.size();
		}

		@Override
		public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
			return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
		}

		@Override
		public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
			return oldItems.get(oldItemPosition).ratingItem.wineId ==
				newItems.get(newItemPosition).ratingItem.wineId;
		}

		@Override
		public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
			return null;
		}
	}

	public RegionListAdapter(Context context, List<WineStyleEntry> list) {
		allItems = new ArrayList(100);
		visibleItems = new ArrayList(100);
		ratingsById = new HashMap();
		Iterator<WineStyleEntry> iterator = list.iterator();

		while (iterator.hasNext()) {
			WineStyleEntry entry = iterator.next();
			ratingsById.put(entry.timestamp, entry);
		}

		setHasStableIds(true);
		scroller = new RegionSmoothScroller(context);
	}

	/**
	 * An ordinalOf result of 1 or 2 is used as the view type; any other value falls to type 0, the
	 * country row.
	 */
	@Override
	public final int getItemViewType(int position) {
		switch (FeatureFlags.ordinalOf(getItem(position).depth)) {
			case 1:
				return 1;
			case 2:
				return 2;
			default:
				return 0;
		}
	}

	public final synchronized RegionItem getItem(int position) {
		return (RegionItem) visibleItems.get(position);
	}

	/**
	 * Removes the count items right after position from both lists; each removal shifts the next
	 * item into position + 1, so position 4 with count 2 drops the items at indices 5 and 6. Both
	 * lists must hold the same items at those indices, and the caller must notify the
	 * RecyclerView.
	 */
	public final void removeItems(int position, int count) {
		for (int i = 0; i < count; ++i) {
			allItems.remove(position + 1);
			visibleItems.remove(position + 1);
		}
	}

	/**
	 * Leaves both lists with identical contents; it sends no change notification.
	 */
	public final synchronized void replaceItems(List<RegionItem> items) {
		allItems.clear();
		visibleItems.clear();
		allItems.addAll(items);
		visibleItems.addAll(items);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;

		// Listeners are set once per holder here rather than on each bind, and receive the holder
		// so they can act on whatever item it shows when clicked.
		switch (viewType) {
			case 1:
				holder = (RecyclerView.ViewHolder) (new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false)));
				holder.itemView.setOnClickListener(new ActionClickListener(this, holder, parent, 3));
				((RegionViewHolder) holder).subRegionsView.setOnClickListener(new DispatchingClickListener(this, holder, parent, 5));
				break;
			case 2:
				// Same layout as type 1, but this holder never reads the sub_regions view, so that
				// view gets no click listener.
				holder = (RecyclerView.ViewHolder) (new SimpleRegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false)));
				holder.itemView.setOnClickListener(new ClickDispatcher(this, holder, parent, 3));
				break;
			default:
				holder = (RecyclerView.ViewHolder) (new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false)));
				holder.itemView.setOnClickListener(new ViewActionListener(this, holder, 18));
		}

		return holder;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RegionItem absRegion = getItem(position);
		switch (holder.getItemViewType()) {
			case 1:
				bindRegionItem(holder.itemView.getContext(), absRegion, ((RegionViewHolder) holder).nameView, ((RegionViewHolder) holder).subRegionsView, ((RegionViewHolder) holder).ratingsView, ((RegionViewHolder) holder).notYetRatedView, ((RegionViewHolder) holder).ratingChip);
				break;
			case 2:
				// Passing null for the subregion view makes bindRegionItem skip its subregion
				// branch.
				bindRegionItem(holder.itemView.getContext(), absRegion, ((SimpleRegionViewHolder) holder).nameView, (TextView) null, ((SimpleRegionViewHolder) holder).ratingsView, ((SimpleRegionViewHolder) holder).notYetRatedView, ((SimpleRegionViewHolder) holder).ratingChip);
				break;
			case 0:
				bindCountryItem(holder.itemView.getContext(), absRegion, ((CountryViewHolder) holder).regionsInView, ((CountryViewHolder) holder).countView);
		}

	}

	/**
	 * Each view's visibility is set in both branches, because holders are recycled between rated
	 * and unrated rows.
	 */
	public final void bindRegionItem(Context context, RegionItem regionItem, TextView nameView, TextView subRegionsView, TextView ratingsView, TextView notYetRatedView, Chip ratingChip) {
		if (subRegionsView != null) {
			if(regionItem.subregionCount > 0) {
				subRegionsView.setVisibility(View.VISIBLE);
				subRegionsView.setText(context.getResources().getQuantityString(R.plurals.show_x_subregions, regionItem.subregionCount, regionItem.subregionCount));
			} else {
				subRegionsView.setVisibility(View.GONE);
			}
		}

  if(regionItem.ratingItem.ratingsCount > 0) {
	ratingsView.setText(context.getResources().getQuantityString(R.plurals.x_ratings, regionItem.ratingItem.ratingsCount, regionItem.ratingItem.ratingsCount));
	ratingsView.setVisibility(View.VISIBLE);
	notYetRatedView.setVisibility(View.GONE);
	ratingChip.setText(TextUtils.getRatingString(regionItem.ratingItem.rating));
	ratingChip.setVisibility(View.VISIBLE);
   } else {
	ratingsView.setVisibility(View.GONE);
	notYetRatedView.setVisibility(View.VISIBLE);
	ratingChip.setVisibility(View.GONE);
   }

   nameView.setText(regionItem.ratingItem.name);
	}

	/**
	 * For a country row, ratingItem.name is the country name, ratingItem.description picks the
	 * flag, and subregionCount fills the count.
	 */
	public static void bindCountryItem(Context context, RegionItem regionItem, TextView countryView, TextView countView) {
		countryView.setText(Html.fromHtml(context.getString(R.string.regions_in_x, regionItem.ratingItem.name)));
		countryView.setCompoundDrawablesRelativeWithIntrinsicBounds(ViewUtils.getCountryFlagDrawable(context, regionItem.ratingItem.description), null, null, null);
		countView.setText(context.getString(R.string._count, regionItem.subregionCount));
	}

	@Override
	public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		// StickyHeaderDecoration casts the RecyclerView's adapter to RegionListAdapter, so this
		// adapter must be the one set on that view.
		recyclerView.addItemDecoration(new CountryHeaderDecoration());
		recyclerView.addItemDecoration(new StickyHeaderDecoration());
	}

	@Override
	public final synchronized long getItemId(int position) {
		return getItem(position).ratingItem.wineId;
	}

	@Override
	public final synchronized int getItemCount() {
		return visibleItems.size();
	}

	public static final class RegionSmoothScroller extends LinearSmoothScroller {
		@Override
		public final int getVerticalSnapPreference() {
			// -1 is LinearSmoothScroller.SNAP_TO_START, so the target row stops aligned to the top
			// of the list.
			return -1;
		}

		public RegionSmoothScroller(Context context) {
			super(context);
		}
	}

	static {
		TYPE_COUNTRY = 0;
	}

	/**
	 * Matches the default view type that getItemViewType returns for country rows.
	 */
	public static final int TYPE_COUNTRY;
}
