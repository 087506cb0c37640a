/*
 * Shows a pick list of place categories in two titled sections, private places first and then
 * public selling places, each filled from a string-array resource. The screen slides in from the
 * bottom and back out the same way, and CategoryItemClickListener handles item taps.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import app.ui.CategoryItemClickListener;

import app.ui.adapters.CategoryListAdapter;
import app.ui.adapters.SectionedListAdapter;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {
    public ListView categoryList;
    public SectionedListAdapter categoryAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The enter and return transitions both slide along the bottom edge. The status and
        // navigation bar backgrounds are excluded, so they stay fixed while the content moves.
        Transition slideEnter = new Slide(Gravity.BOTTOM);
        slideEnter.excludeTarget(android.R.id.statusBarBackground, true);
        slideEnter.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(slideEnter);

        Transition slideExit = new Slide(Gravity.BOTTOM);
        slideExit.excludeTarget(android.R.id.statusBarBackground, true);
        slideExit.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(slideExit);

        setContentView(R.layout.select_category);
        categoryList = (ListView) findViewById(R.id.listViewCategory);
        // Sections appear in the order they are added: the private list, then the public list,
        // each under its capitalised title string.
        categoryAdapter = new SectionedListAdapter(this);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));

        final String titlePrivate = getString(R.string.private_places_caps);
        CategoryListAdapter privateCategoryListAdapter = new CategoryListAdapter(this, getResources().getStringArray(R.array.category_private_list));
        categoryAdapter.addSection(titlePrivate, privateCategoryListAdapter);

        final String titlePublic = getString(R.string.wine_sellings_places_caps);
        CategoryListAdapter publicCategoryListAdapter = new CategoryListAdapter(this, getResources().getStringArray(R.array.category_public_list));
        categoryAdapter.addSection(titlePublic, publicCategoryListAdapter);

        categoryList.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The up button is shown as a close icon.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);

        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public final void onResponse(JSONObject jsonObject, boolean isSuccessful) {

    }
}
