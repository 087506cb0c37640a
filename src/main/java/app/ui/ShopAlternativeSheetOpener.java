/*
 * Kotlin Function1 that opens the shop alternative bottom sheet for the activity's current vintage
 * when invoked with a BaseShopAlternative.ViewState. The vintage id goes into the fragment
 * arguments under viewed_vintage_data, while the view state is set directly on the fragment's
 * field. It returns null.
 */
package app.ui;

import android.os.Bundle;

import com.soltator.activities.ActivityScrollHelper;
import com.soltator.fragments.ShopAlternativeBottomSheetFragment;
import com.soltator.views.BaseShopAlternative;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ShopAlternativeSheetOpener implements Function1 {
    public final ActivityScrollHelper activity;

    public ShopAlternativeSheetOpener(ActivityScrollHelper activityScrollHelper) {
        this.activity = activityScrollHelper;
    }

    @Override
    public final Object invoke(Object obj) {
            Object obj2 = obj;
            ActivityScrollHelper activity = this.activity;
            BaseShopAlternative.ViewState viewState = (BaseShopAlternative.ViewState) obj2;
            // The id is read before the argument check, so a null activity.vintage throws here
            // first.
            long id = activity.vintage.getId();
            // A null view state fails here with Kotlin's null check, before any fragment is
            // created.
            Intrinsics.checkNotNullParameter(viewState, "viewState");
            ShopAlternativeBottomSheetFragment shopAlternativeBottomSheetFragment = new ShopAlternativeBottomSheetFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("viewed_vintage_data", id);
            shopAlternativeBottomSheetFragment.setArguments(bundle);
            shopAlternativeBottomSheetFragment.viewState = viewState;
            // The tag passed to show names the sheet in the activity's support fragment manager.
            shopAlternativeBottomSheetFragment.show(activity.getSupportFragmentManager(), "ShopAlternativeBottomSheetFragment");
            return null;
    }
}
