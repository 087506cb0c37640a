/*
 * Binds the result row of a scan. The base bind keeps the scan and the user's wine. Then the row
 * either shows the match status text with the button hidden, or, when the scan has a vintage id,
 * shows a matched message and a button that opens that vintage's page with SCAN as its section.
 * Both branches set the text and the button's visibility, so a recycled holder shows nothing left
 * over from its last scan.
 */
package app.ui.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.navigation.ScanMatchMessages;

import soltator.web.app.R;

/**
 * Top row for a label scan that found its wine (or is still looking, or found none, in the words
 * My wines uses for its status): once the wine is known, the button opens its page.
 */
public final class MatchedViewHolder extends ScanResultViewHolder {
    public final TextView statusText;
    public final Button openButton;
    /**
     * The base class does not keep the activity it is given, so it is stored here for the click
     * handler.
     */
    public final AppCompatActivity activity;

    public MatchedViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(com.stripe.android.a_2.f(parent, R.layout.scan_result_top, parent, false), activity);
        statusText = itemView.findViewById(R.id.status_text);
        openButton = itemView.findViewById(R.id.status_action);
        this.activity = activity;
    }

    @Override
    public final void bind(LabelScan labelScan, UserVintage userVintage) {
        super.bind(labelScan, userVintage);
        final Long vintageId = labelScan.getVintage_id();
        if (vintageId == null) {
            MatchStatus status = labelScan.getMatch_status();
            // A scan without a status is shown as MatchStatus.None, so forStatus is not passed
            // null from here.
            statusText.setText(ScanMatchMessages.forStatus(itemView.getResources(), status != null ? status : MatchStatus.None, labelScan).text);
            openButton.setVisibility(View.GONE);
            return;
        }
        statusText.setText(R.string.scan_status_matched);
        openButton.setVisibility(View.VISIBLE);
        openButton.setText(R.string.show_wine);
        openButton.setOnClickListener(v -> {
            AddToCartRequest request = new AddToCartRequest(activity);
            request.setVintageId(vintageId);
            request.section = TrackingSource.SCAN;
            request.start();
        });
    }
}
