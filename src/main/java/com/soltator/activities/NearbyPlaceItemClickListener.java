/*
 * Handles taps on the nearby places list, which holds a preview header, a nearby places header,
 * the place rows and the show more, not listed and powered by footers. A tap on the preview header
 * acts like the Use button. Unless the screen was opened from the about screen, other taps update
 * the selected place, the adapter's highlighted position and the location caption, then scroll the
 * list to the top.
 */
package com.soltator.activities;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Place;

import soltator.web.app.R;

public final class NearbyPlaceItemClickListener implements AdapterView.OnItemClickListener {
    public final ScanningWineListImageActivity2 fragment;

    public NearbyPlaceItemClickListener(ScanningWineListImageActivity2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        // A view tagged notListFooterView resets the selection before the id checks run; the
        // checks below may repeat the same reset for the not listed footer.
        if ("notListFooterView".equals(view.getTag(R.layout.scanning_activity_nearby_places_not_listed_footerview))) {
            ((ImageView) fragment.notListedFooter.findViewById(R.id.imgCheckMark)).setVisibility(0);
            // 4 is View.INVISIBLE, which hides the caption but keeps its layout space.
            fragment.atTheLocationNameText.setVisibility(4);
            fragment.nearbyPlacesAdapter.selectedPosition = -1;
            fragment.selectedPlace = null;
            fragment.resultsListView.smoothScrollToPosition(0);
        }
        if (view.getId() == fragment.previewHeader.getId()) {
            fragment.useButton.performClick();
        } else if (!fragment.isFromAboutScreen()) {
            if (view.getId() == fragment.nearbyPlacesHeader.getId()) {
                return;
            }
            final ImageView checkMark = (ImageView) fragment.notListedFooter.findViewById(R.id.imgCheckMark);
            // The not listed checkmark is hidden first and shown again only if that footer was the
            // tapped row.
            checkMark.setVisibility(8);
            if (view.getId() == fragment.showMoreFooter.getId()) {
                // Show more swaps the adapter to the full nearbyPlaces list when it has entries,
                // and hides its own footer either way.
                if (!(fragment.nearbyPlaces == null || fragment.nearbyPlaces.isEmpty())) {
                    fragment.nearbyPlacesAdapter.places = fragment.nearbyPlaces;
                    fragment.nearbyPlacesAdapter.notifyDataSetChanged();
                }
                fragment.showMoreFooter.setVisibility(8);
            } else {
                // Any row other than show more hides the nearby places header and the powered by
                // footer.
                fragment.nearbyPlacesHeader.setVisibility(8);
                fragment.poweredByFooter.setVisibility(8);
                if (view.getId() == fragment.notListedFooter.getId()) {
                    checkMark.setVisibility(0);
                    fragment.atTheLocationNameText.setVisibility(4);
                    fragment.nearbyPlacesAdapter.selectedPosition = -1;
                    fragment.selectedPlace = null;
                } else {
                    fragment.atTheLocationNameText.setVisibility(0);
                    TextView locationText = fragment.atTheLocationNameText;
                    String string = fragment.getString(R.string.at_the_location_name_change);
                    Object[] objArr = new Object[1];
                    // The list starts with two header rows
                    objArr[0] = ((Place) fragment.nearbyPlaces.get(position - 2)).getName();
                    // The place name fills the at_the_location_name_change format string, and the
                    // result is parsed as HTML.
                    locationText.setText(Html.fromHtml(String.format(string, objArr)));
                    // For example, tapping position 5 selects nearbyPlaces index 3, and the
                    // adapter highlights index 3 as well.
                    fragment.selectedPlace = (Place) fragment.nearbyPlaces.get(position - 2);
                    fragment.nearbyPlacesAdapter.selectedPosition = position - 2;
                }
                fragment.nearbyPlacesAdapter.notifyDataSetChanged();
                // The scroll is posted to the list's message queue, so it runs after the current
                // click handling and the data change above.
                fragment.resultsListView.post(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.resultsListView.smoothScrollToPosition(0);
                    }
                });
            }
        }
    }
}
