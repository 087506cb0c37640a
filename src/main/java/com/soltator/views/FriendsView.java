package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.images.ImageLoader;

/**
 * A row of friends' profile images, ending in a count of the friends that have no image in the row.
 */
public class FriendsView extends LinearLayout {
    private final TextView moreCount;
    private int friendsCount;
    private boolean newMoreCount;

    public FriendsView(Context context) {
        this(context, null);
    }

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        moreCount = new TextView(context);
        moreCount.setVisibility(View.GONE);
        addView(moreCount);
    }

    /**
     * The more count then reads "+3" rather than "3".
     */
    public void enableNewMoreCount() {
        newMoreCount = true;
    }

    /**
     * Removes every friend image and hides the more count, so the view can be filled again.
     */
    public void clear() {
        removeViews(0, friendsCount);
        friendsCount = 0;
        moreCount.setVisibility(View.GONE);
    }

    public void addFriendImage(Uri url) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, friendsCount++, new LayoutParams(size, size));
        ImageLoader.get().load(url).into(image, null);
    }

    public void setMoreCount(int count) {
        moreCount.setText(newMoreCount ? "+" + count : String.valueOf(count));
        moreCount.setVisibility(View.VISIBLE);
    }

    public int getFriendsCount() {
        return friendsCount;
    }
}
