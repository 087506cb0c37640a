/*
 * Binder for VoucherCode items. It inflates a row with a title, a body and an action button. On
 * each bind it compares the item's code with the voucher that VoucherReminderManager has stored. A
 * match shows the success body and disables the button. Otherwise the apply body shows and the
 * button stays enabled. The button's click goes to a CampaignActionClickListener built with this
 * binder, the item, the holder and action code 6.
 */
package app.adventure.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binder.BinderAdapter;
import app.misc.TrackingSource;
import app.misc.VoucherReminderManager;
import app.ui.CampaignActionClickListener;

import com.soltator.models.VoucherCode;
import com.soltator.wine_adventure.R;

import data.source.ItemSource;
import entrypoints.AnalyticsTracker;
import services.ServiceLocator;

/**
 * A voucher code in a chapter or an article: its title, its text and a button that keeps the code
 * for the cart. Once kept, the voucher shows its success text and the button turns off.
 */
public final class AdventureVoucherBinder extends BaseBinder {
    public final VoucherReminderManager voucherManager;

    public static class VoucherHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView body;
        public final TextView actionButton;

        public VoucherHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.body = (TextView) view.findViewById(R.id.body);
            this.actionButton = (TextView) view.findViewById(R.id.action_button);
        }
    }

    public AdventureVoucherBinder(BinderAdapter binderAdapter, Context context, FragmentManager fragmentManager, TrackingSource trackingSource) {
        super(binderAdapter, context, fragmentManager, trackingSource);
        Context app = context.getApplicationContext();
        // Both services are looked up with the application context, not the screen's. The manager
        // is built once per binder and reused for every bind.
        this.voucherManager = new VoucherReminderManager(((ItemSource) ServiceLocator.get(app, ItemSource.class)).getItemSource(),
                ((AnalyticsTracker) ServiceLocator.get(app, AnalyticsTracker.class)).getPreferences());
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position) {
        VoucherHolder voucherHolder = (VoucherHolder) holder;
        VoucherCode voucherCode = (VoucherCode) getItem(position);
        updateHolder(voucherHolder, voucherCode);
        // A new listener is set on every bind because holders are recycled and must point at the
        // voucher they now show.
        voucherHolder.actionButton.setOnClickListener(new CampaignActionClickListener(this, voucherCode, voucherHolder, 6));
    }

    /** Shows the voucher: the apply text until its code is the one kept for the cart, then the success text. */
    public void updateHolder(VoucherHolder holder, VoucherCode voucherCode) {
        // The stored voucher is read again on every update, so a code kept elsewhere shows as kept
        // the next time this row binds.
        VoucherCode stored = voucherManager.getStoredVoucher();
        // TextUtils.equals treats two null codes as equal, so a stored voucher without a code
        // matches an item without one.
        boolean kept = stored != null && TextUtils.equals(stored.voucherCode, voucherCode.voucherCode);
        holder.title.setText(voucherCode.getTitle());
        holder.body.setText(kept ? voucherCode.getBodySuccess() : voucherCode.getBodyApply());
        holder.actionButton.setText(voucherCode.getCtaCopy());
        holder.actionButton.setEnabled(!kept);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // Inflated against the parent without attaching to it, so the row's layout params come
        // from the item layout's own attributes.
        return new VoucherHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adventure_voucher_binder_item, viewGroup, false));
    }
}
