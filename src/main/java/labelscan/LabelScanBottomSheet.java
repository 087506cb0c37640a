/*
 * Builds a bottom sheet from a label scan's image id and two optional ids, and shows that image in
 * an ImageView made in code rather than inflated.
 */
package labelscan;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.LabelScan;

/**
 * The sheet over a scanned label's screen that shows the photo of the label, for the user vintage
 * it belongs to (if any).
 */
public class LabelScanBottomSheet extends BottomSheetDialogFragment {

    public static LabelScanBottomSheet newInstance(Long localUserVintageId, Long vintageId, LabelScan labelScan,
            boolean editable) {
        LabelScanBottomSheet sheet = new LabelScanBottomSheet();
        Bundle arguments = new Bundle();
        // Null ids are left out of the bundle rather than stored, so readers have to check for the
        // key; labelScan itself must not be null.
        if (localUserVintageId != null) {
            arguments.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        if (vintageId != null) {
            arguments.putLong("vintage_id", vintageId);
        }
        arguments.putString("image", labelScan.getImage_id());
        arguments.putBoolean("editable", editable);
        sheet.setArguments(arguments);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView label = new ImageView(inflater.getContext());
        label.setAdjustViewBounds(true);
        // requireArguments throws if the sheet was created without arguments, so the sheet has to
        // come from newInstance; a missing image leaves the view empty.
        String image = requireArguments().getString("image");
        if (image != null) {
            label.setImageURI(Uri.parse(image));
        }
        return label;
    }
}
