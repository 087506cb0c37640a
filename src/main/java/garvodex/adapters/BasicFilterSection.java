/*
 * Binds the explore screen's filter row to a GarvoDexSearch taken from ExplorerPrefs, or to a new
 * one when none is stored, and lets a FilterPopup edit that same search. The row and the popup
 * work only through EventBus. Tapping the row posts FilterOpenEvent, and tapping a popup tab posts
 * FilterUpdateEvent with that tab's index; building the popup and calling selectTab is left to
 * whoever receives these events. selectTab rebuilds the popup's content for one tab and writes
 * each change straight into the shared search. The find wines button saves that search to
 * ExplorerPrefs and then starts the search with it.
 */
package garvodex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.RangeSlider;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.garvodex.R;
import com.soltator.garvodex.fragments.GarvoDexFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.explore.ExplorerPrefs;
import app.ui.holders.WineTypeFormatter;
import pricefilter.PriceFilterController;

/**
 * The explore screen's filter row: the wine types, price range and rating of the current search.
 * A tap opens the filter popup, whose tabs set the types, the price range and the minimum rating;
 * "find wines" runs the search.
 */
public final class BasicFilterSection extends DataBinder<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final GarvoDexSearch filterState;
    public FilterPopup inlinePopup;

    /** The filter popup is asked for. */
    public static final class FilterOpenEvent {
    }

    /** A popup's tab was chosen: the other popup follows. */
    public static final class FilterUpdateEvent {
        /**
         * The index of a tab in the popup: 0 wine types, 1 price range, 2 rating, the same values
         * selectTab branches on.
         */
        public final int tabIndex;

        public FilterUpdateEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }
    }

    public BasicFilterSection(FragmentActivity activity, BinderAdapter adapter) {
        super(adapter);
        this.activity = activity;
        // A stored search is used and edited in place; without one, an empty search is used, so
        // binding never works on null.
        GarvoDexSearch search = ExplorerPrefs.getSearch();
        this.filterState = search != null ? search : new GarvoDexSearch();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_filter_section, parent, false)) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is filled from filterState by the fragment's helpers, with no currency passed
        // for the price text.
        GarvoDexFragment.bindWineTypes(holder.itemView, holder.itemView.findViewById(R.id.wine_types), filterState);
        GarvoDexFragment.bindPriceAndRating(holder.itemView.findViewById(R.id.price_range_and_rating), filterState, null);
        // The row only posts the request; opening the popup is left to the event's subscriber.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new FilterOpenEvent()));
    }

    @Override
    public int getItemCount2() {
        return 1;
    }

    /** The popup of the basic filters: wine types, price range and rating tabs. */
    public static final class FilterPopup {
        public final View anchor;
        public final GarvoDexSearch filterState;
        public final PopupWindow window;
        public final FrameLayout content;
        /**
         * The index passed to the last selectTab call.
         */
        public int selectedTab;

        public FilterPopup(Activity activity, View anchor, GarvoDexSearch filterState) {
            this.anchor = anchor;
            this.filterState = filterState;
            LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.basic_filter_popup, null);
            content = root.findViewById(R.id.filter_content);
            // The array order sets the index each tab posts: wine types 0, price 1, rating 2,
            // matching selectTab's branches.
            int[] tabs = {R.id.tab_wine_types, R.id.tab_price, R.id.tab_rating};
            for (int i = 0; i < tabs.length; i++) {
                // The lambda captures a final copy of i, so each tab posts its own index.
                final int index = i;
                root.findViewById(tabs[i]).setOnClickListener(v -> EventBus.getDefault().post(new FilterUpdateEvent(index)));
            }
            root.findViewById(R.id.find_wines).setOnClickListener(v -> {
                // The search is stored first and then run, both with the same object.
                ExplorerPrefs.save(filterState);
                GarvoDexFragment.startSearch(activity, filterState);
            });
            // A focusable popup (last argument true), as wide as its parent allows and as tall as
            // its content.
            window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        /** Shows the tab's choices (0 wine types, 1 price range, 2 rating). */
        public void selectTab(Activity activity, int index, boolean animate) {
            // Each call clears the previous tab's views, so switching tabs never stacks controls.
            selectedTab = index;
            content.removeAllViews();
            if (index == 0) {
                LinearLayout types = new LinearLayout(activity);
                types.setOrientation(LinearLayout.VERTICAL);
                for (WineType type : WineType.values()) {
                    // UNKNOWN is never offered as a choice.
                    if (type == WineType.UNKNOWN) {
                        continue;
                    }
                    CheckBox box = new CheckBox(activity);
                    box.setText(WineTypeFormatter.getDisplayName(type, activity));
                    // A null types list means no type is chosen yet.
                    box.setChecked(filterState.getWine_types() != null && filterState.getWine_types().contains(type));
                    box.setOnCheckedChangeListener((b, checked) -> {
                        if (filterState.getWine_types() == null) {
                            filterState.setWine_types(new ArrayList<>());
                        }
                        // Remove, then add on check, so a type appears at most once in the
                        // search's list.
                        filterState.getWine_types().remove(type);
                        if (checked) {
                            filterState.getWine_types().add(type);
                        }
                    });
                    types.addView(box);
                }
                content.addView(types);
            } else if (index == 1) {
                // valueColumn has already put the column into content, with its text view at index
                // 0, so the slider goes below the text.
                LinearLayout column = valueColumn(activity);
                RangeSlider slider = new RangeSlider(activity);
                slider.setId(R.id.price_range_slider);
                column.addView(slider);
                PriceFilterController controller = new PriceFilterController(column);
                controller.bind(filterState, true);
                // the range's bounds above the slider, as they move
                RangeSlider.OnChangeListener showRange = (s, value, fromUser) -> showValues((TextView) column.getChildAt(0),
                        s.getValues().isEmpty() ? null : (float) controller.getMinPrice(), (float) controller.getMaxPrice(), null, controller.getCurrency());
                slider.addOnChangeListener(showRange);
                // Called once by hand, so the text shows the current range before the user moves
                // the slider; the value argument is not used.
                showRange.onValueChange(slider, 0f, false);
                // Price bounds reported by the controller go straight into the shared search.
                controller.listener = new PriceFilterController.Listener() {
                    @Override
                    public void onMaxPriceChanged(float maxPrice) {
                        filterState.setPrice_range_maximum(maxPrice);
                    }

                    @Override
                    public void onMinPriceChanged(float minPrice) {
                        filterState.setPrice_range_minimum(minPrice);
                    }
                };
            } else {
                LinearLayout column = valueColumn(activity);
                RatingBar rating = new RatingBar(activity);
                rating.setNumStars(5);
                // With five stars and half-star steps, the rating runs from 0 to 5 in steps of
                // 0.5, for example 3.5.
                rating.setStepSize(0.5f);
                // as wide as its five stars, with the least rating chosen above them
                column.addView(rating, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rating.setOnRatingBarChangeListener((bar, value, fromUser) -> {
                    // 0 means no minimum, so it is stored as null rather than 0; the text is then
                    // refreshed from the stored value.
                    filterState.setAverage_rating(value > 0 ? value : null);
                    showValues((TextView) column.getChildAt(0), null, null, filterState.getAverage_rating(), null);
                });
                // Set after the listener, so this call also fills the text and writes the value
                // back; a null rating starts the bar at 0, which writes null again.
                rating.setRating(filterState.getAverage_rating() != null ? filterState.getAverage_rating() : 0f);
            }
            // The popup is shown only when it is not already showing and the anchor has a window
            // token, which showAsDropDown needs; later calls only replace the content.
            if (!window.isShowing() && anchor.getWindowToken() != null) {
                // Style 0 means the popup appears with no animation.
                window.setAnimationStyle(animate ? android.R.style.Animation_Dialog : 0);
                window.showAsDropDown(anchor);
            }
        }

        /** A column in the tab's place: the text of its values, then (added by the tab) its control. */
        private LinearLayout valueColumn(Activity activity) {
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(new TextView(activity));
            // The column is added to content here, so each tab only adds its control below the
            // text.
            content.addView(column);
            return column;
        }

        /** Writes a price range or a least rating as the explore screen's filter row does. */
        private static void showValues(TextView target, Float priceMin, Float priceMax, Float rating, java.util.Currency currency) {
            // A separate search carries only the values to show, so displaying them never changes
            // filterState.
            GarvoDexSearch values = new GarvoDexSearch();
            values.setPrice_range_minimum(priceMin);
            values.setPrice_range_maximum(priceMax);
            values.setAverage_rating(rating);
            GarvoDexFragment.bindPriceAndRating(target, values, currency);
        }
    }
}
