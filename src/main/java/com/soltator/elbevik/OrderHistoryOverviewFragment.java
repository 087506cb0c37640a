/*
 * Shows a user's purchase orders in a paged RecyclerView. It starts from the list passed in the
 * fragment arguments and fetches more pages of 20 through the REST interface on an AsyncTask
 * whenever PagingScrollHelper calls loadNextPage. While pageLoadTask is set, further calls are
 * ignored; it is cleared when a result is posted or the fragment is destroyed. Item vintages are
 * saved as id maps into the arguments in onSaveInstanceState and rebuilt once from the local
 * database by restoreVintages, both before the adapter is built and on resume.
 */
package com.soltator.elbevik;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.n0_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import network.NetworkUtils;

import com.facebook.appevents.ml.b_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.PagingScrollHelper;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.database.AppDatabaseHelper;
import app.adapters.OrderHistoryAdapter;
import app.http.AccountSession;
import app.market.section.OrderHistoryUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderHistoryOverviewFragment extends Fragment implements PagingScrollHelper.Callbacks {
	
	private static final int INITIAL_OFFSET = 0;
	
	public SoltatorSwipeRefreshLayout swipeRefreshLayout;
	public RecyclerView recyclerView;
	public OrderHistoryAdapter adapter;
	ArrayList<PurchaseOrder> purchaseOrders;
	
	PagingScrollHelper pagingScrollHelper;
	/**
	 * Makes restoreVintages run once per restore; onSaveInstanceState sets it back to false after
	 * writing fresh ids.
	 */
	private boolean vintagesRestored;
	/**
	 * Non-null while a page is being fetched, and loadNextPage returns at once until onPostExecute
	 * or onDestroy clears it.
	 */
	private AsyncTask<Void, Void, ArrayList<PurchaseOrder>> pageLoadTask;

	/**
	 * Restores the vintages of the purchase items from the ids stored in the fragment arguments.
	 */
	public final void restoreVintages() {
		if (!vintagesRestored) {
			vintagesRestored = true;
			// Maps an order id to a map from item index within that order to the local vintage row
			// id, as written by onSaveInstanceState.
			HashMap<String, HashMap<Integer, Long>> purchaseOrderVintages = (HashMap<String, HashMap<Integer, Long>>) getArguments().getSerializable("purchase_order_vintages");

			for (String purchaseOrderId : purchaseOrderVintages.keySet()) {
				for (PurchaseOrder purchaseOrder : purchaseOrders) {
					if (purchaseOrderId.equals(purchaseOrder.id)) {
						HashMap<Integer, Long> vintageIds = (HashMap<Integer, Long>) purchaseOrderVintages.get(purchaseOrderId);
						for (Integer purchaseItemIndex : vintageIds.keySet()) {
							PurchaseItem purchaseItem = purchaseOrder.items.get(purchaseItemIndex);
							Vintage vintage = AppDatabaseHelper.getVintageDao2().load(vintageIds.get(purchaseItemIndex));
							// Each item gets a new VintageBackend that carries only the id and
							// name of the database row.
							purchaseItem.vintage = new VintageBackend();
							purchaseItem.vintage.setId(vintage.getId());
							purchaseItem.vintage.setName(vintage.getName());
						}
						// Order ids are treated as unique, so the search stops at the first
						// matching order.
						break;
					}
				}
			}
		}
	}

	@Override
	public void loadNextPage(final long offset) {
		if (pageLoadTask != null) {
			return;
		}
		// When offline, the helper is put into retry mode and no task starts, so the single-fetch
		// guard stays free.
		if (!NetworkUtils.isConnected()) {
			CoreApplication.showNoInternetSnackbar(getActivity());
			pagingScrollHelper.setRetry();
			return;
		}
		// Later pages show a loading row at the end of the list, inserted only when it is not
		// already shown, so repeated calls don't add a second one.
		if (offset != INITIAL_OFFSET) {
			boolean wasLoadingMore = adapter.loadingMore;
			adapter.loadingMore = true;
			if (!wasLoadingMore) {
				adapter.notifyItemInserted(adapter.getItemCount());
			}
		}
		
		pageLoadTask = new AsyncTask<Void, Void, ArrayList<PurchaseOrder>>() {
			
			@Override
			protected ArrayList<PurchaseOrder> doInBackground(Void... params) {
				final ArrayList<PurchaseOrder> newOrders;
				try {
					final Response<ArrayList<PurchaseOrder>> purchaseOrdersResponse;
					// The (int) cast binds to offset before the multiplication, so offset counts
					// pages: offset 2 asks for 20 orders starting at 40.
					purchaseOrdersResponse = AccountSession.getInstance().getRestInterface().getPurchaseOrders(CoreApplication.getCurrentUserId(), (int) offset * 20, 20).execute();

					// If the activity went away during the request, the result is dropped and
					// onPostExecute receives null.
					if (getActivity() == null || getActivity().isFinishing()) {
						newOrders = null;
					} else {
						if (offset == INITIAL_OFFSET) {
							recyclerView.post(new n0_2(OrderHistoryOverviewFragment.this, 20));
						}

						if (purchaseOrdersResponse.isSuccessful()) {
							purchaseOrdersResponse.body().toString();
							newOrders = purchaseOrdersResponse.body();

							if (newOrders != null && !newOrders.isEmpty()) {
								if (offset == INITIAL_OFFSET) {
									// The first order of the first page, at index INITIAL_OFFSET
									// (0), is saved as the last order date.
									OrderHistoryUtils.saveLastOrderDate(newOrders.get(INITIAL_OFFSET));
								}
								// Vintage caching and shipment loading run here on the background
								// thread, before the orders are handed to onPostExecute.
								OrderHistoryUtils.cacheOrderVintages(newOrders);
								for (PurchaseOrder purchaseOrder : newOrders) {
									OrderHistoryUtils.loadShipments(purchaseOrder);
								}
								// The helper learns how many orders arrived, and an empty page
								// reports 0.
								pagingScrollHelper.setAdded(newOrders.size());
							} else {
								pagingScrollHelper.setAdded(0);
							}

							return newOrders;
						} else {
							// A non-successful response on any page closes the activity; an
							// IOException falls through and yields null.
							getActivity().supportFinishAfterTransition();
						}
					}
				} catch (IOException ignored) {
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(ArrayList<PurchaseOrder> newOrders) {
				// Cleared first so that loadNextPage can start another fetch.
				pageLoadTask = null;
				// A null or empty first page closes the activity, which also covers an IOException
				// or a finishing activity during the first fetch.
				if ((offset == INITIAL_OFFSET && (newOrders == null || newOrders.isEmpty()))) {
					getActivity().supportFinishAfterTransition();
				} else {
					// A first-page result replaces the whole list, so a refresh doesn't append
					// onto old rows.
					if (offset == INITIAL_OFFSET) {
						int removedCount = adapter.orders.size();
						adapter.orders.clear();
						adapter.notifyItemRangeRemoved(0, removedCount);
					}
					if (newOrders != null && newOrders.size() != 0) {
						int itemCount = adapter.getItemCount();
						adapter.orders.addAll(newOrders);
						// itemCount is read before addAll; when the adapter showed nothing, a full
						// refresh is used instead of range inserts.
						if (itemCount == 0) {
							adapter.notifyDataSetChanged();
						} else if (adapter.loadingMore) {
							// The loading item is replaced by the first new order
							adapter.loadingMore = false;
							// Example: with itemCount 20 and 3 new orders, row 20 changes from the
							// loading row to the first order and 2 rows are inserted from 21.
							adapter.notifyItemChanged(itemCount);
							if (newOrders.size() > 1) {
								adapter.notifyItemRangeInserted(itemCount + 1, newOrders.size() - 1);
							}
						} else {
							adapter.notifyItemRangeInserted(itemCount, newOrders.size());
						}
					} else if (adapter.loadingMore) {
						// An empty later page only hides the loading row.
						adapter.loadingMore = false;
						adapter.notifyItemRemoved(adapter.getItemCount() + 1);
					}
				}
			}
		}.execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 4554 that carries an updated order is applied;
		// replaceOrder gives its list index, or -1 when no order matches.
		if (requestCode == 4554 && resultCode == Activity.RESULT_OK && data != null) {
			PurchaseOrder updatedOrder = data.getParcelableExtra("updated_purchase_order");
			if (updatedOrder != null) {
				int orderIndex = OrderHistoryUtils.replaceOrder(purchaseOrders, updatedOrder);
				if (orderIndex != -1) {
					adapter.notifyItemChanged(orderIndex);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_history_overview, container, false);
		recyclerView = view.findViewById(R.id.order_history_recycler_view);
		recyclerView.setNestedScrollingEnabled(false);
		// The arguments must hold the initial orders, and vintages are restored before the adapter
		// is built so its first binding already has them.
		purchaseOrders = (ArrayList<PurchaseOrder>) getArguments().getSerializable("purchase_orders");
		restoreVintages();
		adapter = new OrderHistoryAdapter(this, getActivity(), getFragmentManager(), purchaseOrders);
		recyclerView.setAdapter(adapter);
		// savedInstanceState lets the helper restore its own state, and it is told how many orders
		// are already shown.
		pagingScrollHelper = new PagingScrollHelper(this, savedInstanceState);
		pagingScrollHelper.setAdded(purchaseOrders.size());
		recyclerView.addOnScrollListener(pagingScrollHelper);

		swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(new b_2(this, 13));
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		if (pageLoadTask != null) {
			// A cancelled AsyncTask doesn't run onPostExecute, so nothing touches the adapter
			// after destruction.
			pageLoadTask.cancel(true);
			pageLoadTask = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		restoreVintages();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The vintages are stored as ids in the fragment arguments and restored in restoreVintages().
		HashMap<String, HashMap<Integer, Long>> vintageIds = OrderHistoryUtils.extractVintageIds(purchaseOrders);
		getArguments().putSerializable("purchase_order_vintages", vintageIds);
		// Reset so that the next onCreateView or onResume rebuilds the vintages from the ids just
		// saved.
		vintagesRestored = false;
		super.onSaveInstanceState(outState);
	}
}
