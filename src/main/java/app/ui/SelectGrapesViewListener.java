package app.ui;

import android.view.View;

import com.soltator.activities.SelectGrapesActivity;

import java.util.Objects;

/**
 * Of the three callbacks only b acts on the view. a and c only require the activity to be
 * non-null.
 */
public final class SelectGrapesViewListener implements u2.e0_2 {
    public final SelectGrapesActivity activity;

    public SelectGrapesViewListener(SelectGrapesActivity selectGrapesActivity) {
        this.activity = selectGrapesActivity;
    }

    @Override
    public final void a(View view) {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        e3.b_2 tracker = SelectGrapesActivity.tracker;
        Objects.requireNonNull(selectGrapesActivity);
    }

    @Override
    public final void b(View view) {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        e3.b_2 tracker = SelectGrapesActivity.tracker;
        Objects.requireNonNull(selectGrapesActivity);
        // GONE removes the view from layout, not just from sight.
        view.setVisibility(View.GONE);
    }

    @Override
    public final void c() {
        SelectGrapesActivity selectGrapesActivity = this.activity;
        e3.b_2 tracker = SelectGrapesActivity.tracker;
        Objects.requireNonNull(selectGrapesActivity);
    }
}
