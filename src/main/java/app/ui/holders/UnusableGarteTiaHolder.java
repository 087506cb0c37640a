/*
 * A scan-result row for a label scan whose match status is Unusable, UnusableBlurry, UnusableDark
 * or None. It offers buttons to pick the wine from a list, retake the photo, open help, or send
 * the scan for manual matching. The constructor finds the buttons and gets an ActionDispatcher
 * from the application's AppComponent. bind calls the superclass bind, then shows or hides each
 * button according to network state, the camera permission check, whether a user vintage exists,
 * and the scan's match status. The handlers start activities with request codes, so results return
 * to the hosting activity.
 */
package app.ui.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.DebouncedOnClickListener;
import com.soltator.activities.CaptureCameraActivityForRetake;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.Date;

import dispatch.ActionDispatcher;
import app.checkout.state.WineIdHolder;
import compat.ColorResources;
import services.AppComponent;
import crash.CrashReporter;
import app.database.AppDatabaseHelper;
import services.ServiceLocator;
import org.greenrobot.eventbus.EventBus;
import app.jobs2.VintageSelectedEvent;
import app.misc.AddToCartRequest;
import app.misc.TrackingSource;
import app.navigation.ActivityLauncher;
import network.NetworkUtils;

import soltator.web.app.R;

public final class UnusableGarteTiaHolder extends ScanResultViewHolder {
    public final View identifyWineButton;
    public final View manualMatchingButton;
    public final View retakeButton;
    public final View helpButton;
    public final TextView manualMatchingText;
    public final AppCompatActivity activity;
    /**
     * Obtained once per holder in the constructor; only the manual-matching handler uses it, to
     * dispatch VintageSelectedEvent.
     */
    public ActionDispatcher presenter;

    public UnusableGarteTiaHolder(ViewGroup parent, AppCompatActivity activity) {
        super(com.stripe.android.a_2.f(parent, R.layout.unusablewine_top, parent, false), activity);
        identifyWineButton = itemView.findViewById(R.id.identify_wine_button);
        manualMatchingButton = itemView.findViewById(R.id.manual_matching);
        helpButton = itemView.findViewById(R.id.help);
        manualMatchingText = (TextView) itemView.findViewById(R.id.manual_matching_text);
        retakeButton = itemView.findViewById(R.id.retake);
        this.activity = activity;
        presenter = ((AppComponent) ServiceLocator.getEntryPoint(activity.getApplicationContext(), AppComponent.class)).getActionDispatcher();
    }

