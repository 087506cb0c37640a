/*
 * Media query task whose result list replaces a MediaAdapter's items, which are then reported to
 * the adapter as range changes computed from the old and new sizes.
 */
package com.soltator.fragments;

import android.content.Context;

import java.util.List;

import app.ui.adapters.MediaAdapter;
import misc.MediaQueryTask;

public final class LoadImagesTask extends MediaQueryTask {
    public final MediaAdapter adapter;

    public LoadImagesTask(Context context, MediaAdapter mediaAdapter) {
        super(context);
        this.adapter = mediaAdapter;
    }

    @Override
    public final void onPostExecute(Object result) {
        List list = (List) result;
        list.size();
        int size = list.size();
        // Read before the items are replaced, so the notify calls below compare the old size with
        // the new one.
        int itemCount = this.adapter.getItemCount();
        MediaAdapter mediaAdapter = this.adapter;
        synchronized (mediaAdapter) {
            mediaAdapter.items.clear();
            mediaAdapter.items.addAll(list);
        }
        // Example: old 10, new 4 gives a removal starting at 4 with count 6, then a change over 0
        // to 3. Old 4, new 10 gives an insert at 4 with count 6, then a change over 0 to 3.
        if (itemCount > size) {
            this.adapter.notifyItemRangeRemoved(size, itemCount - size);
        } else if (size > itemCount) {
            this.adapter.notifyItemRangeInserted(itemCount, size - itemCount);
        }
        this.adapter.notifyItemRangeChanged(0, Math.min(itemCount, size));
    }
}
