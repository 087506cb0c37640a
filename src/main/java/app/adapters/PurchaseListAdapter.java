/*
 * Binds each PurchaseItem of an order into a cart-item row. A row shows a thumbnail, the winery
 * and the wine name with its vintage year, the bottle count, a volume name loaded from the local
 * database, a formatted price and, when the item can be bought again, a buy-again button. Each
 * bind first resets every field of the holder, because recycled holders still carry the previous
 * row's content. The price mode is fixed at construction. availabilityByVintage is public and
 * assigned from outside; while it is null, no row shows a buy-again button. Click listeners built
 * with this adapter handle the rating and buy-again actions.
 */
package app.adapters;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.binder.DataBinder;
import app.database.AppDatabaseHelper;
import app.images.ImageLoader;
import app.images.ImageRequest;
import app.locale.LocaleProvider;
import app.misc.AddressValidator;
import app.misc.BackgroundTransforms;
import app.misc.PriceAvailabilityHelper;
import app.market.section.OrderHistoryUtils;

import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.jsonModels.PriceListing;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Map;

/**
 * Shows the purchase items of an order, priced either by total amount or by unit price.
 */

public final class PurchaseListAdapter extends DataBinder {
    public final FragmentActivity activity;
    // Price availability keyed by vintage id
    public Map<Long, PriceAvailabilityBackend> availabilityByVintage;
    /**
     * Rows map one to one onto this list by position.
     */
    public final List<PurchaseItem> items;
    /**
     * When null, no row shows any price.
     */
    public final Currency currency;
    public final MerchantBackend merchant;
    public final String orderNumber;
    /**
     * True prices a row by total_amount; false prices it by unit_price times unit_count.
     */
    public final boolean useTotalAmount;

    public PurchaseListAdapter(final BinderAdapter adapterContext,
                        final FragmentActivity activity,
                        final List<PurchaseItem> items,
                        final MerchantBackend merchant,
                        final Currency currency,
                        final String orderNumber,
                        final boolean totalAmount) {
        super(adapterContext);
        this.activity = activity;
        this.items = items;
        this.merchant = merchant;
        this.currency = currency;
        this.orderNumber = orderNumber;
        this.useTotalAmount = totalAmount;
    }

    @Override
    public final int getItemCount2() {
        // One row per purchase item, so an empty list gives no rows.
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cart_item_binder, parent, false);
        // The holder type is the CartItemViewHolder nested in AddressValidator, which this binder
        // shares with the cart rows.
        return new AddressValidator.CartItemViewHolder(view);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressValidator.CartItemViewHolder itemHolder = (AddressValidator.CartItemViewHolder) holder;

        // Default and reset all other fields
        itemHolder.thumbnail.setImageResource(R.drawable.thumbnail_placeholder);
        itemHolder.statusBadge.setVisibility(View.GONE);
        itemHolder.statusIcon.setVisibility(View.GONE);
        itemHolder.wineryName.setText("");
        itemHolder.wineName.setText("");
        // The count and its label are made visible, not hidden, because every purchase row shows a
        // bottle count.
        itemHolder.bottleCount.setVisibility(View.VISIBLE);
        itemHolder.bottleCountLabel.setVisibility(View.VISIBLE);
        itemHolder.bottleCount.setText("");
        itemHolder.volumeName.setText("");
        itemHolder.discountLabel.setVisibility(View.GONE);
        itemHolder.removeButton.setVisibility(View.GONE);
        itemHolder.quantityPicker.setVisibility(View.GONE);
        itemHolder.editButton.setVisibility(View.GONE);
        itemHolder.ratingView.setVisibility(View.GONE);
        itemHolder.unavailableLabel.setVisibility(View.GONE);
        itemHolder.buyAgainButton.setVisibility(View.GONE);
        itemHolder.price.setText("");

        // The position indexes the items list directly and must lie within its bounds.
        PurchaseItem purchaseItem = items.get(position);
        if (purchaseItem.vintage != null) {
            // Only items with a vintage get the rating click listener.
            itemHolder.container.setOnClickListener(new OrderHistoryRatingClickListener(this, purchaseItem, itemHolder));
        }

