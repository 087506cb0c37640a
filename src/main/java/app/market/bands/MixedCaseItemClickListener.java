/*
 * Opens the mixed case screen for a case tapped in a MixedCasePresenter band. It keeps the view
 * holder rather than the case. On a tap it looks up the case at that holder's current position and
 * logs a smart-order tap. It also logs a market action band event with the band's type and object
 * and the case's merchant, price, rating and shipping flag, then starts MixedCaseActivity with the
 * case.
 */
package app.market.bands;

import android.content.Intent;
import android.view.View;

import com.soltator.DebouncedOnClickListener;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.io.Serializable;

import app.analytics.AnalyticsSource;
import app.analytics.event.Analytics;
import app.market.BaseBandAdapter;
import app.market.section.WineCaseUi;
import app.misc.SmartOrderManager;

public final class MixedCaseItemClickListener extends DebouncedOnClickListener {
    public final MixedCasePresenter presenter;
    /**
     * Kept instead of the data so the lookup follows the holder after it is rebound to another
     * item.
     */
    public final WineCaseUi.MixedCaseViewHolder item;

    public MixedCaseItemClickListener(MixedCasePresenter mixedCasePresenter, WineCaseUi.MixedCaseViewHolder caseViewHolder) {
        super();
        this.presenter = mixedCasePresenter;
        this.item = caseViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        SmartOrderManager.SmartOrderAction.WHAT_IS_IN_THE_CASE_BUTTON_TAPPED.apply(AnalyticsSource.MIXED_CASES, this.presenter.analytics);
        BaseBandAdapter bandAdapter = this.presenter;
        // getAdapterPosition gives the position in the whole RecyclerView, and getPositionInBinder
        // turns it into this band's own index before getItem reads the DataItem. The position is
        // read at click time, so it matches whatever the holder shows now.
        MixedCase mixedCase = ((MixedCasePresenter.DataItem) bandAdapter.getItem(bandAdapter.binderAdapter.getPositionInBinder(this.item.getAdapterPosition()))).mixedCase;
        Analytics instance = Analytics.getInstance();
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        // Keys and values alternate in eight pairs; at index 6 the type label takes the key slot
        // for the object id that follows it.
        Serializable[] objArr = new Serializable[16];
        objArr[0] = "Band type";
        objArr[1] = "Mixed case";
        objArr[2] = "Action";
        objArr[3] = "Open";
        objArr[4] = "Type";
        objArr[5] = this.presenter.getTypeName(this.presenter.helper.objectTypeId);
        MixedCasePresenter mixedCasePresenter = this.presenter;
        objArr[6] = mixedCasePresenter.getTypeLabel(mixedCasePresenter.helper.objectTypeId);
        objArr[7] = this.presenter.helper.objectId;
        objArr[8] = "merchant_id";
        objArr[9] = mixedCase.merchantId;
        objArr[10] = "total_price";
        objArr[11] = mixedCase.totalPrice;
        objArr[12] = "average_rating";
        objArr[13] = mixedCase.averageRating;
        objArr[14] = "qualify_free_shipping";
        objArr[15] = mixedCase.qualifyFreeShipping;
        instance.log(analyticsEvent, objArr);
        Intent intent = new Intent(this.presenter.activity, MixedCaseActivity.class);
        // Only the case is passed, with none of the source or background extras used by the
        // merchandizing listener.
        intent.putExtra("mixed_case", mixedCase);
        this.presenter.activity.startActivity(intent);
    }
}
