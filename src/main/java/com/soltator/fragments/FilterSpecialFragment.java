/*
 * Builds the special-filters tab: a natural-wine switch, a WSA switch and a row of year chips
 * shown only while WSA is on. Each user change writes into the GarvoDexSearch held by filterState
 * and posts a SearchFilterState event on the EventBus. bindControls copies the current search into
 * the views with listeners detached, then reattaches them. It runs when the view is created and
 * again on every onRefresh.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import bindings.SpecialFilterBinding;

import com.soltator.databasemanager.vivinomodels.GarvoDexSearch;
import com.soltator.views.databinding.DividerBinding;

import app.filter.FilterTab;

import java.util.Arrays;
import java.util.List;

import managers.SearchEvents;

import org.greenrobot.eventbus.EventBus;

import viewutils.ViewFinder;

import soltator.web.app.R;

public class FilterSpecialFragment extends FilterTypeFragment {

    public static final int DEFAULT_INDEX = 0;
    public SpecialFilterBinding binding;
    public YearAdapter yearAdapter;

    public final class YearAdapter extends RecyclerView.Adapter {

        /**
         * null means the all-winners chip; otherwise a year from years.
         */
        public Integer selectedYear;
        /**
         * Fixed newest-first list; chip position n+1 shows years[n].
         */
        public final List<Integer> years = Arrays.asList(2020, 2019, 2018, 2017, 2016);

        // position 0 is the "all winners" chip
        public final int getSelectedPosition() {
            // Example: 2018 is at index 2, so its chip is position 3; a year not in years gives
            // indexOf -1 and maps to 0, the all-winners chip.
            return selectedYear == null ? 0 : years.indexOf(selectedYear) + 1;
        }

        public final void setWsaYear(Integer year) {
            // Acts only when year differs from selectedYear, with null compared as a value; an
            // unchanged year neither redraws nor posts.
            if ((year == null && selectedYear != null) || (year != null && selectedYear == null) || (year != null && !year.equals(selectedYear))) {
                // The old position is read before selectedYear changes so both the deselected and
                // the newly selected chip are redrawn.
                int oldPosition = getSelectedPosition();
                selectedYear = year;
                notifyItemChanged(oldPosition);
                notifyItemChanged(getSelectedPosition());
                // Without filterState the chip selection still changes; only the search update and
                // the event are skipped.
                if (filterState == null) {
                    return;
                }
                GarvoDexSearch search = filterState.getGarvoDexSearch();
                search.setWsa_year(year);
                EventBus.getDefault().post(new SearchEvents.SearchFilterState(search));
            }
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = new YearViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wsa_year, parent, false));
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Position 0 clears the year; position 2, for example, selects years[1], which is
                // 2019.
                setWsaYear(position == 0 ? null : years.get(position - 1));
            });
            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            YearViewHolder yearViewHolder = (YearViewHolder) holder;
            if (position == 0) {
                yearViewHolder.titleView.setText(R.string.all_winners);
            } else {
                yearViewHolder.titleView.setText(String.valueOf(years.get(position - 1).intValue()));
            }
            Context context = yearViewHolder.itemView.getContext();
            // Selection is recomputed on each bind, so redrawing the two positions in setWsaYear
            // moves the highlight.
            yearViewHolder.titleView.setTextColor(ContextCompat.getColor(context, position == getSelectedPosition() ? R.color.glass_bright : R.color.smoke));
            yearViewHolder.container.setBackgroundResource(position == getSelectedPosition() ? R.drawable.filter_chip_selected_background : R.drawable.filter_chip_background);
        }

        @Override
        public final int getItemCount() {
            // One chip per year plus the all-winners chip, six in all.
            return years.size() + 1;
        }
    }

    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final TextView titleView;

        public YearViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            titleView = (TextView) view.findViewById(com.facebook.R.id.title);
        }
    }

    public final void bindControls() {
        // Listeners are cleared first so the setChecked calls below do not post events for state
        // that came from filterState.
        binding.wsaSwitch.setOnCheckedChangeListener(null);
        binding.naturalSwitch.setOnCheckedChangeListener(null);
        if (filterState != null) {
            // Goes through setWsaYear, which still posts an event when the stored year differs
            // from the adapter's selection, as on the first bind with a saved year.
            yearAdapter.setWsaYear(filterState.getGarvoDexSearch().getWsa_year());
            binding.wsaSwitch.setChecked(Boolean.TRUE.equals(filterState.getGarvoDexSearch().getWsa()));
            binding.naturalSwitch.setChecked(Boolean.TRUE.equals(filterState.getGarvoDexSearch().getNatural()));
            binding.wsaRecyclerView.setVisibility(Boolean.TRUE.equals(filterState.getGarvoDexSearch().getWsa()) ? View.VISIBLE : View.GONE);
        }
        binding.wsaRecyclerView.setAdapter(yearAdapter);
        binding.wsaSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Visibility follows the switch even when filterState is null.
            binding.wsaRecyclerView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (filterState == null) {
                return;
            }
            GarvoDexSearch search = filterState.getGarvoDexSearch();
            search.setWsa(isChecked);
            EventBus.getDefault().post(new SearchEvents.SearchFilterState(search));
        });
        binding.naturalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (filterState == null) {
                return;
            }
            GarvoDexSearch search = filterState.getGarvoDexSearch();
            search.setNatural(isChecked);
            EventBus.getDefault().post(new SearchEvents.SearchFilterState(search));
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_special, container, false);
        // id tracks the last lookup so the exception names the missing view; several views are
        // only checked for presence and not kept.
        int id = R.id.divider;
        View dividerView = ViewFinder.findChildViewById(view, R.id.divider);
        if (dividerView != null) {
            DividerBinding.bind(dividerView);
            id = R.id.natural_image;
            if ((ImageView) ViewFinder.findChildViewById(view, R.id.natural_image) != null) {
                id = R.id.natural_switch;
                SwitchCompat naturalSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.natural_switch);
                if (naturalSwitch != null) {
                    id = R.id.natural_wines;
                    if ((TextView) ViewFinder.findChildViewById(view, R.id.natural_wines) != null) {
                        id = R.id.wsa_barrier;
                        if ((Barrier) ViewFinder.findChildViewById(view, R.id.wsa_barrier) != null) {
                            id = R.id.wsa_image;
                            if ((ImageView) ViewFinder.findChildViewById(view, R.id.wsa_image) != null) {
                                id = R.id.wsa_recycler_view;
                                RecyclerView wsaRecyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.wsa_recycler_view);
                                if (wsaRecyclerView != null) {
                                    id = R.id.wsa_switch;
                                    SwitchCompat wsaSwitch = (SwitchCompat) ViewFinder.findChildViewById(view, R.id.wsa_switch);
                                    if (wsaSwitch != null) {
                                        id = R.id.wsa_winner;
                                        if ((TextView) ViewFinder.findChildViewById(view, R.id.wsa_winner) != null) {
                                            ConstraintLayout layout = (ConstraintLayout) view;
                                            binding = new SpecialFilterBinding(layout, naturalSwitch, wsaRecyclerView, wsaSwitch);
                                            // yearAdapter must exist before bindControls, which
                                            // calls into it.
                                            yearAdapter = new YearAdapter();
                                            bindControls();
                                            filterTab = FilterTab.SPECIAL;
                                            return layout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding; bindControls, and so onRefresh, need a non-null binding.
        binding = null;
    }

    @Override
    public final void onRefresh() {
        bindControls();
    }
}
