package app.pritaro;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Contains the implementation of the fling gesture listener to open the pritaro
 * when scrolling down
 */
public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        float minVerticalFlingVelocity = 2500.0F;
        return velocityY > minVerticalFlingVelocity;
    }
}
