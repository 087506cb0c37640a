/*
 * Handles the reply to an address-format request for a subscription-management screen. On success
 * it records an analytics event and installs a new subscription adapter on the owner's activity.
 * When the previous box has a purchase order id, it also fetches that order to fill the mixed-case
 * views and, for a shipped box, requests its shipments. The owner's activity supplies the progress
 * bar, api client, adapter field and recycler view. The adapter is stored on the activity before
 * the order request is sent, because the nested order callback reads it back from there.
 */
package com.soltator.elbevik.activities;

import android.text.TextUtils;
import android.util.Log;

import network.NetworkUtils;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBox;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.MixedCaseBottlesView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import app.misc.VintageHelper;

import app.analytics.event.Analytics;
import app.browse.ShipmentsCallback;
import app.market.MixedCaseAdapter;
import app.adapters.IxdaTixSubscriptionAdapter;

public final class IxdaTixAddressFormatCallback implements Callback<AddressFormat> {
    /**
     * Only its activity field is used, as the holder of the progress bar, api, adapter and
     * recycler view.
     */
    public final ActivityListener owner;

    public final IxdaTix ixdaTix;

    /**
     * Source of the subscription status and the previous and next boxes, read for both analytics
     * and the order lookup.
     */
    public final IxdaTixSubscriptionInfo subscriptionInfo;

    @Override
    public final void onFailure(Call<AddressFormat> call, Throwable error) {
        // The spinner is hidden on failure as well as on response, so it never stays visible after
        // the request ends.
        owner.activity.progressBar.hide();
        Log.e("IxdaTixSubscriptionManagementActivity", "onError get address format");
    }

