package app.ui.holders;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.adapters.DispatchingClickListener;
import app.profile.ClickHandler;
import app.profile.ViewClickHandler;
import soltator.web.app.R;

/**
 * The options for one wine: edit it (or report it), add a personal note, or toggle it on the
 * wishlist. Each option goes to the click handler that knows it.
 */
public class WineOptionsDialog extends DialogFragment {
    public static final int REQUEST_CODE = 2005;

    public Vintage vintage;
    public UserVintage userVintage;
    public LabelScan labelScan;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] options = {getString(R.string.edit), getString(R.string.note), getString(R.string.wishlist)};
        return new AlertDialog.Builder(requireActivity()).setItems(options, (dialog, which) -> {
            if (which == 0) {
                new ViewClickHandler(this, 23).onClick(null);
            } else if (which == 1) {
                new ClickHandler(this, 23).onClick(null);
            } else {
                new DispatchingClickListener(this, -1).onClick(null);
            }
        }).create();
    }
}
