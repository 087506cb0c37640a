/*
 * Declares one callback that receives a ShopAlternativeBottomSheetFragment.
 */
package app.profile;

import com.soltator.fragments.ShopAlternativeBottomSheetFragment;

public interface ShopAlternativeListener {
    void onAlternativeSelected(ShopAlternativeBottomSheetFragment shopAlternativeBottomSheetFragment);
}