        // With no image URI the thumbnail keeps the placeholder set during the reset.
        Uri item_image_uri = OrderHistoryUtils.getItemImageUri(purchaseItem);
        if (item_image_uri != null) {
            ImageRequest request = ImageLoader.get().load(item_image_uri);
            request.placeholder(R.drawable.thumbnail_placeholder);
            request.error(R.drawable.thumbnail_placeholder);
            request.noFade = true;
            request.deferred = true;
            request.centerCrop();
            request.transform(BackgroundTransforms.getTransformations());
            // The placeholder is also used as the error image, so a failed load looks the same as
            // a missing one.
            request.into(itemHolder.thumbnail, null);
        }

        // set the data on the text views
        if (purchaseItem.vintage != null && purchaseItem.vintage.wine != null) {
            // The winery is optional, and without it the winery line stays empty.
            if (purchaseItem.vintage.wine.winery != null) {
                itemHolder.wineryName.setText(purchaseItem.vintage.wine.winery.getName());
            }
            itemHolder.wineName.setText(purchaseItem.vintage.wine.getName());
            String vintageYear = purchaseItem.vintage.getYear();
            // The year is appended after a space only when it is non-empty, so a wine "Reserva"
            // with year "2015" reads "Reserva 2015".
            if (!TextUtils.isEmpty(vintageYear)) {
                itemHolder.wineName.append(" " + vintageYear);
            }
        }
        // Always shown, even when the count is 0.
        itemHolder.bottleCount.setText(Integer.toString(purchaseItem.bottleCount));
        PriceListing price_listing = purchaseItem.price_listing;
        if (price_listing != null && price_listing.getPrice() != null) {
            // The volume is looked up by the price's bottle type id; when none is found, the
            // volume name stays blank.
            Volume volume = AppDatabaseHelper.getVolumeDao2().load(purchaseItem.price_listing.getPrice().getBottle_type_id());
            if (volume != null) {
                itemHolder.volumeName.setText(volume.getName());
            }
        }

        // Without a currency the price text stays empty, whatever amounts the item carries.
        if (currency != null) {
            // Only the field the chosen mode uses is checked. In total mode a null total_amount
            // leaves the price blank, even if unit_price is set.
            if (this.useTotalAmount && purchaseItem.total_amount != null ||
                    !this.useTotalAmount && purchaseItem.unit_price != null) {
                // In unit mode, a unit_price of 12.50 and a unit_count of 6 give 75.0. The
                // multiplication is exact in BigDecimal before it is converted to double.
                double total = this.useTotalAmount ?
                        purchaseItem.total_amount.doubleValue() :
                        purchaseItem.unit_price.multiply(BigDecimal.valueOf(purchaseItem.unit_count)).doubleValue();
                // The amount is formatted in the app locale from LocaleProvider, not the device
                // default.
                itemHolder.price.setText(com.soltator.views.TextUtils.avgPriceFormatterWithZeroes(
                        total,
                        currency,
                        LocaleProvider.getInstance().getLocale()));
            }
        }

        // Let the user buy the same wine again
        if (availabilityByVintage != null
                && purchaseItem.vintage != null
                && availabilityByVintage.get(purchaseItem.vintage.getId()) != null) {
            // Both the wine id must be positive and the backend price amount must be above 0. The
            // availability entry is looked up again by the same vintage id.
            if (purchaseItem.vintage.wine != null && purchaseItem.vintage.wine.getId() > 0
                    && PriceAvailabilityHelper.getBackendPriceAmount(
                    availabilityByVintage.get(purchaseItem.vintage.getId())) > 0) {

                // hide rating, and show the buy-again button
                itemHolder.ratingView.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the rating's layout space, so the row does not shift when the
                // button appears.
                itemHolder.buyAgainButton.setVisibility(View.VISIBLE);
                // The listener receives this adapter and the item of this row.
                itemHolder.buyAgainButton.setOnClickListener(new OrderHistoryBuyAgainClickListener(this, purchaseItem));
            }
        }

    }
}
