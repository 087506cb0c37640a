/*
 * Shows the user's purchase order history, loaded through a PurchaseOrderViewModel. onCreate sets
 * up an up-navigation action bar, obtains the view model, observes its load state, order list and
 * error values, then starts the first load. loadOrder requests purchase orders for the current
 * user unless a load is already running, giving PurchaseOrderCallback the model.
 * showOverviewFragment swaps overviewFragment into the container and hides progress;
 * onOrderUpdated forwards a changed order to the overview fragment's list, and onReorderFailed
 * shows a dialog for the failed purchase id.
 */
package com.soltator.elbevik.activities;

import app.http.AccountSession;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import com.soltator.elbevik.R;
import com.soltator.elbevik.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.views.ViewUtils;


import app.elbevik.fragments.OrderItemChangedRunnable;
import app.state.LoadState;
import viewmodel.PurchaseOrderCallback;
import ixdatix.viewmodel.PurchaseOrderViewModel;

public class OrderHistoryActivity extends OrderHistoryParent {

    public PurchaseOrderViewModel viewModel;
    public Fragment overviewFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.order_history));
        }

        ViewUtils.setActionBarTypeface(this);

        viewModel = new ViewModelProvider(this).get(PurchaseOrderViewModel.class);
        // These LiveData observers are tied to this activity's lifecycle, so they stop receiving
        // updates once it is destroyed.
        viewModel.loadState.observe(this, new com.stripe.android.googlepaylauncher.d_2(this, 20));
        viewModel.purchaseOrders.observe(this, new com.stripe.android.paymentsheet.c_2(this, 11));
        viewModel.error.observe(this, new com.stripe.android.payments.paymentlauncher.a_2(this, 13));

        loadOrder();
    }

    @Override
    public final void onReorderFailed(String purchaseId) {
        hideProgress();
        OrderHistoryReorderFailedDialogFragment dialog = new OrderHistoryReorderFailedDialogFragment();
        // Progress is hidden first so the dialog is not shown over a spinner; its arguments are
        // built from the "purchase_id" key and the failed id.
        Bundle bundle = com.facebook.e_2.g("purchase_id", purchaseId);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), OrderHistoryActivity.class.getSimpleName());
    }

    @Override
    public final void onOrderUpdated(PurchaseOrder order) {
        // Does nothing while overviewFragment is null or a different fragment type.
        if (overviewFragment instanceof OrderHistoryOverviewFragment) {
            ((OrderHistoryOverviewFragment) overviewFragment).recyclerView.post(new OrderItemChangedRunnable((OrderHistoryOverviewFragment) overviewFragment, order));
        }
    }

    @Override
    public final void loadOrder() {
        PurchaseOrderViewModel model = viewModel;
        LoadState running = LoadState.RUNNING;
        // Only start a request when none is already running
        if (running != model.loadState.getValue()) {
            // The state is marked RUNNING before the request is enqueued, and the callback holds
            // the model rather than this activity.
            model.loadState.postValue(running);
            AccountSession.getInstance().getRestInterface().getPurchaseOrders(CoreApplication.getCurrentUserId(), 0, 20).enqueue(new PurchaseOrderCallback(model));
        }
    }

    public final void showOverviewFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // overviewFragment must already be assigned when this runs, since it is what replaces the
        // container's content.
        fm.beginTransaction().replace(R.id.fragment_container, overviewFragment, null).commit();
        hideProgress();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_order_history;
    }
}
