package com.stripe.android.view;

import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseFragmentActivity;

import app.market.ReportTypeAdapter;
import app.ui.adapters.RecentScansSection;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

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
            case 2:
                // A tap on the notifications action view selects its menu item.
                ((BaseFragmentActivity) target).onOptionsItemSelected((MenuItem) argument);
                break;
            case 15:
                // A comment's reply button mentions its author in the input.
                ((com.soltator.activities.CommentFeedActivity) ((app.feed.CommentFeedAdapter) target).host).mentionUser((com.soltator.restmanager.jsonModels.CommentBasic) argument);
                break;
            case 14: {
                // A feed row's share button shares the rated wine and its review as text.
                app.feed.ActivityFeedAdapter adapter = (app.feed.ActivityFeedAdapter) target;
                com.soltator.jsonModels.ActivityItemBase item = adapter.getItem(adapter.toSourcePosition(((RecyclerView.ViewHolder) argument).getBindingAdapterPosition()));
                QueryBuilder query = app.database.AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                query.where(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Id.eq(item.object_id), new WhereCondition[0]);
                com.soltator.databasemanager.vivinomodels.UserVintage userVintage = (com.soltator.databasemanager.vivinomodels.UserVintage) query.unique();
                if (userVintage != null) {
                    new app.ui.holders.ShareVintageTask(adapter.activity, userVintage, userVintage.getLocal_vintage()).execute();
                }
                break;
            }
            case 20: {
                // A tap on a report type row sends the report with that reason.
                ReportTypeAdapter adapter = (ReportTypeAdapter) target;
                int position = adapter.context.getPositionInBinder(((ReportTypeAdapter.ViewHolder) argument).getBindingAdapterPosition());
                adapter.listener.onReportTypeSelected(adapter.reportTypes.get(position));
                break;
            }
            case 4:
                // A rated recent scan's rating opens its review.
                RecentScansSection.rateNow(((RecentScansSection.RecentScansAdapter) target).section,
                        (RecentScansSection.RecentScansAdapter.RecentScanViewHolder) argument);
                break;
            case 17: {
                // An explore result opens its wine.
                app.adapters.ExploreResultsAdapter adapter = (app.adapters.ExploreResultsAdapter) target;
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) argument;
                adapter.onVintageClicked(adapter.getVintageAt(holder.getAdapterPosition() - adapter.getHeaderCount()), (holders.VintageViewHolder) holder);
                break;
            }
            case 3: {
                // A wine row's price opens the quantity picker for that vintage.
                app.ui.adapters.VintageListAdapter2 adapter = (app.ui.adapters.VintageListAdapter2) target;
                com.soltator.databasemanager.vivinomodels.Vintage vintage = adapter.getItem(((RecyclerView.ViewHolder) argument).getBindingAdapterPosition());
                if (vintage != null) {
                    app.misc.QuantityPickerLauncher launcher = new app.misc.QuantityPickerLauncher(adapter.activity);
                    launcher.vintageId = vintage.getId();
                    launcher.requestedVintageId = vintage.getId();
                    // a merchant's band buys from that merchant, as a wine page's Buy does
                    launcher.merchantId = adapter.merchantId != 0 ? adapter.merchantId : null;
                    launcher.sourceString = adapter.listConfig != null ? adapter.listConfig.label : null;
                    launcher.launchQuantityPicker();
                }
                break;
            }
            case 22: {
                // The merchant band's footer shows more wines of that merchant.
                app.market.bands.MerchantCartBand band = (app.market.bands.MerchantCartBand) target;
                android.content.Intent intent = new android.content.Intent();
                intent.setClassName(band.activity, "com.soltator.activities.ExploreResultsActivity");
                intent.putExtra("merchant_id", band.merchantId);
                band.activity.startActivity(intent);
                break;
            }
            case 24: {
                // A super card's price opens the quantity picker for its vintage.
                app.market.bands.SuperCardAdapter band = (app.market.bands.SuperCardAdapter) target;
                com.soltator.restmanager.jsonModels.PriceAvailabilityBackend price = (com.soltator.restmanager.jsonModels.PriceAvailabilityBackend) argument;
                app.misc.QuantityPickerLauncher launcher = new app.misc.QuantityPickerLauncher(band.activity);
                launcher.vintageId = price.vintage.id;
                launcher.requestedVintageId = price.vintage.id;
                launcher.sourceString = band.getTrackingName();
                launcher.fromScreen = app.misc.TrackingSource.MARKET_TODAY_SUPER_CARD;
                launcher.launchQuantityPicker();
                break;
            }
            case 19: {
                // A tile of her wines on a style, region or grape page opens that wine's page, with her rating;
                // a tile of another user's list opens the wine's page alone, as his wine isn't hers.
                app.adapters.UserVintageAdapter adapter = (app.adapters.UserVintageAdapter) target;
                app.adapters.UserVintageAdapter.UserVintageViewHolder holder = (app.adapters.UserVintageAdapter.UserVintageViewHolder) argument;
                app.misc.AddToCartRequest request = new app.misc.AddToCartRequest(adapter.activity);
                com.soltator.databasemanager.vivinomodels.UserVintage userVintage = adapter.vintages.get(holder.getBindingAdapterPosition());
                if (userVintage.getUser_id() == com.soltator.CoreApplication.getCurrentUserId()) {
                    request.setUserVintage(userVintage);
                } else {
                    request.setVintageId(userVintage.getVintage_id());
                }
                request.sharedImage = holder.wineImage;
                request.start();
                break;
            }
            case 23:
                // The recommended band's profile picture opens the user's own profile.
                app.navigation.ActivityLauncher.openUserProfile(((app.market.bands.RecommendedBand) target).activity, com.soltator.CoreApplication.getCurrentUserId());
                break;
            case 13:
                // The ship-to zip code chip asks for another zip code of the shipping country.
                ((android.app.Activity) target).startActivity(new android.content.Intent((android.app.Activity) target, com.soltator.activities.InputZipCodeBottomSheetActivity.class)
                        .putExtra("countryCode", (String) argument).putExtra("ARG_FROM_PILL", true));
                break;
            case 18: {
                // A preference row of the home feed opens the page of its style, grape or region.
                app.adapters.PreferenceItemAdapter adapter = (app.adapters.PreferenceItemAdapter) target;
                com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend preference = (com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend) argument;
                app.misc.SmartOrderManager.SmartOrderAction.PREFERENCE_LIST_ITEM_TAPPED.apply(adapter.listType, adapter.presenter);
                Class<?> page = com.soltator.databasemanager.vivinomodels.ObjectTypeId.STYLE.equals(preference.objectTypeId) ? com.soltator.elbevik.activities.StylePageDetailActivity.class
                        : com.soltator.databasemanager.vivinomodels.ObjectTypeId.GRAPE.equals(preference.objectTypeId) ? com.soltator.elbevik.activities.GrapePageDetailActivity.class
                        : com.soltator.elbevik.activities.RegionPageDetailActivity.class;
                adapter.context.startActivity(new android.content.Intent(adapter.context, page).putExtra("object_id", preference.objectId));
                break;
            }
            default:
                break;
        }
    }
}
