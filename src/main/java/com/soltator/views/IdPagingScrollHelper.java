package com.soltator.views;

import android.os.Bundle;

/**
 * Paging by id: the next page starts after the id of the last item added, as the notification
 * centre asks the server for it.
 */
public class IdPagingScrollHelper extends PagingScrollHelper {
    public long lastId;

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks, savedInstanceState);
        if (savedInstanceState != null) {
            lastId = savedInstanceState.getLong(key("lastId"));
        }
    }

    @Override
    public long nextIndex() {
        return lastId;
    }

    /** A page of count items arrived, the last of them with id lastId. */
    public void setAdded(int count, long lastId) {
        if (count > 0) {
            this.lastId = lastId;
        }
        setAdded(count);
    }

    @Override
    public void reset() {
        super.reset();
        lastId = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(key("lastId"), lastId);
    }
}