    @Override
    public final void bind(final LabelScan labelScan, final UserVintage userVintage) {
        // Runs first; the rest of bind and the handlers read the inherited labelScan field
        // afterwards.
        super.bind(labelScan, userVintage);

        // When offline, the identify button is only hidden; any listener from an earlier bind
        // stays attached.
        if (!NetworkUtils.isOnline()) {
            this.identifyWineButton.setVisibility(View.GONE);

        } else {
            this.identifyWineButton.setVisibility(View.VISIBLE);
            this.identifyWineButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    final Intent intent = new Intent(UnusableGarteTiaHolder.this.itemView.getContext(), WineListForChangeWine.class);

                    // Each extra is added only when its source exists, so the list screen may
                    // receive neither id. The result comes back to the activity under request code
                    // 5.
                    if (userVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }

                    if (UnusableGarteTiaHolder.this.labelScan != null) {
                        intent.putExtra("local_label_id", UnusableGarteTiaHolder.this.labelScan.getLocal_id());
                    }

                    intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);

                    UnusableGarteTiaHolder.this.activity.startActivityForResult(intent, 5);
                }
            });
        }

        // Retake is offered only when the permission check returns 0 and a user vintage exists.
        if (ColorResources.checkSelfPermission(activity, "android.permission.CAMERA") != 0 || userVintage == null) {
            this.retakeButton.setVisibility(View.GONE);

        } else {
            this.retakeButton.setVisibility(View.VISIBLE);
            this.retakeButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The check is repeated at click time so a change made after bind is caught;
                    // if it fails, the click does nothing.
                    if (ColorResources.checkSelfPermission(activity, "android.permission.CAMERA") == 0) {
                        // The scan is linked to the user vintage and saved before the retake
                        // screen opens, so that screen can find the scan by its local id. The
                        // result returns under request code 3333.
                        UnusableGarteTiaHolder.this.labelScan.setUserVintage(userVintage);
                        UnusableGarteTiaHolder.this.labelScan.update();
                        Intent intent = new Intent(activity, CaptureCameraActivityForRetake.class);
                        intent.putExtra("local_label_id", UnusableGarteTiaHolder.this.labelScan.getLocal_id());
                        activity.startActivityForResult(intent, 3333);
                    }
                }
            });
        }
        // Opens a custom-scheme FAQ link through a VIEW intent; if no app handles that scheme,
        // startActivity throws.
        this.helpButton.setOnClickListener(new DebouncedOnClickListener(2000L) {
            public final void onSingleClick(View view) {
                UnusableGarteTiaHolder.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("cellarbookcustomerservice://faq?article=NON_MATCH_SCANNING")));
            }
        });
        // A scan with no match status is handled as None.
        final MatchStatus match_status = this.labelScan.getMatch_status() != null ? this.labelScan.getMatch_status() : MatchStatus.None;
        match_status.toString();
        // The three unusable statuses hide manual matching and drop its listener. None shows it.
        // Any other status records an exception, finishes the activity and returns before the
        // label text is set.
        switch (match_status) {
            case Unusable:
            case UnusableBlurry:
            case UnusableDark:
                this.manualMatchingButton.setVisibility(View.GONE);
                this.manualMatchingButton.setOnClickListener(null);
                break;
            case None:
                this.manualMatchingButton.setVisibility(View.VISIBLE);
                this.manualMatchingButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        UserVintage vintage;
                        // With no user vintage, a new one is created for the current user, stamped
                        // now, tied to the scan's local id and stored with insertOrReplace. The
                        // event and the WineIdHolder post then read its local id.
                        if (userVintage == null) {
                            vintage = new UserVintage();
                            vintage.setUser_id(CoreApplication.getCurrentUserId());
                            vintage.setCreated_at(new Date());
                            vintage.setLocal_label_id(UnusableGarteTiaHolder.this.labelScan.getLocal_id());
                            AppDatabaseHelper.getUserVintageDao2().insertOrReplace(vintage);
                            UnusableGarteTiaHolder.this.presenter.dispatch(new VintageSelectedEvent(labelScan, vintage, true, true));
                            EventBus.getDefault().post(new WineIdHolder(vintage.getLocal_id()));
                        } else {
                            // An existing user vintage is dispatched with different flags and
                            // without the label scan.
                            UnusableGarteTiaHolder.this.presenter.dispatch(new VintageSelectedEvent(userVintage, false, true));
                            vintage = userVintage;
                        }

                        // Open the vintage when it is known, otherwise the label scan
                        if (vintage.getVintage_id() != null) {
                            AddToCartRequest request = new AddToCartRequest(activity);
                            request.setVintageId(vintage.getVintage_id());
                            request.origin = null;
                            request.section = TrackingSource.UNUSABLE_WINE_TOP_VIEW_HOLDER;
                            request.start();
                        } else {
                            ActivityLauncher.openLabelScan(activity, vintage.getLabelScan(), vintage, null, null);
                        }
                        // Runs after either branch, closing the hosting activity once the next
                        // screen has been started.
                        UnusableGarteTiaHolder.this.activity.supportFinishAfterTransition();
                    }
                });

                break;
            default:
                IllegalStateException e = new IllegalStateException("status: " + match_status + " not handled by NonVintageWineActivity");
                CrashReporter.getInstance().recordException(e);
                activity.supportFinishAfterTransition();
                return;
        }
        // Reached only for the three unusable statuses and None, because the default case returns
        // before this line.
        this.manualMatchingText.setText(R.string.send_for_manual_matching);
    }
}
