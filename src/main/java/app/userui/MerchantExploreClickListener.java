/*
 * On click, makes sure the merchant exists in the local merchant table, then opens
 * ExploreResultsActivity with the merchant's id in the "merchant_id" extra. The holder is used
 * only to supply the context for the intent and for starting the activity.
 */
package app.userui;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExploreResultsActivity;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.Objects;

import app.database.AppDatabaseHelper;
import app.misc.MerchantSaver;

public final class MerchantExploreClickListener implements View.OnClickListener {
    public final VintageCardViewHolder holder;
    public final MerchantBackend merchant;

    public MerchantExploreClickListener(VintageCardViewHolder vintageCardViewHolder, MerchantBackend merchantBackend) {
        this.holder = vintageCardViewHolder;
        this.merchant = merchantBackend;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VintageCardViewHolder vintageCardViewHolder = this.holder;
        MerchantBackend merchantBackend = this.merchant;
        // Throws NullPointerException before any database work if the holder was null.
        Objects.requireNonNull(vintageCardViewHolder);
        // A copy is saved only when no row with this id loads, so an existing local record is left
        // as it is; the check and save finish before the activity is started.
        if (AppDatabaseHelper.getMerchantDao2().load(merchantBackend.getId()) == null) {
            MerchantSaver.saveMerchant(merchantBackend.getCopy());
        }
        Intent intent = new Intent(vintageCardViewHolder.itemView.getContext(), ExploreResultsActivity.class);
        intent.putExtra("merchant_id", merchantBackend.getId());
        vintageCardViewHolder.itemView.getContext().startActivity(intent);
    }
}
