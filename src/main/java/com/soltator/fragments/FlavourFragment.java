/*
 * Shows the flavour groups passed in the fragment arguments under FLAVOUR_GROUPS in a
 * RecyclerView, handing the map and the click listener to FlavourGroupAdapter.
 * FlavourDividerDecoration draws the dividers with the glass_divider drawable.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.adapters.FlavourGroupAdapter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.databinding.FragmentFlavourBinding;

import decorations.DividerDecoration;

import java.util.HashMap;

public class FlavourFragment extends Fragment {
    /**
     * Read once in onCreateView when the adapter is built, so it must be assigned before the view
     * is created; a later change does not reach that adapter.
     */
    public FlavourGroupAdapter.FlavourClickListener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFlavourBinding binding = FragmentFlavourBinding.inflate(inflater, container, false);
        // Arguments must be set, and the cast fails if the stored value is not a HashMap.
        HashMap map = (HashMap) getArguments().getSerializable("FLAVOUR_GROUPS");
        FlavourGroupAdapter flavourGroupAdapter = new FlavourGroupAdapter(map, listener);
        DividerDecoration dividerDecoration = new FlavourDividerDecoration(getContext());
        dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.glass_divider));
        binding.flavourRecyclerView.addItemDecoration(dividerDecoration);
        binding.flavourRecyclerView.setAdapter(flavourGroupAdapter);
        binding.flavourRecyclerView.setItemAnimator(null);
        return binding.getRoot();
    }

    /** Draws a divider only between neighbouring items of the same view type. */
    public static final class FlavourDividerDecoration extends DividerDecoration {

        public FlavourDividerDecoration(Context context) {
            super(context);
        }

        @Override
        public final void drawVertical(Canvas canvas, RecyclerView parent) {
            // Saved so the clip below is undone by restore at the end.
            canvas.save();
            int left;
            int right;
            // With clipToPadding the divider spans the padded width and is clipped to the padded
            // area; otherwise it spans the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            int childCount = parent.getChildCount();
            // Stops one short of the last child, which has no neighbour below. Example: types A,
            // A, B get one divider, under the first A.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                int currentItemType = parent.getChildViewHolder(child).getItemViewType();
                int nextItemType = parent.getChildViewHolder(parent.getChildAt(i + 1)).getItemViewType();
                if (currentItemType == nextItemType) {
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    // The bottom follows the child's decorated bottom plus its translationY, so
                    // dividers move with animated rows; the height is the drawable's intrinsic
                    // height.
                    int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }

            canvas.restore();
        }
    }
}
