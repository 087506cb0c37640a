/*
 * Shows a short preview of a user's wine styles, regions or grapes. The preview has up to three
 * entries in a list, a line saying how many of that kind the user has tried out of a total, and an
 * underlined link for the rest. newInstance packs the entries, total count, user and object type
 * into the arguments. onCreateView unpacks them, fills the list and picks the texts by object
 * type. Clicks on the link go to a click handler.
 */
package com.soltator.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;

import app.profile.ClickHandler;

import compat.ColorResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import viewutils.ViewFinder;

import app.elbevik.fragments.WineStyleContainer;

import app.market.section.WinePreferenceQueries;

import app.adapters.BrowsableItemsAdapter;

import decorations.DividerDecoration;

import soltator.web.app.R;

public class WineObjectTypeDetailsFragment extends BaseFragment {
    public static final int ARGS_KEY = 0;

    public List<WineStyleContainer.WineStyleEntry> items = new ArrayList<>();
    /**
     * Total number of entries, which can be larger than items; the link text shows this minus the
     * three entries displayed.
     */
    public int itemsCount;
    public User user;
    public ObjectTypeId objectType;


    /**
     * The list is cast to Serializable, so the caller's list type must implement it for the bundle
     * to accept it.
     */
    public static WineObjectTypeDetailsFragment newInstance(List<WineStyleContainer.WineStyleEntry> items, int itemsCount, User user, ObjectTypeId objectType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("arg_items", (Serializable) items);
        bundle.putSerializable("arg_user", user);
        bundle.putInt("arg_items_count", itemsCount);
        bundle.putSerializable("object_type", objectType);
        WineObjectTypeDetailsFragment fragment = new WineObjectTypeDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wine_object_type_list_fragment, container, false);

        RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler_view);
        // Each required view is checked up front, so a missing one fails at once with its resource
        // name in the message.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.recycler_view)));
        }
        TextView showAll = (TextView) ViewFinder.findChildViewById(view, R.id.show_all);
        if (showAll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.show_all)));
        }
        TextView tried = (TextView) ViewFinder.findChildViewById(view, R.id.tried);
        if (tried == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tried)));
        }
        ConstraintLayout rootview = (ConstraintLayout) view;

        //Get arguments
        if (getArguments() != null) {
            // items keeps its empty default list when no entries were passed.
            if (getArguments().getSerializable("arg_items") != null) {
                this.items = (List<WineStyleContainer.WineStyleEntry>) getArguments().getSerializable("arg_items");
            }
        }
        this.itemsCount = getArguments().getInt("arg_items_count");
        this.user = (User) getArguments().getSerializable("arg_user");
        this.objectType = (ObjectTypeId) getArguments().getSerializable("object_type");

        //Create Adapter
        BrowsableItemsAdapter adapter = new BrowsableItemsAdapter(getActivity(), items.subList(0, Math.min(items.size(), 3)), user.getId());
        adapter.detailType = objectType;
        recyclerView.setAdapter(adapter);

        //Create divider
        DividerDecoration divider = new DividerDecoration(rootview.getContext());
        divider.setDrawable(ColorResources.Drawables.getDrawable(getActivity(), R.drawable.glass_backdrop_divider));
        recyclerView.addItemDecoration(divider);

        //Show all
        showAll.setPaintFlags(showAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Each case gets a pair of (tried, total) for the user and writes it into the tried line.
        // The own-user wording is used when the shown user is the signed-in one, and the other
        // wording adds the user's alias. Any other object type leaves both texts as the layout set
        // them.
        switch (objectType){
            case STYLE:
                {
                Pair resultPair = WinePreferenceQueries.countRatedStyles(user.getId());
                if (CoreApplication.getCurrentUserId() == user.getId().longValue()) {
                    tried.setText(getString(R.string.you_have_tried_x_of_y_styles, resultPair.first, resultPair.second));
                } else {
                    tried.setText(getString(R.string.user_tried_x_of_y_styles,user.getAlias(), resultPair.first, resultPair.second));
                }
                // The link appears only when more than three entries exist: an itemsCount of 7
                // shows the x_more text formatted with 4.
                if (itemsCount > 3) {
                    showAll.setText(String.format(getString(R.string.x_more), itemsCount - 3));
                    showAll.setVisibility(View.VISIBLE);
                }
            } break;
            case REGION: {
                Pair resultPair = WinePreferenceQueries.countRatedRegions(user.getId());
                if (CoreApplication.getCurrentUserId() == user.getId().longValue()) {
                    tried.setText(getString(R.string.you_have_tried_x_of_y_regions, resultPair.first, resultPair.second));
                } else {
                    tried.setText(getString(R.string.user_tried_x_of_y_regions,user.getAlias(), resultPair.first, resultPair.second));
                }
                if (itemsCount > 3) {
                    showAll.setText(String.format(getString(R.string.x_more), itemsCount - 3));
                    showAll.setVisibility(View.VISIBLE);
                }
            } break;
            case GRAPE:{
                Pair resultPair = WinePreferenceQueries.countRatedGrapes(user.getId());
                if (CoreApplication.getCurrentUserId() == user.getId().longValue()) {
                    tried.setText(getString(R.string.you_have_tried_x_of_y_grapes, resultPair.first, resultPair.second));
                } else {
                    tried.setText(getString(R.string.user_tried_x_of_y_grapes,user.getAlias(), resultPair.first, resultPair.second));
                }
                if (itemsCount > 3) {
                    showAll.setText(String.format(getString(R.string.x_more), itemsCount - 3));
                    showAll.setVisibility(View.VISIBLE);
                }
            } break;
        }

        // With no entries the tried line is hidden, whatever the counts set above.
        if (items.isEmpty()) {
            tried.setVisibility(View.GONE);
        }

        // The listener is attached whether or not the link was made visible.
        showAll.setOnClickListener(new ClickHandler(this,1));
        return rootview;



    }
}
