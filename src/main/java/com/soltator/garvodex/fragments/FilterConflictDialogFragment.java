/*
 * Confirmation dialog asking whether to remove filters that conflict with one the user selected.
 * newInstance stores the selected filter, its position and the conflicting list in arguments.
 * onCreateDialog builds a bold, comma-separated list of their names. OK passes all three values
 * back to the host through ConflictResolutionListener, while Cancel just closes.
 */
package com.soltator.garvodex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.search.FilterType;

import com.soltator.garvodex.R;

import java.util.ArrayList;
import java.util.List;

public class FilterConflictDialogFragment extends DialogFragment {

    public static final int DEFAULT_POSITION = 0;
    public ConflictResolutionListener listener;

    public interface ConflictResolutionListener {
        void onConflictResolved(final FilterType selectedFilter, final int position, final List<FilterType> filterList);
    }

    /**
     * An ArrayList is required so the list can go through putSerializable; onCreateDialog reads
     * all three values back under the same keys.
     */
    public static FilterConflictDialogFragment newInstance(FilterType selectedFilter, int position, ArrayList<FilterType> filterList) {
        Bundle args = new Bundle();
        args.putSerializable("filters", filterList);
        args.putSerializable("selected_filter", selectedFilter);
        args.putInt("position", position);
        FilterConflictDialogFragment instance = new FilterConflictDialogFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The hosting context must implement ConflictResolutionListener; otherwise attaching
            // throws a ClassCastException.
            listener = (ConflictResolutionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnOkListener");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle b = getArguments();
        final ArrayList<FilterType> filters = (ArrayList<FilterType>) b.getSerializable("filters");
        final FilterType selectedFilter = (FilterType) b.getSerializable("selected_filter");
        final int position = b.getInt("position");

        // Only COUNTRIES, TYPES and STYLES add a bold name, but every entry of any type adds a
        // separator; for [COUNTRIES, STYLES] the text becomes <b>country</b>, <b>styles</b>, with
        // a trailing separator and the resource strings in place of those words.
        final StringBuilder filtersPrettyPrint = new StringBuilder(20);
        for (FilterType filter : filters) {
            if (filter == FilterType.COUNTRIES) {
                filtersPrettyPrint.append("<b>").append(getString(R.string.country)).append("</b>");
            }

            if (filter == FilterType.TYPES) {
                filtersPrettyPrint.append("<b>").append(getString(R.string.wine_type)).append("</b>");
            }

            if (filter == FilterType.STYLES) {
                filtersPrettyPrint.append("<b>").append(getString(R.string.regional_styles)).append("</b>");
            }

            filtersPrettyPrint.append(", ");
        }

        // Removes the trailing ", "; an empty list leaves length 0, so nothing is cut.
        if (filtersPrettyPrint.length() > 1) {
            filtersPrettyPrint.setLength(filtersPrettyPrint.length() - 2);
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle(R.string.remove_conflicting_filters_title);
        // Back presses and outside taps do not close the dialog, so only the two buttons end it.
        alertBuilder.setCancelable(false);
        Spanned message = Html.fromHtml(
                getResources().getQuantityString(R.plurals.remove_conflicting_filters_message, filters.size(), filtersPrettyPrint.toString()));
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Hands the selection, its position and the conflicting list to the host before
                // the dialog is dismissed.
                listener.onConflictResolved(selectedFilter, position, filters);
                dismiss();
            }
        });
        alertBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        return alertBuilder.create();
    }
}
