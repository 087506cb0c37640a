/*
 * Shows a merchandising campaign as a mixed-case card in a market band. Each item is a
 * MerchandizingCampaign whose loadedMixedCase is expected to be fetched already. bindViewHolder
 * clears the recycled holder, fills it from the campaign and its case, and wires a
 * MixedCaseClickListener that opens the case. When loading fails, onLoadError builds a fallback
 * campaign, fetches a case for it with loadMixedCase and delivers that instead. The activity field
 * is shared with the click listener, which uses it to start the detail screen.
 */
package app.market.bands;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.CaseParameters;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.PicassoHelper;

import java.io.IOException;

import app.analytics.AnalyticsSource;
import app.binder.EnumBinderAdapter;
import app.http.AccountSession;
import app.market.BaseBandAdapter;
import app.market.section.MixedCaseUtils;
import app.market.section.WineCaseUi;
import app.tasks.LoadCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import retrofit2.Response;

public final class MerchMixedCasePresenter extends BaseBandAdapter {
    /**
     * Read by MixedCaseClickListener to build and start the intent for the case screen.
     */
    public FragmentActivity activity;

    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final Button actionButton;
        public final ImageView backgroundView;
        public final MixedCaseBottlesView bottlesView;
        public final ImageView foregroundView;
        public final TextView headingView;
        public final FancyPriceView priceView;
        public final TextView shippingIncludedText;
        public final Group shippingIncludedGroup;
        public final TextView subHeadingView;

