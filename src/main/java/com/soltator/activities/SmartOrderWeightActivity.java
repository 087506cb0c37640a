/*
 * Loads every SmartOrder row once in onCreate and lists it in a divided RecyclerView. Rows are
 * sorted by weight (highest first), then by interaction date (newest first), then by id (lowest
 * first). The inner OrderAdapter reads the activity's orders list directly. It shows weight and
 * type as HTML in one line of a two-line list item, and the interaction date in the other.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;

import app.database.AppDatabaseHelper;
import decorations.DividerDecoration;
import org.greenrobot.greendao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public class SmartOrderWeightActivity extends BaseActivity {

    /**
     * Filled synchronously on the UI thread in onCreate and shared with OrderAdapter; null only
     * before that query runs.
     */
    public List<SmartOrder> orders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_order_weight);

        // Set the recycler view...
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new DividerDecoration(this));
        QueryBuilder<SmartOrder> queryBuilder = AppDatabaseHelper.getSmartOrderDao2().queryBuilder();

        //query and order results
        queryBuilder.orderCustom(SmartOrderDao.Properties.Weight, "DESC").orderCustom(SmartOrderDao.Properties.InteractionDate, "DESC");
        // Orderings apply in the order they were added, so id breaks ties. For example, two rows
        // with equal weight and date show id 3 before id 7.
        queryBuilder.orderCustom(SmartOrderDao.Properties.Id, "ASC");
        orders = queryBuilder.list();

        mRecyclerView.setAdapter(new OrderAdapter());
    }

    public final class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        /**
         * One formatter per adapter, using the US locale and the device's default time zone.
         */
        public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

        @Override
        public OrderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View v = com.stripe.android.a_2.f(
                    parent, android.R.layout.simple_list_item_2, parent, false);
            return new OrderViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final OrderViewHolder holder, final int position) {
            final SmartOrder smartOrder = orders.get(position);
            // Builds HTML for Html.fromHtml: the two <br> tags leave a blank line, and the type is
            // bold. For example, weight 3 gives " weight: 3 <br><br> type: <b>…</b>".
            String weightText = new StringBuilder(" weight: ").append(smartOrder.getWeight()).append(" <br><br> type: <b>")
                    .append(smartOrder.getType().toString()).append("</b>").toString();

            holder.weightText.setText(Html.fromHtml(weightText));

            String dateString = simpleDateFormat.format(smartOrder.getInteractionDate());

            // The leading newline pushes the date down one line within text2.
            holder.dateText.setText(new StringBuilder("\n interaction date: ").append(dateString).toString());
        }

        @Override
        public synchronized int getItemCount() {
            // Returns 0 while orders is still null.
            return (orders != null ? orders.size() : 0);
        }

        public final class OrderViewHolder extends RecyclerView.ViewHolder {

            public final TextView weightText;
            public final TextView dateText;

            /**
             * Caches the two text views of the platform's two-line list item.
             */
            public OrderViewHolder(View v) {
                super(v);
                weightText = (TextView) v.findViewById(android.R.id.text1);
                dateText = (TextView) v.findViewById(android.R.id.text2);
            }
        }

    }
}
