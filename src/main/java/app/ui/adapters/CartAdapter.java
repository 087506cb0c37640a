/*
 * Feeds a RecyclerView with two runs of rows: the cart's items first, then the ids in
 * savedVintageIds. getItemCount adds both sizes, and onBindViewHolder maps any position past the
 * cart items into the saved list. Cart rows come from backendAt, which orders valid items before
 * invalid ones; saved rows are loaded from the local vintage DAO and drawn as sold out. Every bind
 * first resets all holder views, since holders are recycled, and then dims, tints and hides parts
 * for items that are not valid. The single confirmDialog built in the constructor is handed to
 * every remove listener.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;
import com.soltator.views.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.misc.AddressValidator;
import app.misc.RemoveCartItemClickListener;
import app.misc.TrackingSource;
import app.misc.VintageHelper;
import app.database.AppDatabaseHelper;
import app.locale.LocaleProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class CartAdapter extends RecyclerView.Adapter {
    /**
     * Handed unchanged to AddressValidator.showAvailableAt on every bind, so all rows of this
     * adapter share the same map.
     */
    public final HashMap<Long, Integer> positionByVintageId = new HashMap();
    public final AddressValidator.CartItemsListener vintageListener;
    public final AlertDialog confirmDialog;
    /**
     * Not final and may be null; getItemCount, backendAt and the saved-row offset each treat a
     * null cart or a null items list as zero cart rows.
     */
    public CartBackend cart;
    public final AddressValidator.CartActionCallback cartListener;
    public final FragmentActivity activity;
    /**
     * Ids of saved vintages shown after the cart rows; the bind position minus the cart item count
     * indexes into this list.
     */
    public final List<Long> savedVintageIds;
    /**
     * Compared with CART_OVERVIEW in onBindViewHolder: on that screen invalid rows hide their
     * prices instead of requesting availability.
     */
    public final TrackingSource screenMode;

    /**
     * Caches the row's child views once per inflated layout, so each bind only sets their content;
     * wineInfoGroup shows or hides its member views as a unit.
     */
    public static final class CartViewHolder
            extends RecyclerView.ViewHolder {
        public final TextView wineName;
        public final TextView wineryName;
        public final TextView winePrice;
        public final TextView offerPrice;
        public final TextView perBottlePrice;
        public final ImageView bottleImage;
        public final ImageView overflowButton;
        public final ImageView quantityPicker;
        public final ImageView roundedArrow;
        public final TextView quantityText;
        public final TextView closeCross;
        public final TextView wineInfoMessage;
        public final Group wineInfoGroup;
        public final TextView availableAtText;

        public CartViewHolder(View itemView) {
            super(itemView);
            this.bottleImage = itemView.findViewById(R.id.perfect_bottle_image);
            this.wineName = itemView.findViewById(R.id.wine_name);
            this.wineryName = itemView.findViewById(R.id.winery_name);
            this.winePrice = itemView.findViewById(R.id.wine_price);
            this.offerPrice = itemView.findViewById(R.id.offer_price);
            this.perBottlePrice = itemView.findViewById(R.id.per_bottle);
            this.quantityText = itemView.findViewById(R.id.quantity);
            this.quantityPicker = itemView.findViewById(R.id.quantity_picker);
            this.closeCross = itemView.findViewById(R.id.close_cross);
            this.overflowButton = itemView.findViewById(R.id.overflow);
            this.wineInfoMessage = itemView.findViewById(R.id.wine_info_message);
            this.wineInfoGroup = itemView.findViewById(R.id.wine_info_group);
            this.roundedArrow = itemView.findViewById(R.id.rounded_arrow);
            this.availableAtText = itemView.findViewById(R.id.available_at);
        }
    }

    public CartAdapter(FragmentActivity activity, AddressValidator.CartActionCallback cartListener, CartBackend cart, TrackingSource screenMode, List savedVintageIds, AddressValidator.CartItemsListener vintageListener) {
        this.activity = activity;
        this.cartListener = cartListener;
        this.cart = cart;
        this.screenMode = screenMode;
        // One dialog with only a title is created here and passed to every
        // RemoveCartItemClickListener, so all rows share the same instance.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.remove_wine_question_mark);
        this.confirmDialog = builder.create();
        this.savedVintageIds = savedVintageIds;
        this.vintageListener = vintageListener;
    }

    @Override
    public int getItemCount() {
        // A null cart, null items or a null saved list each count as zero; for example, 3 cart
        // items and 2 saved ids give 5 rows.
        return (this.cart != null && this.cart.items != null ? this.cart.items.size() : 0) + (this.savedVintageIds != null ? this.savedVintageIds.size() : 0);
    }

    public final void tintViews(View... views) {
        for (View view : views) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views drawing the same resource.
            Drawable drawable = drawableOf(view).mutate();
            drawable.setTint(ContextCompat.getColor(this.activity, R.color.cork_bright));
        }
    }

    // Valid items come first, followed by the invalid ones.
    public final CartItemBackend backendAt(int position, List<CartItemBackend> items) {
        // Two passes share one counter, so invalid items take the positions right after the last
        // valid one. With items [A valid, B invalid, C valid], position 0 gives A, 1 gives C, 2
        // gives B and 3 gives null, which onBindViewHolder treats as a saved-vintage row.
        if (items != null) {
            int validCounter = 0;
            for (CartItemBackend item : items) {
                if (item.valid) {
                    if (validCounter == position) {
                        return item;
                    }
                    validCounter++;
                }
            }
            for (CartItemBackend item : items) {
                if (!item.valid) {
                    if (validCounter == position) {
                        return item;
                    }
                    validCounter++;
                }
            }
        }
        // Also reached for a null list, so every position is then bound as a saved-vintage row.
        return null;
    }

    /**
     * Prefers an ImageView's own image and otherwise falls back to the view's background, so text
     * views and image views can be tinted the same way.
     */
    public final Drawable drawableOf(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (imageView.getDrawable() != null) {
                return imageView.getDrawable();
            }
        }
        return view.getBackground();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
        // Every view is reset before binding because a recycled holder still shows the previous
        // row's state; 8 is View.GONE and 0 is View.VISIBLE.
        final CartViewHolder holder = (CartViewHolder)viewHolder;
        TrackingSource trackingSource = TrackingSource.CART_OVERVIEW;
        holder.bottleImage.setImageResource(R.drawable.thumbnail_placeholder);
        holder.wineName.setText(null);
        holder.wineryName.setText(null);
        holder.offerPrice.setVisibility(8);
        holder.winePrice.setText(null);
        holder.winePrice.setVisibility(0);
        holder.perBottlePrice.setVisibility(0);
        holder.winePrice.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke));
        holder.wineInfoGroup.setVisibility(8);
        holder.availableAtText.setVisibility(8);
        holder.quantityPicker.setEnabled(false);
        holder.overflowButton.setOnClickListener(null);
        holder.quantityText.setText(null);
        holder.closeCross.setVisibility(8);
        // Restores the full opacity that a previous invalid row may have dimmed to 0.5.
        for (View view : new View[]{holder.bottleImage, holder.wineName, holder.winePrice, holder.offerPrice, holder.perBottlePrice, holder.quantityPicker}) {
            view.setAlpha(1.0f);
        }
        // A null result means the position lies past the cart items and is bound from
        // savedVintageIds in the else branch.
        CartItemBackend item = this.backendAt(index, this.cart != null ? this.cart.items : null);
        if (item != null) {
            if (item.vintage != null) {
                // Removing a cart item goes through cartListener with the cart and the item; the
                // saved-row branch instead passes vintageListener and nulls.
                holder.overflowButton.setOnClickListener(new RemoveCartItemClickListener(this.cartListener, item.vintage.getId(), this.activity, this.cart, item, null, this.confirmDialog));
                if (item.vintage.image != null && item.vintage.image.variations != null) {
                    // Uses the preferred image variation and falls back to another one when that
                    // yields no URI.
                    Uri thumbnailUrl = VintageHelper.imageUri(item.vintage.image.variations);
                    if (thumbnailUrl == null) {
                        thumbnailUrl = VintageHelper.fallbackImageUri(item.vintage.image.variations);
                    }
                    // Picasso loads asynchronously into the recycled view and shows the
                    // placeholder both while loading and on error.
                    RequestCreator request = Picasso.get().load(thumbnailUrl);
                    request.transform(PicassoHelper.transformationCornerRadiusFourteen);
                    request.fit();
                    request.centerCrop();
                    request.placeholder(R.drawable.thumbnail_placeholder);
                    request.error(R.drawable.thumbnail_placeholder);
                    request.into(holder.bottleImage, null);
                }
                holder.wineName.setText(VintageHelper.backendWineName(item.vintage));
                holder.wineryName.setText(VintageHelper.backendWineryName(item.vintage));
            }
            if (item.price != null && item.price.currency != null) {
                // A discount shows only when the old price exceeds the current one. With
                // discount_from_price 30 and amount 25, offerPrice shows 25 and winePrice shows
                // 30. Equal or lower values take the else branch.
                if (item.price.discount_from_price != null && item.price.discount_from_price.floatValue() - item.price.amount > 0.0f) {
                    holder.offerPrice.setText(TextUtils.avgPriceFormatterWithZeroes(item.price.amount, item.price.currency, LocaleProvider.getInstance().getLocale()));
                    holder.winePrice.setText(TextUtils.avgPriceFormatter(item.price.discount_from_price.floatValue(), item.price.currency, LocaleProvider.getInstance().getLocale()));
                    holder.offerPrice.setVisibility(0);
                    // strike through the original price
                    holder.winePrice.setPaintFlags(holder.winePrice.getPaintFlags() | 16);
                    holder.winePrice.setTextColor(ContextCompat.getColor(this.activity, R.color.smoke_backdrop));
                } else {
                    // -17 has every bit set except 16, so this clears the strike-through that a
                    // discounted row may have left on a recycled view.
                    holder.winePrice.setPaintFlags(holder.winePrice.getPaintFlags() & -17);
                    holder.winePrice.setText(TextUtils.avgPriceFormatterWithZeroes(item.price.amount, item.price.currency, LocaleProvider.getInstance().getLocale()));
                }
            }
            // Invalid items show a quantity of 0, which also hides the close cross.
            long bottleCount = item.valid ? item.bottle_count : 0;
            holder.quantityText.setText(String.valueOf(bottleCount));
            TextView textView = holder.closeCross;
            textView.setVisibility(bottleCount == 0 ? 8 : 0);
            // Invalid items are marked sold out and tinted; valid items clear any tint left from a
            // previous bind.
            if (!item.valid) {
                holder.wineInfoMessage.setText(R.string.sold_out_long);
                holder.wineInfoMessage.setTextColor(ContextCompat.getColor(this.activity, R.color.cork_bold));
                holder.wineInfoGroup.setVisibility(0);
                this.tintViews(holder.quantityPicker, holder.wineInfoMessage, holder.roundedArrow);
            } else {
                View[] viewArray = new View[]{holder.quantityPicker, holder.wineInfoMessage, holder.roundedArrow};
                for (int i = 0; i < viewArray.length; ++i) {
                    this.drawableOf(viewArray[i]).setTintList(null);
                }
            }
            // Runs after the sold-out branch and only for valid items, so a promo message never
            // replaces the sold-out text.
            if (item.valid && !android.text.TextUtils.isEmpty(item.promo_message)) {
                holder.wineInfoMessage.setText(item.promo_message);
                holder.wineInfoMessage.setTextColor(ContextCompat.getColor(this.activity, R.color.grapevine_bold));
                holder.wineInfoGroup.setVisibility(0);
            }
            if (!item.valid) {
                // On the cart overview screen, invalid rows hide all price views; elsewhere
                // availability is requested, and its callback re-binds this position.
                if (this.screenMode.equals(trackingSource)) {
                    holder.offerPrice.setVisibility(8);
                    holder.winePrice.setVisibility(8);
                    holder.perBottlePrice.setVisibility(8);
                } else {
                    AddressValidator.showAvailableAt(this.activity, holder.availableAtText, item.vintage, this.positionByVintageId, new Runnable(){

                        public void run() {
                            CartAdapter.this.notifyItemChanged(index);
                        }
                    });
                }
            }
            // Invalid rows get a disabled quantity picker and 0.5 alpha on the image, names,
            // prices and picker.
            holder.quantityPicker.setEnabled(item.valid);
            boolean visible = item.valid;
            View[] viewArray = new View[]{holder.bottleImage, holder.wineName, holder.winePrice, holder.offerPrice, holder.perBottlePrice, holder.quantityPicker};
            for (int i = 0; i < viewArray.length; ++i) {
                viewArray[i].setAlpha(visible ? 1.0f : 0.5f);
            }
        } else {
            // Saved vintages are listed after the cart items.
            int savedIndex = index - (this.cart != null && this.cart.items != null ? this.cart.items.size() : 0);
            // With 3 cart items, position 4 reads savedVintageIds index 1. The list is non-null
            // here, because getItemCount counts positions past the cart only when the list exists.
            Long vintageId = this.savedVintageIds.get(savedIndex);
            // Loaded from the local database on every bind; if no vintage is found, the row keeps
            // its reset, blank state.
            Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageId);
            if (vintage != null) {
                // Removing a saved vintage reports through vintageListener, with no cart or cart
                // item.
                holder.overflowButton.setOnClickListener(new RemoveCartItemClickListener(null, vintageId, this.activity, null, null, this.vintageListener, this.confirmDialog));
                RequestCreator request = Picasso.get().load(VintageHelper.wineImageUri(vintage.getWineImage()));
                request.transform(PicassoHelper.transformationCornerRadiusFourteen);
                request.fit();
                request.centerCrop();
                request.placeholder(R.drawable.thumbnail_placeholder);
                request.error(R.drawable.thumbnail_placeholder);
                request.into(holder.bottleImage, null);
                holder.wineName.setText(VintageHelper.wineName(vintage));
                holder.wineryName.setText(VintageHelper.wineryName(vintage));
                // Saved rows always read as quantity 0, sold out, tinted and dimmed; availability
                // is requested except on the cart overview screen.
                holder.quantityText.setText(String.valueOf(0));
                holder.closeCross.setVisibility(8);
                holder.wineInfoMessage.setText(R.string.sold_out_long);
                holder.wineInfoMessage.setTextColor(ContextCompat.getColor(this.activity, R.color.cork_bold));
                holder.wineInfoGroup.setVisibility(0);
                this.tintViews(holder.quantityPicker, holder.wineInfoMessage, holder.roundedArrow);
                if (!this.screenMode.equals(trackingSource)) {
                    AddressValidator.showAvailableAt(this.activity, holder.availableAtText, vintage, this.positionByVintageId, new Runnable(){

                        public void run() {
                            CartAdapter.this.notifyItemChanged(index);
                        }
                    });
                }
                View[] viewArray = new View[]{holder.bottleImage, holder.wineName, holder.winePrice, holder.offerPrice, holder.perBottlePrice, holder.quantityPicker};
                for (int i = 0; i < viewArray.length; ++i) {
                    viewArray[i].setAlpha(0.5f);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself. The click
        // handlers for the row, the availability text and the quantity picker are set once per
        // holder here, not on every bind.
        final CartViewHolder viewHolder = new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buying_context_bottle, parent, false));
        viewHolder.itemView.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, viewHolder, 3));
        viewHolder.availableAtText.setOnClickListener(new com.stripe.android.paymentsheet.a_2(this, viewHolder, 3));
        viewHolder.quantityPicker.setOnClickListener(new com.stripe.android.view.m_2(this, viewHolder, 4));
        return viewHolder;
    }

}
