/*
 * Loads a user's wine by the local id in its arguments and shows the name of its vintage. A
 * button's taps are routed through ClickRouter with case 17. The loaded row, its label scan and
 * its vintage are kept in public fields.
 */
package app.ui.holders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.browse.ClickRouter;
import app.database.AppDatabaseHelper;
import soltator.web.app.R;

/**
 * A scan's result ("local_user_vintage_id" argument): the wine found, and where it was scanned,
 * which opens the scanned-at screen.
 */
public class ScanResultDialogFragment extends DialogFragment {
    public static final int REQUEST_CODE = 0;

    public UserVintage userVintage;
    public LabelScan labelScan;
    public Vintage vintage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan_result, container, false);
        // requireArguments throws if the fragment was created without arguments. A missing key
        // reads as 0 through getLong.
        userVintage = AppDatabaseHelper.getUserVintageDao().load(requireArguments().getLong("local_user_vintage_id"));
        // When no row has that id, labelScan and vintage stay null and the name view gets null
        // text.
        if (userVintage != null) {
            labelScan = userVintage.getLabelScan();
            vintage = userVintage.getLocal_vintage();
        }
        ((TextView) view.findViewById(R.id.wine_name)).setText(vintage != null ? vintage.getName() : null);
        view.findViewById(R.id.scanned_at_button).setOnClickListener(new ClickRouter(this, 17));
        return view;
    }
}
