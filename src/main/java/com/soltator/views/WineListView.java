package com.soltator.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import java.io.File;

/**
 * The lines of a scanned wine list, shown over the photo of the list.
 */
public class WineListView extends ListView {

    public WineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the scanned image behind the lines; null or a missing file leaves no background. */
    public void setBackgroundFile(File file) {
        setBackground(file != null && file.exists() ? new BitmapDrawable(getResources(), file.getPath()) : null);
    }
}
