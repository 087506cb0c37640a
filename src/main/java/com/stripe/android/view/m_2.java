package com.stripe.android.view;

import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.jsonModels.SignalType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.jsonModels.CommentBasic;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.CommentFeedAdapter;
import app.ui.adapters.FlavourGroupAdapter;
import com.soltator.databasemanager.othermodels.FlavorGroup;

/**
 * Click handlers of the app's screens that need one value besides their target; the action picks
 * the handler.
 */
public final class m_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public m_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 12: {
                // The ready method's place-order button: once the terms are accepted, the order is
                // placed with that method.
                com.soltator.checkout.activities.OrderSummaryBaseActivity activity = (com.soltator.checkout.activities.OrderSummaryBaseActivity) target;
                app.checkout2.LegalTermsHelper.checkTermsAccepted(activity.footerContainer,
                        () -> activity.onPaymentMethodSelected((app.payment.PaymentMethod2) argument));
                break;
            }
            case 14:
            case 15: {
                // A feed row's short note (a story's, a review's) opens the item's own page, its
                // comments, where the note shows in full.
                app.feed.ActivityFeedAdapter adapter = (app.feed.ActivityFeedAdapter) target;
                int position = ((RecyclerView.ViewHolder) argument).getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.openComments(view.getContext(), adapter.getItem(adapter.toSourcePosition(position)).id);
                }
                break;
            }
            case 16: {
                // A reason picked on the "not for me" sheet is sent; a price reason first asks for
                // the price range, which the sheet's result then sends.
                NegativeSignalActivity activity = (NegativeSignalActivity) ((NegativeSignalActivity.OptionsSectionAdapter) target).activity;
                NegativeSignalActivity.OptionsSectionAdapter.SignalOption option = (NegativeSignalActivity.OptionsSectionAdapter.SignalOption) argument;
                if (SignalType.Name.UWP_WINE_PRICE.equals(option.signal.type_name)) {
                    activity.pendingOption = option;
                    activity.startActivityForResult(new Intent(activity, SignalPriceRangeSelectorActivity.class), 9002);
                } else {
                    activity.submitSignal(option.signal);
                }
                break;
            }
            case 9: {
                // The wine log's wishlist entry removes the wine from the wishlist as the page's
                // wishlist toggle does, and the page's log drops the entry.
                com.soltator.activities.ActivityScrollHelper page = (com.soltator.activities.ActivityScrollHelper) target;
                page.ratingButtons.wishlistToggle.performClick();
                page.showOwn();
                break;
            }
            case 5: {
                // A group row opens or closes its keywords; a keyword row hands its name on.
                FlavourGroupAdapter adapter = (FlavourGroupAdapter) target;
                int position = ((RecyclerView.ViewHolder) argument).getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    break;
                }
                int viewType = adapter.getItemViewType(position);
                if (viewType == 1) {
                    FlavorGroup group = adapter.getGroupAt(position);
                    if (!adapter.expandedGroups.remove(group)) {
                        adapter.expandedGroups.add(group);
                    }
                    adapter.notifyDataSetChanged();
                } else if (viewType == 2 && adapter.listener != null) {
                    adapter.listener.onKeywordClick(adapter.getKeywordAt(position).flavorKeyword.name);
                }
                break;
            }
            case 6: {
                // A suggested user is mentioned.
                app.ui.adapters.MentionAdapter adapter = (app.ui.adapters.MentionAdapter) target;
                int position = ((RecyclerView.ViewHolder) argument).getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    adapter.listener.onMentionSelected((com.soltator.jsonModels.BasicUser) adapter.items.get(position));
                }
                break;
            }
            case 13: {
                // A comment's delete button deletes it.
                CommentFeedAdapter adapter = (CommentFeedAdapter) target;
                ((CommentFeedActivity) adapter.host).deleteCommentWithTracking((CommentBasic) argument);
                break;
            }
            case 20: {
                // A review's comments open.
                Intent intent = new Intent(view.getContext(), CommentFeedActivity.class);
                intent.putExtra("activity_id", ((Review) argument).getActivityId());
                view.getContext().startActivity(intent);
                break;
            }
            case 17: {
                // Show all under the handpicked offers lists them all in explore results (a cart's band, its merchant's).
                app.market.section.HandPickedOffersSection section = (app.market.section.HandPickedOffersSection) target;
                app.misc.ExploreFilterIntentBuilder builder = new app.misc.ExploreFilterIntentBuilder(section.activity);
                builder.merchantId = section.filterId;
                builder.launchResults();
                break;
            }
            case 19: {
                // A chapter's next-challenge hint continues the adventure.
                Intent intent = new Intent(view.getContext(), WineAdventureActivity.class);
                intent.putExtra("ARG_ADVENTURE_ID", ((NextChallengeHintBand) target).adventureId);
                view.getContext().startActivity(intent);
                break;
            }
            case 4: {
                // A cart row's quantity opens the quantity picker on that item; its "change" sends
                // the new quantity to the cart.
                app.ui.adapters.CartAdapter adapter = (app.ui.adapters.CartAdapter) target;
                int position = ((RecyclerView.ViewHolder) argument).getBindingAdapterPosition();
                com.soltator.restmanager.vivinomodels.CartItemBackend item = position == RecyclerView.NO_POSITION ? null : adapter.backendAt(position, adapter.cart.items);
                if (item == null || !item.valid) {
                    break;
                }
                app.misc.QuantityPickerLauncher launcher = new app.misc.QuantityPickerLauncher(adapter.activity);
                launcher.vintageId = item.vintage.getId();
                launcher.requestedVintageId = item.vintage.getId();
                launcher.checkoutPrice = item.price;
                launcher.bottleCount = (int) item.bottle_count;
                launcher.merchantId = adapter.cart.merchant_id;
                launcher.cartBackend = adapter.cart;
                launcher.cartItemBackend = item;
                launcher.fromScreen = adapter.screenMode;
                launcher.showChange = true;
                launcher.hideCheckout = true;
                launcher.launchQuantityPicker();
                break;
            }
            case 3: {
                // The smart order values screen's update stores the weight and the interaction date
                // and time picked for the chosen band; without a weight it changes nothing.
                databinding.ActivitySmartOrderChangeValuesBinding binding = (databinding.ActivitySmartOrderChangeValuesBinding) argument;
                String weight = binding.weight.getText().toString();
                com.soltator.databasemanager.vivinomodels.SmartOrder order = app.database.AppDatabaseHelper.getSmartOrderDao2().queryBuilder()
                        .where(com.soltator.databasemanager.vivinomodels.SmartOrderDao.Properties.Type.eq(((app.analytics.AnalyticsSource) binding.spinner.getSelectedItem()).name())).unique();
                if (order != null && !weight.isEmpty()) {
                    order.setWeight(Float.parseFloat(weight));
                    order.setInteractionDate(new java.util.GregorianCalendar(binding.datePicker.getYear(), binding.datePicker.getMonth(),
                            binding.datePicker.getDayOfMonth(), binding.timePicker.getHour(), binding.timePicker.getMinute()).getTime());
                    order.update();
                }
                break;
            }
            default:
                break;
        }
    }
}