        /**
         * Looks up every child view once so binding makes no findViewById calls; all these ids
         * must exist in market_merchandizing_mixed_case.
         */
        public MixedCaseViewHolder(View view) {
            super(view);
            this.actionButton = (Button) view.findViewById(R.id.whats_in_the_case);
            this.headingView = (TextView) view.findViewById(R.id.heading);
            this.subHeadingView = (TextView) view.findViewById(R.id.sub_heading);
            this.backgroundView = (ImageView) view.findViewById(R.id.background);
            this.foregroundView = (ImageView) view.findViewById(R.id.foreground);
            this.bottlesView = (MixedCaseBottlesView) view.findViewById(R.id.mixed_case_view);
            this.priceView = (FancyPriceView) view.findViewById(R.id.price);
            this.shippingIncludedText = (TextView) view.findViewById(R.id.shipping_included_text);
            this.shippingIncludedGroup = (Group) view.findViewById(R.id.shipping_included_group);
        }
    }

    public MerchMixedCasePresenter(EnumBinderAdapter enumBinderAdapter, FragmentActivity fragmentActivity) {
        super(enumBinderAdapter);
        this.activity = fragmentActivity;
    }

    /**
     * Asks the REST interface for the current user's mixed cases that match the given parameters
     * and the session country and state codes, then returns the first case in the body. Returns
     * null when the parameters are null, the response is unsuccessful or an IOException is thrown.
     * The request runs through Retrofit's execute, so it blocks the calling thread until the
     * response arrives.
     */
    public static MixedCase loadMixedCase(CaseParameters caseParameters) {
        if (caseParameters != null) {
            try {
                Response execute = AccountSession.getInstance().getRestInterface().getUserMixedCases(CoreApplication.getCurrentUserId(), caseParameters.wineStyleId, null, null, caseParameters.maxCasePrice, caseParameters.minBottlePrice, null, caseParameters.offersOnly, caseParameters.minRating, caseParameters.merchantId, caseParameters.wineTypeIds, caseParameters.countryCodes, caseParameters.grapeIds, caseParameters.grapeFilter, caseParameters.regionIds, AccountSession.getCountryCode(), AccountSession.getStateCode()).execute();
                if (execute.isSuccessful()) {
                    return MixedCaseUtils.getFirstCase((MixedCases) execute.body());
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MixedCaseViewHolder mixedCaseViewHolder = (MixedCaseViewHolder) viewHolder;
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) getItem(i);
        // Holders are recycled, so every view is cleared first. Without this, a card with no
        // loaded case could still show the previous campaign's text, images or click targets.
        mixedCaseViewHolder.priceView.reset();
        mixedCaseViewHolder.actionButton.setText(null);
        mixedCaseViewHolder.headingView.setText(null);
        mixedCaseViewHolder.subHeadingView.setText(null);
        // 8 is View.GONE; the shipping group and the bottles view stay hidden unless the branch
        // below shows them.
        mixedCaseViewHolder.shippingIncludedGroup.setVisibility(8);
        mixedCaseViewHolder.backgroundView.setImageDrawable(null);
        mixedCaseViewHolder.foregroundView.setImageDrawable(null);
        mixedCaseViewHolder.bottlesView.setVisibility(8);
        mixedCaseViewHolder.actionButton.setOnClickListener(null);
        mixedCaseViewHolder.itemView.setOnClickListener(null);
        MixedCase mixedCase = merchandizingCampaign.loadedMixedCase;
        // Everything below needs the loaded case; without one, only the reset state and the
        // impression log apply.
        if (mixedCase != null) {
            // 0 is View.VISIBLE.
            mixedCaseViewHolder.itemView.setVisibility(0);
            mixedCaseViewHolder.bottlesView.setVisibility(0);
            // Images load only for non-empty URLs, so the fallback campaign's empty background
            // string leaves the cleared background in place.
            if (!TextUtils.isEmpty(merchandizingCampaign.cardBackgroundImage)) {
                RequestCreator load = Picasso.get().load(merchandizingCampaign.cardBackgroundImage);
                load.fit();
                load.into(mixedCaseViewHolder.backgroundView, null);
            }
            if (!TextUtils.isEmpty(merchandizingCampaign.cardForegroundImage)) {
                RequestCreator load2 = Picasso.get().load(merchandizingCampaign.cardForegroundImage);
                load2.fit();
                load2.into(mixedCaseViewHolder.foregroundView, null);
            }
            // The total is rounded up to a whole amount, so 89.2 becomes 90.0. The currency comes
            // from the first bottle's price, so the case needs at least one content item.
            mixedCaseViewHolder.priceView.setPrice((float) Math.ceil(merchandizingCampaign.loadedMixedCase.totalPrice), merchandizingCampaign.loadedMixedCase.contents.get(0).item.price.currency);
            mixedCaseViewHolder.actionButton.setText(merchandizingCampaign.actionButton);
            mixedCaseViewHolder.headingView.setText(merchandizingCampaign.headline);
            mixedCaseViewHolder.subHeadingView.setText(merchandizingCampaign.subheader);
            mixedCaseViewHolder.bottlesView.setBottles(WineCaseUi.buildBottleImages(merchandizingCampaign.loadedMixedCase));
            // The case background is only handed to PicassoHelper.fetch with no target view, so
            // nothing on this card displays it.
            String str = merchandizingCampaign.caseBackgroundImage;
            if (str != null) {
                PicassoHelper.fetch(Uri.parse(str));
            }
            // One listener serves both the button and the whole card, so either tap opens the same
            // campaign's case.
            MixedCaseClickListener mixedCaseClickListener = new MixedCaseClickListener(this, merchandizingCampaign);
            mixedCaseViewHolder.actionButton.setOnClickListener(mixedCaseClickListener);
            mixedCaseViewHolder.itemView.setOnClickListener(mixedCaseClickListener);
            if (merchandizingCampaign.loadedMixedCase.qualifyFreeShipping) {
                // A session country code of "us" gets the shipping-included wording; every other
                // code gets the free-shipping string.
                mixedCaseViewHolder.shippingIncludedText.setText("us".equals(AccountSession.getCountryCode()) ? R.string.shipping_included : R.string.free_shipping);
                mixedCaseViewHolder.shippingIncludedGroup.setVisibility(0);
            }
        }
        // The impression is logged on every bind, whether or not a case loaded, with the campaign
        // id as its Id.
        logBandShown(getSavedPosition(), "Id", merchandizingCampaign.config.campaignId);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new MixedCaseViewHolder(inflateCard(R.layout.market_merchandizing_mixed_case, viewGroup));
    }

    @Override
    public final AnalyticsSource getBandType() {
        return AnalyticsSource.MERCHANDIZING_MIXED_CASE;
    }

    @Override
    public final void onLoadError(LoadCallback loadCallback) {
        // Builds a fallback campaign from fixed case parameters: style id 47, minimum bottle price
        // 0 and maximum case price 1000. It loads the case synchronously and delivers the campaign
        // even when loadMixedCase returned null.
        MerchandizingCampaign merchandizingCampaign = new MerchandizingCampaign();
        merchandizingCampaign.caseParameters = new CaseParameters();
        merchandizingCampaign.caseParameters.wineStyleId = 47L;
        merchandizingCampaign.caseParameters.minBottlePrice = 0.0f;
        merchandizingCampaign.caseParameters.maxCasePrice = 1000.0f;
        merchandizingCampaign.cardBackgroundImage = "";
        merchandizingCampaign.loadedMixedCase = loadMixedCase(merchandizingCampaign.caseParameters);
        loadCallback.deliverResult(merchandizingCampaign);
    }

    @Override
    public final String getTrackingName() {
        return "Merchandizing mixed case";
    }
}
