/*
 * Loads the compared entry once, when the dialog is built, using the id in the "wine" argument,
 * and offers two items. The first item starts the wine-list screen and the second starts the
 * vintage screen, each for a result under its own request code. An extra is added only for an id
 * the entry actually has, so the launched screen must cope when it is absent.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.QuickCompare;

import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * Corrects a compared label (the compare's id as "wine"): either another wine is picked from the
 * wine list, or another year of the same wine.
 */
public class ChangeWineOrYearDialogFragment extends DialogFragment {
    /**
     * These request codes reach the host activity's onActivityResult rather than this fragment,
     * because startActivityForResult is called on requireActivity().
     */
    public static final int REQUEST_CHANGE_WINE = 5;
    public static final int REQUEST_CHANGE_YEAR = 2;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final QuickCompare compare = AppDatabaseHelper.getQuickCompareDao().load(requireArguments().getLong("wine"));
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{getString(R.string.change_wine), getString(R.string.change_year)}, (dialog, which) -> {
                    // If no entry was found for the id, either item only closes the list.
                    if (compare == null) {
                        return;
                    }
                    if (which == 0) {
                        Intent intent = new Intent(requireActivity(), WineListForChangeWine.class);
                        if (compare.getUser_vintage_id() != null) {
                            intent.putExtra("LOCAL_USER_VINTAGE_ID", compare.getUser_vintage_id().longValue());
                        }
                        if (compare.getLabel_id() != null) {
                            intent.putExtra("local_label_id", compare.getLabel_id().longValue());
                        }
                        requireActivity().startActivityForResult(intent, REQUEST_CHANGE_WINE);
                    } else {
                        Intent intent = new Intent(requireActivity(), SelectVintageActivity.class);
                        // The vintage id lives on the entry's label scan, so both the scan and its
                        // id are null-checked before unboxing.
                        if (compare.getLabelScan() != null && compare.getLabelScan().getVintage_id() != null) {
                            intent.putExtra("VINTAGE_ID", compare.getLabelScan().getVintage_id().longValue());
                        }
                        if (compare.getUser_vintage_id() != null) {
                            intent.putExtra("local_wine_id", compare.getUser_vintage_id().longValue());
                        }
                        requireActivity().startActivityForResult(intent, REQUEST_CHANGE_YEAR);
                    }
                })
                .create();
    }
}
