/*
 * Shows a dialog for removing a cart item, with a remove button (-1) and a move-to-wishlist button
 * (-2) that share one listener. On click, the wishlist button is hidden if the vintage's first
 * matching UserVintage row is already wishlisted, and the dialog is shown unless it is already
 * showing. The wishlist choice stamps every matching row as wishlisted, or creates a row, and
 * queues AddToWishlistWorker. Both choices then either delete the item on the server through
 * CartSyncCallback or, with no item callback, ask itemsListener to drop the vintage, and finally
 * dismiss the dialog.
 */
package app.misc;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.database.AppDatabaseHelper;
import app.checkout.state.WineIdHolder;
import app.http.AccountSession;
import network.NetworkUtils;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.views.R;
import com.soltator.workers.AddToWishlistWorker;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class RemoveCartItemClickListener implements View.OnClickListener {
    public final AddressValidator.CartActionCallback itemCallback;
    public final long vintageId;
    public final FragmentActivity activity;
    public final CartBackend cartBackend;
    public final CartItemBackend cartItemBackend;
    public final AddressValidator.CartItemsListener itemsListener;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int buttonId) {
                // Only the remove button keeps this at 1. The wishlist button and any other id set
                // it to 0, and CartSyncCallback receives true only for 1.
                byte wishListItemId = 1;
                // Being offline stops things only when there is an item callback: the snackbar
                // shows, and the dialog stays open. Without a callback, the local removal below
                // runs even offline.
                if (!NetworkUtils.isNetworkAvailable() && itemCallback != null) {
                    CoreApplication.showNoInternetSnackbar(activity);
                } else {
                    switch (buttonId) {
                        case -2:
                            wishListItemId = 0;
                            QueryBuilder queryBuilder = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
                            WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
                            WhereCondition[] conditions = new WhereCondition[1];
                            conditions[0] = UserVintageDao.Properties.Vintage_id.eq(vintageId);
                            queryBuilder.where(userCondition, conditions);
                            List wishListItems = queryBuilder.list();
                            UserVintage uV = null;
                            Iterator iterator;
                            UserVintage localUV;
                            // Every matching row gets a fresh wishlisted_at timestamp. The first
                            // row is the one handed to the worker.
                            if (!wishListItems.isEmpty()) {
                                iterator = wishListItems.iterator();

                                while (iterator.hasNext()) {
                                    localUV = (UserVintage) iterator.next();
                                    localUV.setWishlisted_at(new Date());
                                    localUV.update();
                                }

                                uV = (UserVintage) wishListItems.get(0);
                            }

                            // When no row exists, one is created for the vintage and its local id
                            // is posted on EventBus. The existing-row path posts nothing.
                            if (uV == null) {
                                uV = UserVintageRepository.createForVintage(vintageId);
                                uV.setWishlisted_at(new Date());
                                uV.update();
                                EventBus.getDefault().post(new WineIdHolder(uV.getLocal_id()));
                            }

                            AddToWishlistWorker.enqueueWishlist(uV);
                            break;
                        case -1:
                            break;
                        default:
                            wishListItemId = 0;
                    }

                    if (itemCallback != null) {
                        FragmentActivity currentActivity = activity;
                        CartBackend cart = cartBackend;
                        CartItemBackend itemBackend = cartItemBackend;
                        itemCallback.showProgress();
                        // showProgress runs before the asynchronous delete, and CartSyncCallback
                        // handles the response.
                        AccountSession.getInstance().getRestInterface().deleteCartItem(cart.id, itemBackend.id).enqueue(new CartSyncCallback(currentActivity, itemCallback, wishListItemId == 1));
                    } else {
                        // With no item callback, itemsListener must be non-null. This path makes
                        // no network call.
                        itemsListener.removeUnavailableVintage(vintageId);
                    }

                    // Reached on every path except offline with an item callback.
                    dialog.dismiss();
                }
            }
        };
        AlertDialog alert = dialog;
        String removeString = activity.getString(R.string.remove);
        // Both buttons get the same listener, which branches on the button id it receives.
        alert.setButton(-1, removeString, onClickListener);
        alert = dialog;
        String moveToWishlist = activity.getString(R.string.move_to_wishlist);
        alert.setButton(-2, moveToWishlist, onClickListener);
        // This is the same user and vintage query as in the wishlist branch, run here on the UI
        // thread before showing the dialog.
        QueryBuilder userVintageQuery = AppDatabaseHelper.getUserVintageDao2().queryBuilder();
        WhereCondition userCondition = android.support.v4.media.a_2.n(UserVintageDao.Properties.User_id);
        WhereCondition[] conditions = new WhereCondition[1];
        conditions[0] = UserVintageDao.Properties.Vintage_id.eq(vintageId);
        userVintageQuery.where(userCondition, conditions);
        List userVintages = userVintageQuery.list();
        // The wishlist button is hidden (8) when the vintage has a row already wishlisted. It is
        // shown (0) when there is no row or it is not yet wishlisted.
        final int visibility = userVintages != null && !userVintages.isEmpty() && ((UserVintage) userVintages.get(0)).getWishlisted_at() != null ? 8 : 0;
        // The dialog's buttons are available only once it is shown, so the wishlist button's
        // visibility is applied in onShow rather than here.
        if (!dialog.isShowing()) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public final void onShow(final DialogInterface di) {
                    dialog.getButton(-2).setVisibility(visibility);
                }
            });
            dialog.show();
        }

    }

    public RemoveCartItemClickListener(AddressValidator.CartActionCallback itemCallback, long vintageId, FragmentActivity activity, CartBackend cartBackend, CartItemBackend cartItemBackend, AddressValidator.CartItemsListener itemsListener, AlertDialog dialog) {
        this.itemCallback = itemCallback;
        this.vintageId = vintageId;
        this.activity = activity;
        this.cartBackend = cartBackend;
        this.cartItemBackend = cartItemBackend;
        this.itemsListener = itemsListener;
        this.dialog = dialog;
    }
}
