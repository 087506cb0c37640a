package app.solbenor;

import android.view.View;

/**
 * One row of the log of the user's own vintage on the wine page (wishlisted, cellared, rated at a
 * place and price, personal note...): an icon and a text, a tap on the row and an optional action
 * button with its own icon, label and tap.
 */
public final class VintageLogEntry {
    public final int type;
    public final int iconRes;
    public final String text;
    public final View.OnClickListener clickListener;
    public final Integer actionIconRes;
    public final Integer actionTextRes;
    public final View.OnClickListener actionClickListener;

    public VintageLogEntry(int type, int iconRes, String text, View.OnClickListener clickListener,
                           Integer actionIconRes, Integer actionTextRes, View.OnClickListener actionClickListener) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
        this.clickListener = clickListener;
        this.actionIconRes = actionIconRes;
        this.actionTextRes = actionTextRes;
        this.actionClickListener = actionClickListener;
    }
}
