package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A floating menu: its last child is the menu button, the other children are the entries that it
 * shows while open. A menu button listener replaces the default, which toggles the menu.
 */
public class FloatingActionMenu extends FrameLayout {
    private boolean opened;
    private View.OnClickListener menuButtonListener = view -> toggle(true);

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setOnClickListener(view -> menuButtonListener.onClick(view));
        }
        showEntries();
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        menuButtonListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        opened = true;
        showEntries();
    }

    public void close(boolean animate) {
        opened = false;
        showEntries();
    }

    public void toggle(boolean animate) {
        if (opened) {
            close(animate);
        } else {
            open(animate);
        }
    }

    private void showEntries() {
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(opened ? View.VISIBLE : View.GONE);
        }
    }
}
