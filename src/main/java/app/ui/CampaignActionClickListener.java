/*
 * Click handler whose kind selects one of seven actions, each reading target, payload and extra as
 * different types. The caller must pass objects that fit the chosen kind, or the casts throw
 * ClassCastException. Kinds 0 to 5 are handled by number, and any other value runs the voucher
 * branch. The actions are: open a review's comment feed, toggle a filter, expand a taste list,
 * show price availability, open an article, open a mixed-case screen, and activate a voucher code.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.workers.UpdateCartCouponCodeWorker;

import java.util.ArrayList;

import app.adventure.binders.AdventureVoucherBinder;
import app.analytics.event.Analytics;
import app.misc.VoucherReminderManager;
import app.market.bands.EditorialArticleCard;
import app.search2.FilterItem;
import app.ui.adapters.FilterAdapter2;
import app.solbenor.TasteStateHolder;
import app.solbenor.WineDetailsState;

public final class CampaignActionClickListener implements View.OnClickListener {
    public final Object extra;
    public final Object payload;
    public final int kind;
    public final Object target;
    
    public CampaignActionClickListener(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final ReviewsByTasteActivity.ReviewClickHandler handler = (ReviewsByTasteActivity.ReviewClickHandler) this.target;
                final ReviewBackend reviewBackend = (ReviewBackend) this.payload;
                final ArrayList colors = (ArrayList) this.extra;
                // Stores the clicked review on the outer activity, then opens the comment feed for
                // that review's activity id with the color map. Request code 2004 routes the
                // result back to that activity.
                handler.outer.selectedReview = reviewBackend;
                final Intent intent = new Intent(handler.context, CommentFeedActivity.class);
                intent.putExtra("activity_id", reviewBackend.activity.id);
                intent.putExtra("color_map", colors);
                handler.outer.startActivityForResult(intent, 2004);
                return;
            }
            case 1:
                final FilterAdapter2 filterAdapter2 = (FilterAdapter2)this.target;
                final FilterAdapter2.FilterViewHolder filterViewHolder = (FilterAdapter2.FilterViewHolder)this.extra;
                ((FilterItem) this.payload).selected = !((FilterItem) this.payload).selected;
                filterAdapter2.bindSelection(filterViewHolder, (FilterItem) this.payload);
                filterAdapter2.listener.onFilterSelected((FilterItem) this.payload);
                return;
            case 2:
                final TasteStateHolder tasteStateHolder = (TasteStateHolder)this.target;
                final TasteStateHolder.RowHolder rowHolder = (TasteStateHolder.RowHolder)this.payload;
                final TasteStateHolder.RowAdapter rowAdapter = (TasteStateHolder.RowAdapter)this.extra;
                // Hides the show-more button (8 is View.GONE), marks the holder expanded, and
                // notifies the adapter so every row rebinds against the expanded state.
                rowHolder.showMoreButton.setVisibility(8);
                tasteStateHolder.expanded = true;
                rowAdapter.notifyDataSetChanged();
                return;
            case 3:
                final WineDetailsState wineDetailsState = (WineDetailsState)this.target;
                final Vintage vintage = (Vintage)this.payload;
                final PriceAvailabilityBackend priceAvailabilityBackend = (PriceAvailabilityBackend)this.extra;
                wineDetailsState.showPriceAvailability(vintage, priceAvailabilityBackend);
                return;
            case 4:
                final EditorialArticleCard editorialArticleCard = (EditorialArticleCard)this.target;
                final MerchandizingCampaign campaign = (MerchandizingCampaign)this.payload;
                final EditorialArticleCard.EditorialArticleHolder holder = (EditorialArticleCard.EditorialArticleHolder)this.extra;
                editorialArticleCard.openArticle(campaign, holder.image);
                return;
            case 5: {
                final String source = (String)this.target;
                final Context context = (Context)this.payload;
                final MixedCase mixedCase = (MixedCase)this.extra;
                // The same source string is logged and also handed to the mixed-case screen as its
                // source extra.
                Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", source);
                final Intent intent = new Intent(context, MixedCaseActivity.class);
                intent.putExtra("mixed_case", mixedCase);
                intent.putExtra("mixed_case_source", source);
                context.startActivity(intent);
                return;
            }
            // Any kind other than 0 to 5 lands here. The voucher code is saved as JSON under the
            // active voucher key and queued for the cart only when the call on the
            // voucher_code_component_v1 setting returns true. It is then tracked as a CTA click,
            // and the holder is rebound with the code.
            default: {
                final AdventureVoucherBinder binder = (AdventureVoucherBinder)this.target;
                final VoucherCode voucherCode = (VoucherCode)this.payload;
                final AdventureVoucherBinder.VoucherHolder voucherHolder = (AdventureVoucherBinder.VoucherHolder)this.extra;
                final VoucherReminderManager voucherManager = binder.voucherManager;
                // apply writes the preference asynchronously, so the saved code is visible in
                // memory at once but may reach disk after the click returns.
                voucherManager.getSharedPreferences().edit().putString("active_voucher_code", new Gson().toJson(voucherCode)).apply();
                if (fg.c_2.N("component_with_auto-apply", voucherManager.getAnalysis().getString("voucher_code_component_v1"))) {
                    UpdateCartCouponCodeWorker.enqueueCouponCode(voucherCode);
                }
                binder.voucherManager.trackEvent(Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_ACTION, voucherCode, "Click CTA");
                binder.updateHolder(voucherHolder, voucherCode);
                return;
            }
        }
    }
}
