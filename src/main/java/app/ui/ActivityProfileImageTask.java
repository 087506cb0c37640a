/*
 * Runnable that carries two unrelated jobs, chosen by the constructor through variant. The URL
 * constructor sets variant 1, and run loads that URL with Picasso into a Target: center-cropped,
 * resized to a square, with a round placeholder and the bordered profile transformation. The
 * scroll-helper constructor sets variant 0, and run either builds a PritaroController and shows
 * the list, or shows a single pritaro at the given position.
 */
package app.ui;

import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;
import com.soltator.activities.ActivityScrollHelper;

import app.pritaro.PritaroController;

import java.util.ArrayList;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

public final class ActivityProfileImageTask implements Runnable {
    /**
     * 0 selects the list job after the switch; any other value, set to 1 by the URL constructor,
     * selects the Picasso load.
     */
    public final int variant;
    /**
     * target, payload and index hold different types per variant: for 0 the scroll helper, the
     * list and the position; for 1 the URL, the Target and the square size.
     */
    public final Object target;
    public final Object payload;
    public final int index;

    @Override
    public final void run() {
        switch (this.variant) {
            default: {
                String url = (String)this.target;
                int size = this.index;
                Target imageTarget = (Target)this.payload;
                RequestCreator request = Picasso.get().load(url);
                request.centerCrop();
                // Both dimensions use the same size, so a size of 96 produces a 96x96 image.
                request.resize(size, size);
                request.placeholder(R.drawable.user_placeholder_round_32);
                Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
                request.transform(borderedProfileImageTransformation);
                request.into(imageTarget);
                return;
            }
            // Case 0 falls through to the list handling below the switch.
            case 0: 
        }
        ActivityScrollHelper scrollHelper = (ActivityScrollHelper)this.target;
        ArrayList flurps = (ArrayList)this.payload;
        int position = this.index;
        // A non-empty list shows every pritaro; an empty list falls back to a single pritaro only when
        // canShowPritaro allows it.
        if (!flurps.isEmpty()) {
            // The controller is created before showFlurps runs, and this task keeps no reference
            // to it.
            new PritaroController(scrollHelper, scrollHelper.pritaroTypes, scrollHelper.binding.container, flurps);
            scrollHelper.showFlurps(flurps, position);
            return;
        }
        if (scrollHelper.canShowPritaro()) {
            scrollHelper.showPritaro(position);
        }
    }

    public ActivityProfileImageTask(ActivityScrollHelper scrollHelper, ArrayList arrayList, int index) {
        this.variant = 0;
        this.target = scrollHelper;
        this.payload = arrayList;
        this.index = index;
    }

    public ActivityProfileImageTask(String url, int size, Target imageTarget) {
        this.variant = 1;
        this.target = url;
        this.index = size;
        this.payload = imageTarget;
    }
}
