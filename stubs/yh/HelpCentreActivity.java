// Stand-in for the support SDK's help centre screen (the help centre is not rebuilt): it shows the
// address of the page asked for, and the view addition that the app hands the help centre (its
// floating support button) at the bottom end.
package yh;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import widget.FabHost;

public final class HelpCentreActivity extends AppCompatActivity {
    /** The app's addition to the help centre's screens, handed on before a screen opens. */
    public static FabHost addition;

    FabHost shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        FrameLayout page = new FrameLayout(this);
        TextView address = new TextView(this);
        address.setText(String.valueOf(getIntent().getData()));
        address.setPadding(margin, margin, margin, margin);
        page.addView(address);
        shown = addition;
        if (shown != null) {
            View fab = shown.inflate(page, this);
            FrameLayout.LayoutParams corner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            corner.setMargins(margin, margin, margin, margin);
            page.addView(fab, corner);
            shown.bind(fab);
        }
        setContentView(page);
    }

    @Override
    protected void onDestroy() {
        if (shown != null) {
            shown.release();
        }
        super.onDestroy();
    }
}
