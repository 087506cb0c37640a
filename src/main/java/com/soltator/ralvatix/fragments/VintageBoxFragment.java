/*
 * Base fragment that inflates a RecyclerView list and fills it with a VintageAdapter, choosing a
 * single-column or grid layout from the "column-count" argument. Subclasses call onCreateView
 * first and then swap in their own adapter or items through the public adapter field.
 */
package com.soltator.ralvatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.R;

import adapters.VintageAdapter;

public class VintageBoxFragment extends Fragment {
    public VintageAdapter adapter;
    public int columnCount;
    /** The screen that holds this list. */
    public Object listener;

    public VintageBoxFragment() {
        // Two columns apply when no arguments are given at all.
        this.columnCount = 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // getInt yields 0 when arguments exist without this key, which later selects the
            // single-column layout.
            this.columnCount = this.getArguments().getInt("column-count");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_list, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        Context context = view.getContext();
        int columnCount = this.columnCount;
        // The adapter's flag follows the layout: false for the linear list, true for the grid; for
        // example, a count of 3 builds a three-column grid.
        if (columnCount <= 1) {
           recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.adapter = new VintageAdapter((AppCompatActivity) this.getActivity(), false);
            recyclerView.setAdapter(this.adapter);
        }
        else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            this.adapter = new VintageAdapter((AppCompatActivity) this.getActivity(), true);
            recyclerView.setAdapter(this.adapter);
        }
        return view;
    }
}
