/*
 * Keeps a search row and the filter list in step with the text typed into it. After each edit it
 * shows the clear button only while text is present. It then asks the filter state for items of
 * the option's filter type that match the text. Those results replace the adapter's items, behind
 * the item that was first before, and the whole list is redrawn.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.FilterSelectActivity;

import java.util.List;

public final class FilterTextWatcher implements TextWatcher {
    public final FilterTypeFragment.FilterAdapter.SearchViewHolder holder;
    public final FilterSelectActivity.FilterItem option;
    public final FilterTypeFragment.FilterAdapter fragment;

    public FilterTextWatcher(FilterTypeFragment.FilterAdapter fragment,
                      FilterTypeFragment.FilterAdapter.SearchViewHolder holder,
                      FilterSelectActivity.FilterItem option) {
        this.holder = holder;
        this.option = option;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero-length text alike, so deleting the last character
        // hides the clear button again.
        if (TextUtils.isEmpty(s)) {
            holder.clearButton.setVisibility(View.GONE);
        } else {
            holder.clearButton.setVisibility(View.VISIBLE);
        }
        List<FilterSelectActivity.FilterItem> filterModels = fragment.fragment.filterState.searchItems(option.filterType, s.toString());
        // The current first item must be read before the clear below and put back at the head of
        // the results, so it stays first through every search; items must hold at least one entry
        // here.
        filterModels.add(0, fragment.items.get(0));
        fragment.items.clear();
        fragment.items.addAll(filterModels);
        fragment.notifyDataSetChanged();
    }
}
