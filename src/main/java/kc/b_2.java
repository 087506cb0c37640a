package kc;

import com.soltator.databasemanager.vivinomodels.User;

import app.market.section.ChipIconTarget;
import app.market.section.WineCaseUi;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Posted work of the app's screens that needs three values; the action picks what runs.
 */
public final class b_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int action;

    public b_2(Object first, Object second, Object third, int action) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5: {
                // The average rating chip gets the user's wine image as its icon, sized to the
                // chip's height once the chip is laid out.
                User user = (User) first;
                WineCaseUi.MixedCaseViewHolder holder = (WineCaseUi.MixedCaseViewHolder) second;
                int size = holder.avgRatingChip.getHeight();
                RequestCreator request = Picasso.get().load(user.getWineImage().getVariation_small_square());
                if (size > 0) {
                    request.resize(size, size);
                }
                request.into((ChipIconTarget) third);
                break;
            }
            default:
                break;
        }
    }
}
