package app.ui.holders;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import compat.ColorResources;

import soltator.web.app.R;

/**
 * Top row for a photo that shows no wine label: it says so and offers a new photo when the camera
 * may be used and the scan belongs to a wine of the user.
 */
public final class NotGarteTiaHolder extends ScanResultViewHolder {
    public final TextView statusText;
    public final Button retakeButton;
    public final AppCompatActivity activity;

    public NotGarteTiaHolder(ViewGroup parent, AppCompatActivity activity) {
        super(com.stripe.android.a_2.f(parent, R.layout.scan_result_top, parent, false), activity);
        statusText = itemView.findViewById(R.id.status_text);
        retakeButton = itemView.findViewById(R.id.status_action);
        this.activity = activity;
    }

    @Override
    public final void bind(LabelScan labelScan, UserVintage userVintage) {
        super.bind(labelScan, userVintage);
        statusText.setText(R.string.scan_status_not_wine);
        // A return value of 0 means the camera permission is granted.
        if (ColorResources.checkSelfPermission(activity, "android.permission.CAMERA") != 0 || userVintage == null) {
            retakeButton.setVisibility(View.GONE);
            return;
        }
        retakeButton.setVisibility(View.VISIBLE);
        retakeButton.setText(R.string.menu_retake);
        retakeButton.setOnClickListener(v -> {
            // The camera screen receives only the scan's local id, so the scan is linked and saved first.
            labelScan.setUserVintage(userVintage);
            labelScan.update();
            Intent intent = new Intent(activity, CaptureCameraActivityForRetake.class);
            intent.putExtra("local_label_id", labelScan.getLocal_id());
            activity.startActivityForResult(intent, 3333);
        });
    }
}
