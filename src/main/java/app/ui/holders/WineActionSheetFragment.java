/*
 * Shows a bottom sheet for one locally stored wine. newInstance puts the wine's local id in the
 * arguments, and onCreateView loads that wine from the database, shows its name and wires the add
 * button to an ActionClickListener.
 */
package app.ui.holders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.Wine;

import app.browse.ActionClickListener;
import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * The actions of a wine ("local_wine_id" argument) in a bottom sheet: adding a wine from it opens
 * the add-wine screen.
 */
public class WineActionSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set by onCreateView; stays null before the view exists or when no stored row has the id.
     */
    public Wine wine;

    /**
     * The id goes in the arguments bundle, not a field, so Android can recreate the fragment with
     * it after a configuration change.
     */
    public static WineActionSheetFragment newInstance(long localWineId) {
        WineActionSheetFragment fragment = new WineActionSheetFragment();
        Bundle args = new Bundle();
        args.putLong("local_wine_id", localWineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wine_action_sheet, container, false);
        // Loaded again on each view creation; an unknown id leaves wine null and the name text
        // empty.
        wine = AppDatabaseHelper.getWineDao().load(requireArguments().getLong("local_wine_id"));
        ((TextView) view.findViewById(R.id.wine_name)).setText(wine != null ? wine.getName() : null);
        // Taps go to an ActionClickListener holding this fragment and action code 15.
        view.findViewById(R.id.add_wine_button).setOnClickListener(new ActionClickListener(this, 15));
        return view;
    }
}
