package app.browse;

import android.content.Context;

import androidx.recyclerview.widget.q_2;

public final class NonScrollingLayoutManager extends q_2 {

    public NonScrollingLayoutManager(Context context) {
        super(context);
    }

    /**
     * Always returns -1, whatever the context.
     */
    @Override
    public final int h() {
        return -1;
    }
}
