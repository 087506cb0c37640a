/*
 * Static helpers for the order history screens: binding an order row's status icon, status text,
 * action button and item summary, and running that button's cancel, reorder, track and support
 * actions. Shipment data reaches the rows through loadShipments, which fills the shared
 * shipmentsByOrderId cache and then posts an event. getShipments, getTrackableShipments and
 * areShipmentsSettled read only that cache, so a row bound before its shipments arrive shows the
 * unsettled state until it is bound again. Other helpers persist fetched orders on a background
 * thread, cache their vintages, slim down or strip the vintage objects on order items, and keep
 * the last order date and the order history flag in shared preferences.
 */
package app.market.section;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.DebouncedOnClickListener;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipment;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.Status;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;
import com.soltator.elbevik.activities.OrderHistoryParent;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.analytics.event.Analytics;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;
import app.browse.ClickRouter;
import app.checkout.state.OrderIdHolder;
import app.database.AppDatabaseHelper;
import app.format.DateStyle;
import services.AppComponent;
import services.ServiceLocator;
import app.dispatch.DispatchRunnable;
import org.greenrobot.eventbus.EventBus;
import app.http.AccountSession;
import app.jobs2.ProfilePresenter;
import app.locale.LocaleProvider;
import app.misc.PurchaseOrderSummary;
import app.misc.VintageHelper;
import network.NetworkUtils;
import app.checkout.CheckoutErrorListener;
import app.misc.CustomTabsLauncher;
import app.support.DefaultChatCallback;
import app.support.SupportUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class OrderHistoryUtils {
    /**
     * Cut-off for treating an undelivered shipment as settled; areShipmentsSettled computes it the
     * first time it needs it, as three weeks before that moment, and every later call in the
     * process reuses that value.
     */
    public static Date threeWeeksAgo = null;

    /**
     * Shared in-memory shipment cache keyed by order id; loadShipments is the only writer in this
     * class and stores only non-empty lists. It is a plain HashMap with no synchronization.
     */
    public static HashMap<String, List<Shipment>> shipmentsByOrderId = new HashMap<>();

    /**
     * Precondition: shipments is non-empty, and bindOrderRow only calls this after checking that
     * getTrackableShipments is not empty. A single shipment opens its tracking page directly;
     * otherwise the user picks a shipment from a dialog.
     */
    public static void showTrackingOptions(final FragmentActivity activity, final String orderId, final List<Shipment> shipments) {
        if (shipments.size() == 1) {
            trackOrder(activity, orderId, shipments.get(0).tracking_url);
        } else {
            List<String> items = new ArrayList<>();
            // Labels are numbered from 1 while the list is indexed from 0, so with two shipments
            // the entries read shipment 1 and 2 and carry the tracking numbers of elements 0 and
            // 1.
            for (int i = 1; i <= shipments.size(); i++) {
                items.add(activity.getString(R.string.tracking_shipment, i, shipments.get(i - 1).tracking_number));
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(R.string.tracking_multiple_shipments);
            // The tapped index is handled by UserListFragment, which receives the same activity,
            // order id and shipment list, so the index lines up with that list.
            builder.setItems(items.toArray(new String[0]), new UserListFragment(activity, orderId, shipments));
            builder.show();
        }
    }

    public static void trackOrderButtonEvent(FragmentActivity activity, String orderId, String buttonType) {
        // The Screen parameter is "Orders Overview" when the caller is an OrderHistoryActivity and
        // "Order Page" for any other activity.
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.ORDER_HISTORY_ACTION_BUTTON,
            "Screen", activity instanceof OrderHistoryActivity ? "Orders Overview" : "Order Page",
            "Order id", orderId,
            "Button type", buttonType);
    }

    public interface OrdersSavedListener {
        void onOrdersSaved();
    }

    /**
     * The signed-in user's number of orders, as the backend last counted them; null before it has.
     */
    public static Long getOrderCount() {
        User user = AppDatabaseHelper.getUserDao().load(CoreApplication.getCurrentUserId());
        // Returns null when there is no user row for the current id or its count field is null;
        // otherwise returns the stored count widened to Long.
        return user == null || user.getPurchase_order_count() == null ? null : user.getPurchase_order_count().longValue();
    }

    public static Long daysSinceLastOrder() {
        final SharedPreferences preferences = CoreApplication.instance.getWineListPreferences();
        // -1 is the sentinel for "no saved order date"; saveLastOrderDate writes this key from an
        // order's created_at.
        long lastOrderMillis = preferences.getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1);
        if (lastOrderMillis != -1) {
            // DAYS.convert truncates, so an order created 36 hours ago gives 1 and one created 20
            // hours ago gives 0. If the clock is behind the saved time, the count is negative.
            return TimeUnit.DAYS.convert(System.currentTimeMillis() - lastOrderMillis, TimeUnit.MILLISECONDS);
        }
        return null;
    }

    public static void cacheOrderVintages(final List<PurchaseOrder> purchaseOrders) {
        // Saves the vintages of all given orders
        if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
            final List<VintageBackend> vintages = new ArrayList<>();

            for (final PurchaseOrder purchaseOrder : purchaseOrders) {
                // getVintages skips items without a vintage, so orders that already went through
                // extractVintageIds contribute nothing.
                vintages.addAll(getVintages(purchaseOrder));
            }
            // All vintages are saved in a single call, and a null or empty order list saves
            // nothing.
            VintageHelper.saveVintages(vintages);
        }
    }

    public static void openOrderDetails(Fragment fragment, String orderId) {
        Intent orderDetailsIntent = new Intent(fragment.getActivity(), OrderHistoryDetailsActivity.class);
        orderDetailsIntent.putExtra("purchase_id", orderId);
        // Request code 4554 sends the details activity's result back to this fragment's
        // onActivityResult.
        fragment.startActivityForResult(orderDetailsIntent, 4554);
    }

    public static boolean ensureLoggedIn(FragmentActivity activity) {
        //Check if we have internet
        if (NetworkUtils.isNetworkAvailable()) {
            return true;
        } else {
            CoreApplication.showNoInternetSnackbar(activity);
            return false;
        }
    }

    public static List<Shipment> getTrackableShipments(final String orderId) {
        // Always returns a list, which is empty when nothing is cached for the order.
        // TextUtils.isEmpty treats a null tracking_url as empty, so shipments without a URL are
        // left out.
        final List<Shipment> shipmentList = new ArrayList<>();
        final List<Shipment> shipments = getShipments(orderId);
        if (shipments != null) {
            for (final Shipment shipment : shipments) {
                if (!TextUtils.isEmpty(shipment.tracking_url)) {
                    shipmentList.add(shipment);
                }
            }
        }
        return shipmentList;
    }
    public static Uri getItemImageUri(final PurchaseItem item) {
        // Tries the preferred image variation first, then the fallback one, and only then looks
        // the vintage up in the local database by id. Reaching that last step requires
        // item.vintage to be non-null.
        if (item.image != null && item.image.variations != null) {
            if (VintageHelper.getPreferredImageUri(item.image.variations) != null) {
                return VintageHelper.getPreferredImageUri(item.image.variations);
            } else if (VintageHelper.getFallbackImageUri(item.image.variations) != null) {
                return VintageHelper.getFallbackImageUri(item.image.variations);
            }
        }

        return VintageHelper.getImageUri(AppDatabaseHelper.getVintageDao2().load(item.vintage.getId()));
    }

    public static void loadShipments(final PurchaseOrder purchaseOrder) {
        // Asynchronous: the method returns at once, and the cache is filled later in onResponse.
        AccountSession.getInstance().getRestInterface().getPurchaseOrderShipments(purchaseOrder.id).enqueue(new Callback<Shipments>() {
            // A failed request leaves the cache as it was, so areShipmentsSettled stays false for
            // this order unless its shipments were cached earlier.
            @Override
            public void onFailure(final Call<Shipments> call, final Throwable t) {
            }

            @Override
            public void onResponse(final Call<Shipments> call, final Response<Shipments> response) {
                if (response.isSuccessful() && response.body() != null) {
                    final List<Shipment> shipments = response.body().shipments;
                    // Empty or missing lists are not cached, which matches getShipments reporting
                    // an empty entry as null.
                    if (shipments != null && !shipments.isEmpty()) {
                        shipmentsByOrderId.put(purchaseOrder.id, response.body().shipments);
                        // The order id is posted on the default EventBus only after the cache is
                        // updated, so any subscriber that calls getShipments for that id sees the
                        // new list.
                        EventBus.getDefault().post(new OrderIdHolder(purchaseOrder.id));
                    }
                }
            }
        });
    }

    public static List<Shipment> getShipments(final String orderId) {
        final List<Shipment> shipments = shipmentsByOrderId.get(orderId);
        // An empty cached list is reported as null, so callers only need to test for null.
        if (shipments == null || shipments.isEmpty()) {
            return null;
        }
        return shipments;
    }

    public static void bindOrderRow(final FragmentActivity activity, final PurchaseOrder order, final boolean callVintages, final View rootView, final FragmentManager fragmentManager, DateStyle dateStyle) {
        // The labels use the status read here, while the click handler reads order.status again at
        // click time. If the same order object changes later, the action changes but the text
        // stays the same until the row is bound again.
        final Status status = order.status;

        ((TextView) rootView.findViewById(R.id.order_history_date_text_view)).setText(com.soltator.views.TextUtils.getTime(order.created_at, LocaleProvider.getInstance().getLocale(), activity, dateStyle));
        ImageView statusImage = ((ImageView) rootView.findViewById(R.id.order_status_image));

        int statusImageResource;
        final String orderId = order.id;
        final Integer cancellationTypeId = order.cancellation_type_id;

        switch (status) {
            case New:
                statusImageResource = R.drawable.in_progress_icon;
                break;
            case Holding:
            case Contested:
                statusImageResource = R.drawable.onhold_icon;
                break;
            case Refunded:
                statusImageResource = R.drawable.refunded_icon;
                break;
            case Cancelled:
                // A cancellation_type_id of 14 picks the moved icon instead of the cancelled one.
                // The text switch below repeats the same test, so the two must change together.
                boolean movedToNewOrder = cancellationTypeId != null && 14 == cancellationTypeId;
                statusImageResource = movedToNewOrder ? R.drawable.moved_icon : R.drawable.cancelled_icon;
                break;
            case Shipped:
                // Settled means every cached shipment is delivered or was dispatched more than
                // three weeks ago. With no cached shipments this is false, which gives the
                // shipping icon.
                statusImageResource = areShipmentsSettled(orderId) ? R.drawable.delivered_icon : R.drawable.shipping_state_icon;
                break;
            case Confirmed:
            case Resolved:
            case Awaiting_Shipment:
                statusImageResource = R.drawable.confirmed_icon;
                break;
            case Awaiting_Payment_Auth:
                statusImageResource = R.drawable.in_progress_icon;
                break;
            // Statuses not listed fall back to the in-progress icon, as New does.
            default:
                statusImageResource = R.drawable.in_progress_icon;
        }

        statusImage.setImageResource(statusImageResource);

        int statusText;
        // Mirrors the icon switch case for case, so adding a status means updating both switches.
        switch (status) {
            case New:
                statusText = R.string.order_received;
                break;
            case Holding:
            case Contested:
                statusText = R.string.order_on_hold;
                break;
            case Refunded:
                statusText = R.string.order_refunded;
                break;
            case Cancelled:
                boolean movedToNewOrder = cancellationTypeId != null && 14 == cancellationTypeId;
                statusText = movedToNewOrder ? R.string.order_moved : R.string.order_cancelled;
                break;
            case Shipped:
                statusText = areShipmentsSettled(orderId) ? R.string.order_delivered : R.string.order_shipped;
                break;
            case Confirmed:
            case Resolved:
            case Awaiting_Shipment:
                statusText = R.string.order_confirmed;
                break;
            case Awaiting_Payment_Auth:
                statusText = R.string.waiting_for_authorization;
                break;
            default:
                statusText = R.string.order_received;
        }

        ((TextView) rootView.findViewById(R.id.order_status_text_view)).setText(statusText);

        final TextView actionButton;
        // Settled shipped orders use the vc_button view and all other orders use action_button;
        // this code only makes the chosen view visible.
        if (isShippedAndSettled(status, orderId)) {
            actionButton = (TextView) rootView.findViewById(R.id.vc_button);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton = (TextView) rootView.findViewById(R.id.action_button);
            actionButton.setVisibility(View.VISIBLE);
        }


        // Each label here has to match a branch of the click handler below, which repeats the same
        // Shipped tests at click time: a settled order gives reorder, trackable shipments give
        // track, and anything else gives contact.
        switch (status) {
            case New:
                actionButton.setText(R.string.order_cancel);
                break;
            case Shipped:
                if (areShipmentsSettled(orderId)) {
                    actionButton.setText(R.string.order_reorder);
                } else if (!getTrackableShipments(orderId).isEmpty()) {
                    actionButton.setText(R.string.order_track);
                } else {
                    actionButton.setText(R.string.contact_soltator);
                }
                break;
            case Awaiting_Payment_Auth:
                actionButton.setText(R.string.contact_support);
                break;
            default:
                actionButton.setText(R.string.contact_soltator);
        }


        actionButton.setOnClickListener(new DebouncedOnClickListener(2000L) {
            @Override
            public void onSingleClick(View v) {
                // The handler reads the order's id, items, merchant and status when the click
                // happens, not the values captured when the row was bound.
                final String orderId = order.id;
                final List<PurchaseItem> purchaseItems = order.items;
                // merchantId stays null when the order has no merchant, and is passed to the
                // reorder job as null.
                final Long merchantId = order.merchant != null ? Long.valueOf(order.merchant.getId()) : null;
                switch (order.status) {
                    case New:
                        trackOrderButtonEvent(activity, orderId, "Cancel");
                        if (ensureLoggedIn(activity)) {
                            // The cancel dialog only appears when ensureLoggedIn passes; its
                            // arguments are built from the purchase_id key and this order id.
                            Bundle bundle = com.facebook.e_2.g("purchase_id", orderId);
                            OrderHistoryCancelOrderDialogFragment fragment = new OrderHistoryCancelOrderDialogFragment();
                            fragment.setArguments(bundle);
                            fragment.show(fragmentManager, "OrderHistoryCancelOrderDialogFragment");
                        }
                        break;
                    case Shipped:
                        if (areShipmentsSettled(orderId)) {
                            trackOrderButtonEvent(activity, orderId, "Reorder");
                            // A reorder needs network and at least one item. Without them, only
                            // the analytics event is logged and no progress is shown.
                            if (ensureLoggedIn(activity) && purchaseItems != null && !purchaseItems.isEmpty()) {
                                if (activity instanceof OrderHistoryParent) {
                                    ((OrderHistoryParent) activity).showProgress();
                                }

                                AppComponent appComponent = ServiceLocator.getEntryPoint(activity.getApplicationContext(), AppComponent.class);
                                // The reorder is queued on the app's action dispatcher as a
                                // ProfilePresenter job carrying the order id, its items and the
                                // merchant id. This handler does not hide the progress itself.
                                appComponent.getActionDispatcher().addJob(new ProfilePresenter(orderId, purchaseItems, merchantId));
                            }
                        } else {
                            if (!getTrackableShipments(orderId).isEmpty()) {
                                // No analytics event is logged on this path; on the
                                // single-shipment path, trackOrder logs the Track event.
                                showTrackingOptions(activity, orderId, getTrackableShipments(orderId));
                            } else {
                                trackOrderButtonEvent(activity, orderId, "Contact Cellarly");
                                SupportUtils.openCaseForm(orderId, activity, new DefaultChatCallback());
                            }
                        }
                        break;
                    case Awaiting_Payment_Auth:
                    // Awaiting_Payment_Auth and every other status, including Holding and
                    // Cancelled, open the support case form for this order.
                    default:
                        trackOrderButtonEvent(activity, orderId, "Contact Cellarly");
                        SupportUtils.openCaseForm(orderId, activity, new DefaultChatCallback());
                        break;
                }
            }
        });

        // Start summary list (also known as cart list)
        app.misc.AddressValidator.CartAdapter summaryList = new app.misc.AddressValidator.CartAdapter(activity, rootView);

        // hide header and footer of summary list
        summaryList.showHeader = false;
        summaryList.showFooter = false;
        // Binds the order's items into this row through a PurchaseOrderSummary, passing
        // callVintages through unchanged.
        summaryList.bind(new PurchaseOrderSummary(summaryList, order), callVintages, false);
    }

    public static void persistOrders(final List<PurchaseOrder> purchaseOrders, final OrdersSavedListener ordersSavedListener) {
        // An empty list is ignored. Otherwise a new single-thread executor runs DispatchRunnable
        // with the orders and the listener, which may be null, so this call returns before the
        // work finishes.
        if (!purchaseOrders.isEmpty()) {
            Executors.newSingleThreadExecutor().execute(new DispatchRunnable(purchaseOrders, ordersSavedListener, 21));
        }
    }

    public static void checkOrderHistory(final Context context, final ImageView promptImageView, final TextView promptInfoView, final TextView actionButton, final boolean showAnimation) {
        // Once the preference flag is set, the network request is skipped and the prompt is shown
        // without animation.
        boolean orderHistoryExists = CoreApplication.instance.getWineListPreferences().getBoolean("order_history_exists", false);

        if (orderHistoryExists) {
            OrderHistoryUtils.showOrderHistoryPrompt(context, promptImageView, promptInfoView, actionButton, false);
        } else {
            // Requests the orders with arguments 0 and 1 and only checks whether anything came
            // back.
            AccountSession.getInstance().getRestInterface().getPurchaseOrders(CoreApplication.getCurrentUserId(), 0, 1).enqueue(new Callback<ArrayList<PurchaseOrder>>() {
                // Failures, unsuccessful responses and empty results leave the prompt views
                // untouched.
                @Override
                public void onFailure(final Call<ArrayList<PurchaseOrder>> call, final Throwable t) {

                }

                @Override
                public void onResponse(final Call<ArrayList<PurchaseOrder>> call, final Response<ArrayList<PurchaseOrder>> response) {
                    if (response.isSuccessful()) {
                        List<PurchaseOrder> purchaseOrders = response.body();
                        if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
                            // The fetched orders are persisted with no listener, and showAnimation
                            // is passed on as the prompt's fromInnerSettings flag.
                            OrderHistoryUtils.persistOrders(purchaseOrders, null);
                            android.support.v4.media.b_2.n(CoreApplication.instance, "order_history_exists", true);
                            OrderHistoryUtils.showOrderHistoryPrompt(context, promptImageView, promptInfoView, actionButton, showAnimation);
                        }
                    }
                }
            });
        }
    }

    public static void trackOrder(final FragmentActivity activity, final String orderId, final String trackingUrl) {
        // The Track event is logged before the network check, so it is recorded even when no tab
        // opens.
        trackOrderButtonEvent(activity, orderId, "Track");
        if (ensureLoggedIn(activity)) {
            // The activity must implement CheckoutErrorListener, or this cast throws
            // ClassCastException.
            final CustomTabsLauncher presenter = ((CheckoutErrorListener) activity).getCustomTabsLauncher();
            activity.getString(R.string.order_track);
            presenter.setUrl(trackingUrl);
            presenter.openCustomTab();
        }

    }

    public static void showOrderHistoryPrompt(final Context context, final ImageView promptImageView, final TextView promptInfoView, final TextView actionButton, final boolean fromInnerSettings) {
        final int orderHistoryInfoStringResId = R.string.order_history_info;
        final int orderHistoryOpenStringResId = R.string.order_history_open;
        final int promptImageResId = R.drawable.ic_delivery_48;

        // promptImageView may be null and is then skipped; promptInfoView and actionButton are
        // used without a null check.
        if (promptImageView != null) {
            // When fromInnerSettings is true, each view changes through AnimationUtils. Otherwise
            // its content is set directly and the two text views are revealed with showView.
            if (fromInnerSettings) {
                AnimationUtils.changeImage(promptImageView, promptImageResId);
            } else {
                promptImageView.setImageResource(promptImageResId);
            }
        }

        if (fromInnerSettings) {
            AnimationUtils.changeText(promptInfoView, orderHistoryInfoStringResId);
        } else {
            promptInfoView.setText(orderHistoryInfoStringResId);
            AnimationUtils.showView(promptInfoView);
        }

        if (fromInnerSettings) {
            AnimationUtils.changeText(actionButton, orderHistoryOpenStringResId);
        } else {
            actionButton.setText(orderHistoryOpenStringResId);
            AnimationUtils.showView(actionButton);
        }

        // setOnClickListener replaces any earlier listener, so repeated calls do not stack
        // handlers.
        actionButton.setOnClickListener(new ClickRouter(context, 11));
    }

    public static boolean areShipmentsSettled(final String orderId) {
        final List<Shipment> shipments = getShipments(orderId);
        // No cached shipments means not settled. getShipments never returns an empty list, so the
        // loop always sees at least one shipment.
        if (shipments == null) {
            return false;
        }
        for (final Shipment shipment : shipments) {
            //Get the dispatched date to compare to threeWeeksAgo
            final Date dispatchedAt = shipment.dispatched_at;
            //If it does not have a delivered date and was dispatched long ago, we will say it has been delivered
            boolean settled = true;
            if (shipment.delivered_at == null) {
                if (threeWeeksAgo == null) {
                    // never need to calculate more than once
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.WEEK_OF_YEAR, -3);
                    threeWeeksAgo = calendar.getTime();
                }
                // Example: a shipment with delivered_at set counts as settled. With delivered_at
                // null, one dispatched 25 days before threeWeeksAgo was computed is settled, one
                // dispatched 10 days before is not, and a null dispatched_at is never settled.
                settled = dispatchedAt != null && dispatchedAt.before(threeWeeksAgo);
            }
            if (!settled) {
                // A single unsettled shipment makes the whole order unsettled.
                return false;
            }
        }
        return true;
    }

    public static void saveLastOrderDate(PurchaseOrder purchaseOrder) {
        // A null order or missing created_at leaves the stored date unchanged. The write uses
        // apply, so it reaches disk asynchronously.
        if (purchaseOrder != null && purchaseOrder.created_at != null) {
            CoreApplication.instance.getWineListPreferences().edit().putLong("LAST_ORDER_CREATED_AT_IN_MILLIS", purchaseOrder.created_at.getTime()).apply();
        }
    }

    /**
     * Mutates the input: each item's vintage is set to null once its id is recorded. Example:
     * items A with vintage 7, B without a vintage and C with vintage 9 give {0: 7, 2: 9} under the
     * order's id. Orders with null or empty items get no entry, and a second call on the same
     * orders yields empty maps because the vintages are gone.
     */
    public static HashMap<String, HashMap<Integer, Long>> extractVintageIds(ArrayList<PurchaseOrder> purchaseOrders) {
        HashMap<String, HashMap<Integer, Long>> purchaseVintageMap = new HashMap<>();

        if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
            for (PurchaseOrder purchaseOrder : purchaseOrders) {
                if (purchaseOrder.items != null && !purchaseOrder.items.isEmpty()) {
                    HashMap<Integer, Long> itemVintageMap = new HashMap<>();
                    for (int i = 0; i < purchaseOrder.items.size(); i++) {
                        final PurchaseItem item = purchaseOrder.items.get(i);
                        if (item.vintage != null) {
                            // Keep only the vintage id per item index
                            long vintageId = item.vintage.getId();
                            itemVintageMap.put(i, vintageId);
                            item.vintage = null;
                        }
                    }
                    purchaseVintageMap.put(purchaseOrder.id, itemVintageMap);
                }
            }
        }
        return purchaseVintageMap;
    }

    /** The position of the order with the given order's id in the list, or -1. */
    public static int indexOf(List<PurchaseOrder> orders, PurchaseOrder order) {
        // Matches by id, not by object identity, so every order in the list needs a non-null id.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).id.equals(order.id)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isShippedAndSettled(Status status, String orderId) {
        // Status is compared first, so the shipment cache is only consulted for shipped orders.
        return Status.Shipped.equals(status) && areShipmentsSettled(orderId);
    }

    public static List<VintageBackend> getVintages(PurchaseOrder purchaseOrder) {
        List<VintageBackend> vintages = new ArrayList<>();
        // A null order or a null or empty item list gives an empty list, never null; items without
        // a vintage are skipped.
        if (purchaseOrder != null && purchaseOrder.items != null && !purchaseOrder.items.isEmpty()) {
            for (final PurchaseItem purchaseItem : purchaseOrder.items) {
                if (purchaseItem.vintage != null) {
                    vintages.add(purchaseItem.vintage);
                }
            }
        }
        return vintages;
    }

    /**
     * Returns the index of the replaced order, or -1 when no order in the list has updated's id;
     * in that case the list is left unchanged.
     */
    public static int replaceOrder(List<PurchaseOrder> orderHistory, final PurchaseOrder updated) {
        String orderId = updated.id;
        int orderIndex = -1;
        for (PurchaseOrder purchaseOrder : orderHistory) {
            if (purchaseOrder.id.equals(orderId)) {
                orderIndex = orderHistory.indexOf(purchaseOrder);
                break;
            }
        }
        if (orderIndex != -1) {
            //If this passed in purchase order has items, we will transform them into the lighter version here
            if (updated.items != null && !updated.items.isEmpty()) {
                // Each vintage is replaced by a new VintageBackend holding only its id and name,
                // so updated's items are changed in place before updated goes into the list.
                for (final PurchaseItem purchaseItem : updated.items) {
                    if (purchaseItem.vintage != null) {
                        final long vintageId = purchaseItem.vintage.getId();
                        final String vintageName = purchaseItem.vintage.getName();
                        purchaseItem.vintage = new VintageBackend();
                        purchaseItem.vintage.setId(vintageId);
                        purchaseItem.vintage.setName(vintageName);
                    }
                }
            }
            orderHistory.set(orderIndex, updated);
        }
        return orderIndex;
    }
}
