/*
 * Reuses the taste profile card with the FAQ layout and a fixed FAQ header, passing the adapter,
 * activity and restaurant id straight to TasteProfileCardAdapter.
 */
package app.market;

import android.app.Activity;

import com.soltator.elbevik.R;

import app.binder.BinderAdapter;
import app.faq.FaqQuestion;

public final class FaqTasteProfileBinder extends TasteProfileCardAdapter {

    public FaqTasteProfileBinder(BinderAdapter adapter, Activity activity, long restaurantId) {
        super(adapter, activity, restaurantId);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.binder_faq_taste_profile;
    }

    @Override
    public final String getHeaderText() {
        FaqQuestion question = FaqQuestion.WHAT_IS_MY_TASTE_PROFILE;
        return "FAQ - What\u2019s my taste profile";
    }
}
