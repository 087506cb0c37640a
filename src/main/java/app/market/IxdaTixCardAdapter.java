/*
 * A binder with exactly one item: a card showing the status of one IxdaTix, with a title, a
 * message and action buttons. createViewHolder inflates the binder_your_box layout and attaches
 * listeners with numeric action codes to four of the buttons. On every bind, onBindViewHolder
 * restores the title's default colours and hides every view. It then calls the subclass's
 * bindActions, which must make visible whatever it wants shown, usually through bindCard. Hiding
 * everything first matters because holders are recycled, and a view shown for one state would
 * otherwise stay visible in the next.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.elbevik.R;

import app.profile.ViewClickHandler;

import app.misc.ActionClickListener;

import app.adapters.DispatchingClickListener;
import app.adapters.IxdaTixSubscriptionAdapter;
import app.binder.BinderAdapter;
import app.binder.DataBinder;

public abstract class IxdaTixCardAdapter extends DataBinder {
    public final IxdaTix ixdaTix;
    public final AppCompatActivity activity;
    public final IxdaTixSubscriptionAdapter.Callback listener;

    /**
     * Not final, unlike the other fields, so it can be replaced after construction.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;

    public IxdaTixCardAdapter(BinderAdapter adapter, AppCompatActivity activity, IxdaTix ixdaTix, IxdaTixSubscriptionInfo subscriptionInfo, IxdaTixSubscriptionAdapter.Callback listener) {
        super(adapter);
        this.activity = activity;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = subscriptionInfo;
        this.listener = listener;
    }

    /**
     * Looks up each child view once per inflated layout, so binding does no findViewById calls.
     */
    public static final class IxdaTixViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView titleText;
        public final TextView messageText;
        public final TextView untilText;
        public final View goToOrdersButton;
        public final View skipButton;
        public final View unskipButton;
        public final View contactButton;
        public final View newSelectionButton;
        public final View editPaymentButton;
        public final View editDeliveryButton;

        public IxdaTixViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.single_image_view);
            titleText = itemView.findViewById(R.id.title);
            messageText = itemView.findViewById(R.id.message);
            untilText = itemView.findViewById(R.id.you_have_until);
            goToOrdersButton = itemView.findViewById(R.id.go_to_my_orders);
            skipButton = itemView.findViewById(R.id.skip_this_delivery);
            unskipButton = itemView.findViewById(R.id.unskip_this_delivery);
            contactButton = itemView.findViewById(R.id.contact_soltator);
            newSelectionButton = itemView.findViewById(R.id.see_your_new_selection);
            editPaymentButton = itemView.findViewById(R.id.edit_payment_details);
            editDeliveryButton = itemView.findViewById(R.id.edit_delivery_address);
        }
    }

    /**
     * Called last in every bind, after all views are hidden; anything it does not make visible
     * stays gone.
     */
    public abstract void bindActions(IxdaTixViewHolder holder);

    /**
     * Styles the title and sets the title and message text, then shows both. The image, untilText
     * and all buttons keep the state that onBindViewHolder left them in.
     */
    public final void bindCard(IxdaTixViewHolder holder, int textRes, int backgroundRes, int textColorRes, int messageRes) {
        holder.titleText.setBackgroundResource(backgroundRes);
        holder.titleText.setTextColor(ContextCompat.getColor(activity, textColorRes));
        holder.titleText.setText(textRes);

        holder.messageText.setText(messageRes);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.messageText.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.binder_your_box, parent, false);
        IxdaTixViewHolder viewHolder = new IxdaTixViewHolder(view);
        // Each listener gets this binder and an int code. newSelection, editPayment and
        // editDelivery get no listener here.
        viewHolder.goToOrdersButton.setOnClickListener(new ActionClickListener(this, 12));
        viewHolder.contactButton.setOnClickListener(new DispatchingClickListener(this, 2));
        viewHolder.skipButton.setOnClickListener(new ViewClickHandler(this, 15));
        // This ActionClickListener comes from app.browse, not the app.misc class imported above.
        viewHolder.unskipButton.setOnClickListener(new app.browse.ActionClickListener(this, 8));
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IxdaTixViewHolder viewHolder = (IxdaTixViewHolder)holder;
        // Restores the default title colours, because a previous bindCard may have changed them on
        // this recycled holder.
        viewHolder.titleText.setBackgroundResource(R.color.grapevine_bright);
        viewHolder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.grapevine_bold));
        viewHolder.titleText.setVisibility(View.GONE);
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.messageText.setVisibility(View.GONE);
        viewHolder.untilText.setVisibility(View.GONE);
        viewHolder.goToOrdersButton.setVisibility(View.GONE);
        viewHolder.skipButton.setVisibility(View.GONE);
        viewHolder.unskipButton.setVisibility(View.GONE);
        viewHolder.newSelectionButton.setVisibility(View.GONE);
        viewHolder.contactButton.setVisibility(View.GONE);
        viewHolder.editPaymentButton.setVisibility(View.GONE);
        viewHolder.editDeliveryButton.setVisibility(View.GONE);
        bindActions(viewHolder);
    }

    @Override
    public final int getItemCount2() {
        return 1;
    }
}
