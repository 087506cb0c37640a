/*
 * Row holder for one merchant offer card in buying options. The constructor builds a rounded image
 * transformation with a corner radius of 5, a border width of 1 and the glass_backdrop colour. It
 * then looks up the card's views: merchant logo, buy button, alternate vintage and price messages,
 * seller and location, the price agent area with its percentage badge and arrow, and the shopping
 * cart indicator. Every field is final, so the holder always points at the views of the one layout
 * it was built with.
 */
package app.userui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.views.FancyPriceView;

import app.imaging.ImageTransformation;
import app.imaging.ImageTransformationOptions;

import soltator.web.app.R;

public final class VintageCardViewHolder extends RecyclerView.ViewHolder {
    public final TextView alternateVintage;
    public final View alternateVintagePriceMessageContainer;
    public final FancyPriceView buyButton;
    public final ImageView merchantLogo;
    public final ImageView percentageBadge;
    public final TextView priceMessage;
    public final View priceAgentContainer;
    public final ImageView blueArrow;
    public final TextView nowPercentageLower;
    /**
     * Created once per holder, in the constructor, and kept for the holder's whole life.
     */
    public final ImageTransformation roundedBackground;
    public final View shoppingCartContainer;
    public final TextView soldBy;
    public final TextView soltatorPriceAgent;
    public final TextView location;
    public final View locationContainer;
    public final TextView merchantDescription;
    public final View grapevineBright;

    public VintageCardViewHolder(ViewGroup viewGroup, Wine wine) {
        super(com.stripe.android.a_2.f(viewGroup, R.layout.buying_option_vc_item, viewGroup, false));
        ImageTransformationOptions builder = new ImageTransformationOptions();
        builder.setCornerRadius(5.0f);
        // The colour is resolved through the row's own context, so it follows the theme the row
        // was created with.
        Context context = this.itemView.getContext();
        builder.setColor(ContextCompat.getColor(context, R.color.glass_backdrop));
        builder.setBorderWidth(1.0f);
        this.roundedBackground = new ImageTransformation(builder);
        this.shoppingCartContainer = this.itemView.findViewById(R.id.wines_from_merchant_exist_in_shopping_cart_container);
        this.priceAgentContainer = this.itemView.findViewById(R.id.price_agent_container);
        this.blueArrow = (ImageView) this.itemView.findViewById(R.id.blue_arrow);
        this.nowPercentageLower = (TextView) this.itemView.findViewById(R.id.now_percentage_lower);
        this.merchantLogo = (ImageView) this.itemView.findViewById(R.id.merchant_logo);
        this.buyButton = (FancyPriceView) this.itemView.findViewById(R.id.vc_buy_button);
        this.alternateVintage = (TextView) this.itemView.findViewById(R.id.vc_alternate_vintage);
        this.priceMessage = (TextView) this.itemView.findViewById(R.id.vc_price_message);
        this.soldBy = (TextView) this.itemView.findViewById(R.id.vc_sold_by);
        this.locationContainer = this.itemView.findViewById(R.id.vc_location_container);
        this.location = (TextView) this.itemView.findViewById(R.id.vc_location);
        this.merchantDescription = (TextView) this.itemView.findViewById(R.id.vc_merchant_description);
        // Looked up but kept only in a local variable, so the cart count view cannot be reached
        // through the holder.
        TextView cartWineCount = (TextView) this.itemView.findViewById(R.id.cart_wine_count);
        this.alternateVintagePriceMessageContainer = this.itemView.findViewById(R.id.alternate_vintage_price_message_container);
        this.percentageBadge = (ImageView) this.itemView.findViewById(R.id.percentage_badge);
        this.soltatorPriceAgent = (TextView) this.itemView.findViewById(R.id.soltator_price_agent);
        this.grapevineBright = this.itemView.findViewById(R.id.grapevine_bright);
    }
}
