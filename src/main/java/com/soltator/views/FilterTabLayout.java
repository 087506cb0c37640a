package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import app.filter.FilterTab;

/**
 * The explore filter tabs; a tapped tab hands its filter to the screen's helper, which opens that
 * filter and counts its selected items for the tab's badge.
 */
public class FilterTabLayout extends TabLayout {

    public interface IHelper {
        void onClick(TabLayout tabs, FilterTab filter);

        int getSelectedNumberOfItems(FilterTab filter);
    }

    public FilterTabLayout(Context context) {
        super(context);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onTabClicked(FilterTabLayout tabs, FilterTab filter, IHelper helper, View view) {
        helper.onClick(tabs, filter);
    }
}
