/*
 * Turns the vintages matched for an on-device scan, keyed by text line index, into MenuScanMatch
 * entries for ScanningWineListImageActivity2. Each recognised rectangle becomes one match, holding
 * its line index, its text, its corners as fractions of the image size and, when present, its
 * vintage. The matches are sorted by rectangle top and passed to finishWithMatches. A failed call
 * or an empty body passes null, which leads to the unmatched preview.
 */
package com.soltator.activities;

import android.graphics.Rect;

import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.ui.SortComparators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * rects and texts are parallel lists, where index i is the same recognised line, so texts needs at
 * least as many entries as rects.
 */
public final class VintageMatchCallback implements Callback<Map<Integer, VintageBackend>> {
    public final ScanningWineListImageActivity2 activity;
    public final List<Rect> rects;
    public final List<String> texts;
    public final bd.a_2 image;

    public VintageMatchCallback(ScanningWineListImageActivity2 activity, List<Rect> rects, List<String> texts, bd.a_2 image) {
        this.activity = activity;
        this.rects = rects;
        this.texts = texts;
        this.image = image;
    }

    @Override
    public final void onFailure(Call<Map<Integer, VintageBackend>> call,
            Throwable t) {
        activity.finishWithMatches(null);
    }

    @Override
    public final void onResponse(Call<Map<Integer, VintageBackend>> call,
            Response<Map<Integer, VintageBackend>> response) {
        if (response.isSuccessful()) {
            response.toString();
            Map<Integer, VintageBackend> matchedVintages = response.body();
            if (matchedVintages != null) {
                ArrayList<MenuScanMatch<VintageBackend>> matches = new ArrayList<MenuScanMatch<VintageBackend>>();
                int i = 0;
                for (Rect rect : rects) {
                    MenuScanMatch<VintageBackend> match = new MenuScanMatch<VintageBackend>();
                    // i is autoboxed to an Integer key. A line without an entry keeps a match with
                    // no vintage and no id.
                    VintageBackend vintage = matchedVintages.get(i);
                    if (vintage != null) {
                        match.setId(vintage.getId().intValue());
                        match.setVintage(vintage);
                    }

                    // Corners run clockwise from top-left, each as [x, y] fractions. Example: in a
                    // 1000 × 2000 bitmap, left 100 and top 500 give top-left [0.1, 0.25].
                    List<Float> topLeft = new ArrayList<Float>(Arrays.asList(normalizeX(rect.left), normalizeY(rect.top)));
                    List<Float> topRight = new ArrayList<Float>(Arrays.asList(normalizeX(rect.right), normalizeY(rect.top)));
                    List<Float> bottomRight = new ArrayList<Float>(Arrays.asList(normalizeX(rect.right), normalizeY(rect.bottom)));
                    List<Float> bottomLeft = new ArrayList<Float>(Arrays.asList(normalizeX(rect.left), normalizeY(rect.bottom)));

                    match.setBoundingArea(new ArrayList(Arrays.asList(topLeft, topRight, bottomRight, bottomLeft)));
                    match.setRect(rect);
                    match.setLine(i);
                    match.setText(texts.get(i));
                    matches.add(match);
                    i++;
                }

                // Sorting happens after the line numbers are set, so each match keeps its
                // recognition index.
                Collections.sort(matches, SortComparators.BY_RECT_TOP);
                activity.finishWithMatches(matches);

            } else {
                activity.finishWithMatches(null);

            }
        } else {
            activity.finishWithMatches(null);
        }
    }

    /**
     * The float cast avoids integer division, which would give 0 for every point inside the image.
     */
    public final Float normalizeY(int y) {
        return (float) y / image.bitmap.getHeight();
    }

    public final Float normalizeX(int x) {
        return (float) x / image.bitmap.getWidth();
    }

}
