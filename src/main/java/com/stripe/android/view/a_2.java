package com.stripe.android.view;

import android.view.MenuItem;
import android.view.View;

import com.soltator.activities.BaseFragmentActivity;

import app.market.ReportTypeAdapter;
import app.ui.adapters.RecentScansSection;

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
            default:
                break;
        }
    }
}
