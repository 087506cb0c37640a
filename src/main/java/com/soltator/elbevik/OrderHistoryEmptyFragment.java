/*
 * Inflates the empty order-history screen; its browse button opens MainActivity, named by a class
 * string, with extra "show_tab" set to 1.
 */
package com.soltator.elbevik;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class OrderHistoryEmptyFragment extends Fragment {
    public static final int defaultIndex = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_order_history_empty, container, false);
        final View startButton = ret.findViewById(R.id.browse_market);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClassName with a string resolves the activity at run time, so renaming
                // MainActivity is not caught at compile time.
                Intent intent = new Intent().setClassName(OrderHistoryEmptyFragment.this.getActivity(), "com.soltator.activities.MainActivity").putExtra("show_tab", 1);
                OrderHistoryEmptyFragment.this.getActivity().startActivity(intent);
            }
        });
        return ret;
    }
}
