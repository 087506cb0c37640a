package com.stripe.android.paymentsheet;

import android.content.Intent;
import android.view.View;

import com.soltator.jsonModels.PurchaseOrder;

import app.adapters.OrderHistoryAdapter;

/**
 * Click handlers that carry one argument; the action picks the handler for the given target.
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int action;

    public a_2(Object target, Object argument, int action) {
        this.target = target;
        this.argument = argument;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 14:
                // A takeover banner's action button: the banner is marked and sent, then its action runs.
                ((com.soltator.fragments.takeover.BaseFragment) target).onBannerAction((com.soltator.jsonModels.Banner) argument);
                break;
            case 16: {
                // The own comment's edit control puts its text in the input; sending saves it.
                com.soltator.activities.CommentFeedActivity activity = (com.soltator.activities.CommentFeedActivity) ((app.feed.CommentFeedAdapter) target).host;
                activity.comment = (com.soltator.restmanager.jsonModels.CommentBasic) argument;
                activity.commentInput.setText(activity.comment.text);
                activity.commentInput.setSelection(activity.commentInput.getText().length());
                activity.commentInput.requestFocus();
                break;
            }
            case 17: {
                // A story's picture in the feed opens the story's own page, its comments, where the
                // picture shows at its full height.
                app.feed.ActivityFeedAdapter adapter = (app.feed.ActivityFeedAdapter) target;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) argument).getBindingAdapterPosition();
                if (position >= 0) {
                    adapter.openComments(view.getContext(), adapter.getItem(adapter.toSourcePosition(position)).id);
                }
                break;
            }
            case 18: {
                // The explore results' sort: the orders the results can come in, the current one checked; the one
                // picked becomes the header's label and the results load again in that order.
                app.adapters.ExploreResultsAdapter adapter = (app.adapters.ExploreResultsAdapter) target;
                com.soltator.models.ExploreResultsSortData[] sorts = com.soltator.models.ExploreResultsSortData.values();
                CharSequence[] labels = new CharSequence[sorts.length];
                for (int i = 0; i < sorts.length; i++) {
                    labels[i] = adapter.activity.getString(sorts[i].getSortByText());
                }
                new androidx.appcompat.app.AlertDialog.Builder(adapter.activity).setSingleChoiceItems(labels, adapter.sortData.ordinal(), (dialog, which) -> {
                    dialog.dismiss();
                    adapter.sortData = sorts[which];
                    ((app.adapters.ExploreResultsAdapter.FilterHeaderHolder) argument).sortLabel.setText(adapter.sortData.getSortByText());
                    ((com.soltator.activities.ExploreResultsActivity) adapter.exploreHost).refreshResults(false);
                }).show();
                break;
            }
            case 19: {
                // An order's merchant logo or name opens the wines of that merchant.
                OrderHistoryAdapter adapter = (OrderHistoryAdapter) target;
                Intent intent = new Intent();
                intent.setClassName(adapter.activity, "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", ((PurchaseOrder) argument).merchant.getId());
                adapter.activity.startActivity(intent);
                break;
            }
            case 5: {
                // A step on the profile's onboarding sheet opens the onboarding pages at that step.
                app.ui.adapters.OnboardingAdapter adapter = (app.ui.adapters.OnboardingAdapter) target;
                Intent intent = new Intent(adapter.activity, com.soltator.activities.ProfileOnboardingActivity.class);
                intent.putExtra("initial page", ((app.ui.adapters.OnboardingAdapter.OnboardingViewHolder) argument).getBindingAdapterPosition());
                intent.putExtra("onboarding type", adapter.listener);
                adapter.activity.startActivity(intent);
                break;
            }
            case 3: {
                // A cart row opens its wine's page, with the cart's merchant and price.
                app.ui.adapters.CartAdapter adapter = (app.ui.adapters.CartAdapter) target;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) argument).getBindingAdapterPosition();
                if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    break;
                }
                com.soltator.restmanager.vivinomodels.CartItemBackend item = adapter.backendAt(position, adapter.cart.items);
                app.misc.AddToCartRequest request = new app.misc.AddToCartRequest(adapter.activity);
                if (item != null) {
                    request.setVintageId(item.vintage.getId());
                    request.merchantId = adapter.cart.merchant_id;
                    request.priceId = item.price_id;
                } else {
                    request.setVintageId(adapter.savedVintageIds.get(position - adapter.cart.items.size()));
                }
                request.fromScreen = adapter.screenMode;
                request.start();
                break;
            }
            case 11: {
                // The wine page's highlights tab.
                app.solbenor.SummaryTabsBinder binder = (app.solbenor.SummaryTabsBinder) target;
                binder.autoSelect = false;
                app.analytics.event.Analytics.getInstance().track(app.analytics.event.Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Highlights");
                binder.selectCollectionsTab((app.solbenor.SummaryTabsBinder.SummaryTabsHolder) argument);
                break;
            }
            case 8: {
                // A cellar row's plus adds a bottle to the cellar, as its minus takes one out.
                app.ui.adapters.MyWinesAdapter adapter = (app.ui.adapters.MyWinesAdapter) target;
                app.ui.adapters.VintageViewHolder holder = (app.ui.adapters.VintageViewHolder) argument;
                app.analytics.event.Analytics.getInstance().track(app.analytics.event.Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.title, "Button", "Plus");
                adapter.updateCellarCount(holder, Integer.parseInt(holder.cellarCountText.getText().toString()) + 1,
                        com.soltator.databasemanager.othermodels.CellarHistoryType.add);
                break;
            }
            case 6: {
                // The review's place row picks a place (online also a new one, offline one stored on the
                // phone), its price row takes what she paid; the rating screen makes them the review's.
                android.app.Activity activity = (android.app.Activity) ((app.ui.adapters.ReviewAdapter) target).listener;
                if (((androidx.recyclerview.widget.RecyclerView.ViewHolder) argument).getBindingAdapterPosition() == 0) {
                    activity.startActivityForResult(new Intent(activity, network.NetworkUtils.isOnline() ? com.soltator.activities.ScannedAtActivity.class
                            : com.soltator.activities.ScannedAtOfflineActivity.class).putExtra("return_directly", true), com.soltator.activities.AddPriceActivity.PICK_PLACE);
                } else {
                    activity.startActivityForResult(new Intent(activity, com.soltator.activities.AddPriceActivity.class), app.solbenor.VintageActionHandler.REQUEST_CODE);
                }
                break;
            }
            case 21:
                // A review's like in a list of reviews likes it, or takes the like back, for a registered user.
                app.misc.ActivityResultHelper.execute(view.getContext(), new eventstore.EventStoreDelegate(target, view, argument));
                break;
            case 10: {
                // The log's count of her wines of this vintage opens them as a list.
                com.soltator.databasemanager.vivinomodels.Vintage vintage = (com.soltator.databasemanager.vivinomodels.Vintage) argument;
                Intent intent = new Intent(view.getContext(), com.soltator.activities.MyLogRelatedWines.class);
                if (vintage.getLocal_wine() != null) {
                    intent.putExtra("title", vintage.getLocal_wine().getName() + " " + vintage.getYear());
                }
                intent.putExtra("arg_vintage_detail_type", com.soltator.activities.details.VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES);
                intent.putExtra("VINTAGE_ID", vintage.getId());
                ((app.solbenor.VintageActionHandler) target).host.startActivityForResult(intent, app.solbenor.VintageActionHandler.REQUEST_CODE);
                break;
            }
            default:
                break;
        }
    }
}