    @Override
    public final void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        // Hidden before the body check, so a missing body (as Retrofit gives for unsuccessful
        // responses) still clears the spinner but leaves the screen without an adapter.
        this.owner.activity.progressBar.hide();
        AddressFormat addressFormat = response.body();
        if (addressFormat != null) {
            // Analytics properties are laid out as alternating name and value: even slots hold
            // names and odd slots hold values, giving five pairs. A value is null when its status
            // is absent.
            Serializable[] properties = new Serializable[10];
            properties[0] = "Club ID";
            properties[1] = this.ixdaTix.id;
            properties[2] = "Subscription status";
            SubscriptionStatus subscriptionStatus = this.subscriptionInfo.status;
            String nextBoxStatus = null;
            properties[3] = subscriptionStatus != null ? subscriptionStatus.getTrackingName() : null;
            properties[4] = "Previous box status";
            IxdaTixBox ixdaTixBox = this.subscriptionInfo.boxPrevious;
            // Null-safe on both the box and its status, so a subscription with no previous box
            // reports a null value instead of failing.
            properties[5] = (ixdaTixBox == null || ixdaTixBox.status == null) ? null : ixdaTixBox.status.getTrackingName();
            properties[6] = "Next box status";
            ixdaTixBox = this.subscriptionInfo.boxNext;
            if (!(ixdaTixBox == null || ixdaTixBox.status == null)) {
                nextBoxStatus = ixdaTixBox.status.getTrackingName();
            }
            properties[7] = nextBoxStatus;
            properties[8] = "Type";
            properties[9] = "Subscription management";
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW, properties);
            // Kept on the activity so the order callback below can reach the same adapter when its
            // reply arrives.
            this.owner.activity.adapter = new IxdaTixSubscriptionAdapter(this.owner.activity, addressFormat, this.ixdaTix, this.subscriptionInfo, this.owner.activity);
            this.owner.activity.recyclerView.setAdapter(this.owner.activity.adapter);
            // The order and shipment lookups happen only when there is a previous box with an
            // order id.
            if (this.subscriptionInfo.boxPrevious != null && this.subscriptionInfo.boxPrevious.purchaseOrderId != null) {
                // Load the previous box's order and show its bottles as a mixed case
                this.owner.activity.api.getPurchaseOrder(this.subscriptionInfo.boxPrevious.purchaseOrderId).enqueue(new Callback<PurchaseOrder>() {
                    @Override
                    public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response) {
                        if (response.isSuccessful()) {
                            PurchaseOrder purchaseOrder = response.body();
                            Iterator<PurchaseItem> it = purchaseOrder.items.iterator();
                            while (it.hasNext()) {
                                PurchaseItem item = it.next();
                                // Each vintage in the order is saved with the false flag before
                                // any view is built from it.
                                VintageHelper.save(item.vintage, false);
                            }
                            IxdaTixSubscriptionAdapter adapter = IxdaTixAddressFormatCallback.this.owner.activity.adapter;
                            // The presenter is optional; when it is null only the header is
                            // filled.
                            if (adapter.purchaseOrderPresenter != null) {
                                // A fresh list replaces the old contents, so a repeated response
                                // does not append duplicates.
                                adapter.purchaseOrderPresenter.mixedCase.contents = new ArrayList<>();
                                Iterator<PurchaseItem> it2 = purchaseOrder.items.iterator();
                                while (it2.hasNext()) {
                                    PurchaseItem item2 = it2.next();
                                    MixedContent mixedContent = new MixedContent();
                                    mixedContent.item = new MixedCaseItem();
                                    mixedContent.item.vintage = item2.vintage;
                                    mixedContent.item.price = new PriceAvailabilityResponse.Price();
                                    mixedContent.item.price.amount = item2.unit_price.floatValue();
                                    mixedContent.item.price.currency = purchaseOrder.currency_code;
                                    // Every entry gets the bottle count of the first item. For
                                    // example, items with counts 2 and 4 both receive 2.
                                    mixedContent.quantity = purchaseOrder.items.get(0).bottleCount;
                                    adapter.purchaseOrderPresenter.mixedCase.contents.add(mixedContent);
                                }
                                // A units sum of exactly 12 selects TWELVE. Any other sum, such as
                                // 6 or 9, selects SIX.
                                adapter.purchaseOrderPresenter.bottleQuantity = purchaseOrder.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;
                                adapter.purchaseOrderPresenter.hasContent = true;
                                adapter.purchaseOrderPresenter.notifyAllChanged();
                            }
                            // The header is filled whether or not the presenter exists.
                            MixedCaseAdapter header = adapter.header;
                            header.mixedCase.contents = new ArrayList<>();
                            Iterator<PurchaseItem> it3 = purchaseOrder.items.iterator();
                            while (it3.hasNext()) {
                                PurchaseItem item3 = it3.next();
                                MixedContent mixedContent2 = new MixedContent();
                                mixedContent2.item = new MixedCaseItem();
                                mixedContent2.item.vintage = item3.vintage;
                                mixedContent2.item.price = new PriceAvailabilityResponse.Price();
                                mixedContent2.item.price.amount = item3.unit_price.floatValue();
                                mixedContent2.item.price.currency = purchaseOrder.currency_code;
                                mixedContent2.quantity = purchaseOrder.items.get(0).bottleCount;
                                header.mixedCase.contents.add(mixedContent2);
                            }
                            header.bottleQuantity = purchaseOrder.items_units_sum == 12 ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX;
                            // The header's contents are always replaced. It is only marked as
                            // having content and refreshed when the previous box is delivered or
                            // shipped.
                            if (BoxStatus.DELIVERED.equals(header.subscriptionInfo.boxPrevious.status) || BoxStatus.SHIPPED.equals(header.subscriptionInfo.boxPrevious.status)) {
                                header.hasContent = true;
                                header.notifyAllChanged();
                                header.label = purchaseOrder.id;
                            }
                        }
                    }

                    // Failure is ignored, so the mixed-case views keep whatever they held before.
                    @Override
                    public void onFailure(Call<PurchaseOrder> call, Throwable error) {
                    }
                });
                // The shipment lookup is sent right after the order request, without waiting for
                // its reply, and only for a shipped box, not a delivered one.
                if (BoxStatus.SHIPPED.equals(this.subscriptionInfo.boxPrevious.status)) {
                    IxdaTixManagementActivity ixdaTixManagementActivity = this.owner.activity;
                    String purchaseOrderId = this.subscriptionInfo.boxPrevious.purchaseOrderId;
                    // The request is skipped for an empty id or when there is no network
                    // connection.
                    if (!TextUtils.isEmpty(purchaseOrderId) && NetworkUtils.isConnected()) {
                        ixdaTixManagementActivity.api.getPurchaseOrderShipments(purchaseOrderId).enqueue(new ShipmentsCallback(ixdaTixManagementActivity));
                    }
                }
            }
        }
    }

    /**
     * Stores the three references that are read only later, when a reply arrives.
     */
    public IxdaTixAddressFormatCallback(ActivityListener activityListener, IxdaTix ixdaTix, IxdaTixSubscriptionInfo ixdaTixSubscriptionInfo) {
        this.owner = activityListener;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = ixdaTixSubscriptionInfo;
    }
}
