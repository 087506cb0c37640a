/*
 * CountDownTimer that rewrites a vintage holder's countdown text for a deal once per second for
 * the given duration. onFinish does nothing, so the text stays as last set.
 */
package app.market.bands;

import android.os.CountDownTimer;

import holders.VintageViewHolder;

public final class PromoCountdownTimer extends CountDownTimer {
    public final VintageViewHolder viewHolder;
    public final SuperCardAdapter parentBand;
    public final SuperCardAdapter.SuperCardItem offerData;

    @Override
    public final void onFinish() {
    }

    /**
     * The text is computed from the deal's offer_end_date, not from the remaining millis passed
     * in.
     */
    @Override
    public final void onTick(long l) {
        viewHolder.countdownText.setText(parentBand.formatCountdown(
                viewHolder.countdownText.getResources(),
                offerData.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
        viewHolder.countdownText.invalidate();
    }

    public PromoCountdownTimer(
            SuperCardAdapter parentBand,
            long millisAtTick,
            VintageViewHolder viewHolder,
            SuperCardAdapter.SuperCardItem offerData) {
        super(millisAtTick, 1000L);
        this.parentBand = parentBand;
        this.viewHolder = viewHolder;
        this.offerData = offerData;
    }
}
