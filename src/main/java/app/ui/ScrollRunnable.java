/*
 * Runnable acting on a scroll helper by kind: kind 0 scrolls the recycler view to the selected
 * item's adapter position, and any other kind hides the loading overlay (8 is View.GONE).
 */
package app.ui;

import com.soltator.activities.ActivityScrollHelper;

public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final ActivityScrollHelper host;

    public ScrollRunnable(ActivityScrollHelper ash, int anInt) {
        kind = anInt;
        host = ash;
    }
    
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.host.binding.recyclerView.scrollToPosition(this.host.adapter.getItemPosition(this.host.selectedItem, 0));
                return;
            default:
                this.host.binding.loadingOverlay.setVisibility(8);
        }
    }
}
