/*
 * Opens the image at the given URI through ViewUtils.startShowImageActivity, passing the wine list
 * screen and its thumbnail view; a null URI makes the click do nothing.
 */
package com.soltator.activities;

import android.net.Uri;
import android.view.View;

import com.soltator.views.ViewUtils;

public final class ImageClickListener implements View.OnClickListener {

    public final Uri uri;
    public final WineListForChangeWine wineList;

    public ImageClickListener(WineListForChangeWine wineList, Uri uri) {
        this.wineList = wineList;
        this.uri = uri;
    }

    @Override
    public final void onClick(View view) {
        if (this.uri != null) {
            ViewUtils.startShowImageActivity(this.wineList, this.uri.toString(), this.wineList.thumbnailView, null);
        }
    }
}
