package com.stripe.android.stripe3ds2.views;

import app.adventure.binders.TakeQuizBinder;
import com.soltator.wine_adventure.activities.QuizActivity;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.details.VintageDetailType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.fragments.AddressFormatCallback;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import app.analytics.event.Analytics;
import app.feed.ActivityFeedAdapter;
import app.feed.CommentFeedAdapter;
import app.solbenor.SummaryTabsBinder;
import app.solbenor.VintageActionHandler;
import app.ui.ViewActionListener;
import app.ui.adapters.RecentScansSection;
import app.ui.adapters.SurveyAdapter;
import com.soltator.databasemanager.vivinomodels.User;

/**
 * Click handlers of the app's screens that need one value besides their target; the action picks
 * the handler.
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
            case 2:
                // A recent scan's rate button opens its review.
                RecentScansSection.rateNow(((RecentScansSection.RecentScansAdapter) target).section,
                        (RecentScansSection.RecentScansAdapter.RecentScanViewHolder) argument);
                break;
            case 3: {
                // A survey answer is handed to the survey.
                SurveyAdapter adapter = (SurveyAdapter) target;
                int position = ((SurveyAdapter.SurveyViewHolder) argument).getAdapterPosition();
                if (position >= 0 && position < adapter.options.size()) {
                    adapter.listener.onAnswerSelected(adapter.options.get(position));
                }
                break;
            }
            case 6: {
                // The log's other wines of the winery open as a list.
                VintageActionHandler handler = (VintageActionHandler) target;
                Vintage vintage = (Vintage) argument;
                Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
                if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null) {
                    intent.putExtra("title", vintage.getLocal_wine().getLocal_winery().getName());
                }
                intent.putExtra("arg_vintage_detail_type", VintageDetailType.TYPE_LOG_OTHER_WINES_SAME_WINERY);
                intent.putExtra("VINTAGE_ID", vintage.getId());
                if (vintage.getLocal_wine() != null) {
                    intent.putExtra("wine_id", vintage.getLocal_wine().getId());
                }
                handler.host.startActivityForResult(intent, VintageActionHandler.REQUEST_CODE);
                break;
            }
            case 7:
                // The log's place entry opens where the wine was scanned, as the action menu does.
                new ViewActionListener(target, argument, 6).onClick(view);
                break;
            case 8: {
                // The wine page's facts tab.
                SummaryTabsBinder binder = (SummaryTabsBinder) target;
                binder.autoSelect = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Facts");
                binder.selectFactsTab((SummaryTabsBinder.SummaryTabsHolder) argument);
                break;
            }
            case 12: {
                // A user row opens that user's profile.
                Intent intent = new Intent();
                intent.setClassName(view.getContext(), "com.soltator.profile.UserProfileActivity");
                intent.putExtra("arg_user_id", ((User) argument).getId());
                view.getContext().startActivity(intent);
                break;
            }
            case 14: {
                // The zip code typed in the sheet is submitted.
                InputZipCodeBottomSheetDialogFragment fragment = ((AddressFormatCallback) target).fragment;
                InputZipCodeBottomSheetDialogFragment.submitZip(fragment, fragment.zipLayout.getEditText().getText().toString());
                break;
            }
            case 16: {
                // A feed item's comment button opens its comments: the row's feed position is
                // turned into this section's item index first, as its like and share buttons do.
                ActivityFeedAdapter adapter = (ActivityFeedAdapter) target;
                int position = ((ActivityFeedAdapter.ActivityViewHolder) argument).getBindingAdapterPosition();
                if (position >= 0) {
                    adapter.openComments(view.getContext(), adapter.getItem(adapter.toSourcePosition(position)).id);
                }
                break;
            }
            case 17: {
                // A comment author's name opens the author's profile.
                CommentFeedAdapter adapter = (CommentFeedAdapter) target;
                adapter.openUserProfile(adapter.activity, ((CommentBasic) argument).user.getId());
                break;
            }
            case 19: {
                // The style's friends ranking.
                StyleDetailActivity activity = (StyleDetailActivity) target;
                activity.openStyleRankList(((WineStyle) argument).getName(), "friends", activity.userWineStyle.getRatings_count());
                break;
            }
            case 22: {
                // A review in the mixed case opens its activity's comments.
                ReviewBackend review = (ReviewBackend) argument;
                Intent intent = new Intent();
                intent.setClassName(view.getContext(), "com.soltator.activities.CommentFeedActivity");
                intent.putExtra("activity_id", (long) review.activity.id);
                view.getContext().startActivity(intent);
                break;
            }
            case 23:
                // A chapter's take-quiz button opens the quiz.
                ((TakeQuizBinder) target).context.startActivity(new Intent(view.getContext(), QuizActivity.class));
                break;
            case 21: {
                // A cart of the overview that can be ordered goes on to that cart.
                app.adapters.CartsAdapter adapter = (app.adapters.CartsAdapter) target;
                int position = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) argument).getAdapterPosition();
                if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                    android.content.Intent intent = new android.content.Intent(adapter.activity, com.soltator.elbevik.activities.ShoppingCartActivity.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", adapter.carts.get(position).id);
                    adapter.activity.startActivity(intent);
                }
                break;
            }
            case 20: {
                // A bottle of an order in the order history opens its wine's page, growing out of
                // the bottle.
                app.adapters.PurchaseBottleAdapter adapter = (app.adapters.PurchaseBottleAdapter) target;
                app.adapters.BottleStackAdapter.BottleViewHolder holder = (app.adapters.BottleStackAdapter.BottleViewHolder) argument;
                app.misc.AddToCartRequest request = new app.misc.AddToCartRequest((android.app.Activity) adapter.context);
                request.setVintageId(adapter.getVintage(holder.getBindingAdapterPosition()).getId());
                request.sharedImage = holder.bottleImage;
                request.trackingSource = app.misc.TrackingSource.ORDER_HISTORY;
                request.start();
                break;
            }
            case 24: {
                // A review's Translate opens the translation popover below the button, as on the wine page.
                com.soltator.databasemanager.vivinomodels.Review review = (com.soltator.databasemanager.vivinomodels.Review) argument;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE, "Wine - Button - Translate");
                int[] location = new int[2];
                view.getLocationInWindow(location);
                Intent intent = new Intent(view.getContext(), com.soltator.activities.TranslationActivity.class);
                intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", review.getNote());
                intent.putExtra("BUNDLE_KEY_FROM", review.getLanguage());
                intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", location[0] - view.getPaddingLeft() + view.getWidth() / 2);
                intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
                intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getPaddingTop() + view.getHeight());
                view.getContext().startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
