/*
 * Binds the two price badges in a badge layout, an offer badge and an agent badge, from a price,
 * an optional original price and an availability type. bindAvailability and bindPriceResponse only
 * extract these three values and pass them to bindPriceBadges. bindPriceBadges looks the views up
 * through findBadgeViews, hides both badges and then shows at most one. Each badge wraps a
 * constraint Group, whose visibility drives all its member views, plus the SpannableTextView
 * holding its label.
 */
package app.misc;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

public final class PriceBadgeBinder {
    /**
     * Shows the price badges for the market price of the given {@code availability}, if it has one.
     */
    public static void bindAvailability(PriceAvailability availability, ViewGroup priceBadges) {
        // Without a market price nothing is touched, so the badges keep whatever state an earlier
        // bind left.
        if (availability == null || availability.getMarketPrice() == null) {
            return;
        }
        bindPriceBadges(availability.getMarketPrice().getAmount(), availability.getMarketPrice().getDiscounted_from(), availability.getMarketPrice().getType(), priceBadges);
    }

    /**
     * Shows the discount badge matching {@code priceAvailabilityType} when the discount is at least 6 percent,
     * or the handpicked offer badge for offers without a discount.
     */
    public static void bindPriceBadges(Float price, Float discountedFrom, PriceAvailabilityType priceAvailabilityType, ViewGroup priceBadges) {
        final BadgeViews views = findBadgeViews(priceBadges);
        final OfferBadge offerBadge = views.offerBadge;
        final AgentBadge agentBadge = views.agentBadge;

        // start with clean sheet, assume invisibility
        offerBadge.setBadgeVisibility(View.GONE);
        agentBadge.setBadgeVisibility(View.GONE);

        boolean showDeal = false;
        // A deal needs both prices, a positive original price so the percentage never divides by
        // zero, and an original price above the current one so the percentage is positive.
        if (price != null && discountedFrom != null && discountedFrom > 0f && discountedFrom > price) {
            int percent = discountPercent(discountedFrom, price);
            // Example: discountedFrom 20 and price 18.5 give floor(1.5 / 20 * 100) = 7, so a badge
            // shows; 20 and 19 give 5, and no discount badge shows.
            showDeal = (percent >= 6);
            if (showDeal) {
                if (PriceAvailabilityType.xdo.equals(priceAvailabilityType)) {
                    offerBadge.setBadgeVisibility(View.VISIBLE);
                    offerBadge.text.setText(String.format(offerBadge.text.getResources().getString(R.string.save_x_percent_small), percent));
                } else if (PriceAvailabilityType.vc.equals(priceAvailabilityType)) {
                    agentBadge.setBadgeVisibility(View.VISIBLE);
                    agentBadge.text.setText(String.format(offerBadge.text.getResources().getString(R.string.save_x_percent_small_white), percent));
                } else {
                    // A large enough discount on a type other than xdo or vc shows no badge and
                    // counts as no deal.
                    showDeal = false;
                }
            }
        }

        // The handpicked badge, an icon with empty text on the offer badge, is only for xdo prices
        // without an original price. An xdo price discounted by under 6 percent shows neither
        // badge.
        if (!showDeal && PriceAvailabilityType.xdo.equals(priceAvailabilityType) && (discountedFrom == null || discountedFrom <= 0f)) {
            offerBadge.setBadgeVisibility(View.VISIBLE);
            offerBadge.text.setText("");
            offerBadge.text.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(offerBadge.text.getContext(), R.drawable.handpicked_offer_badge), null, null, null);
        } else {
            // Clears the icon so an offer badge that now shows a discount label does not keep a
            // handpicked icon set by an earlier bind.
            offerBadge.text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Shows the price badges for the given {@code price}.
     */
    public static void bindPriceResponse(PriceAvailabilityResponse.Price price, ViewGroup priceBadges) {
        bindPriceBadges(price.amount, price.discounted_from, price.type, priceBadges);
    }

    /**
     * Looks up the four badge views by id on every call and wraps them. The casts require the
     * layout to use Group and SpannableTextView for those ids.
     */
    public static BadgeViews findBadgeViews(ViewGroup priceBadges) {
        final Group agentGroup = (Group) priceBadges.findViewById(R.id.price_agent_group);
        final SpannableTextView agentText = (SpannableTextView) priceBadges.findViewById(R.id.price_agent_discount_text);
        final Group offerGroup = (Group) priceBadges.findViewById(R.id.offer_group);
        final SpannableTextView offerText = (SpannableTextView) priceBadges.findViewById(R.id.deal_discount_text);
        return new BadgeViews(new OfferBadge(offerGroup, offerText), new AgentBadge(agentGroup, agentText));
    }

    public static void hideBadges(ViewGroup priceBadges) {
        BadgeViews views = findBadgeViews(priceBadges);
        views.offerBadge.setBadgeVisibility(View.GONE);
        views.agentBadge.setBadgeVisibility(View.GONE);
    }

    /**
     * Whole percent saved, rounded down; callers must pass a discountedFrom above zero.
     */
    public static int discountPercent(float discountedFrom, float price) {
        return (int) Math.floor(((discountedFrom - price) / discountedFrom) * 100);
    }

    public final static class BadgeViews {
        public final OfferBadge offerBadge;

        public final AgentBadge agentBadge;

        public BadgeViews(OfferBadge offerBadge, AgentBadge agentBadge) {
            this.offerBadge = offerBadge;
            this.agentBadge = agentBadge;
        }
    }

    public final static class OfferBadge {
        public final Group group;

        public final SpannableTextView text;

        public OfferBadge(Group group, SpannableTextView text) {
            this.group = group;
            this.text = text;
        }

        public final void setBadgeVisibility(int visibility) {
            group.setVisibility(visibility);
        }
    }

    public final static class AgentBadge {
        public final Group group;

        public final SpannableTextView text;

        public AgentBadge(Group group, SpannableTextView text) {
            this.group = group;
            this.text = text;
        }

        public final void setBadgeVisibility(int visibility) {
            group.setVisibility(visibility);
        }
    }
}
