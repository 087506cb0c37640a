/*
 * Gathers what is known of a vintage and the caller's context in public fields and setters, then
 * opens the vintage details screen from the held activity. The intent is built only when start
 * runs, so every field and setter must be set before that. buildIntent copies each non-null value
 * under its own key and leaves unset keys out. start picks a shared view for a scene transition
 * and, when a request code is set, starts the screen for a result.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Opens a vintage's page: set what is known of the vintage and where the user came from, then
 * start it. With a shared image the page grows out of it; with a request code the caller hears
 * back when the page closes.
 */
public final class AddToCartRequest {

    /**
     * Builds the intent and starts the screen, and hosts the shared-element transition.
     */
    public final Activity activity;

    public Long vintageId;
    public Long localUserVintageId;
    public Long labelScanId;
    public TrackingSource trackingSource;
    public TrackingSource source;
    public TrackingSource fromScreen;
    public TrackingSource section;
    public TrackingSource launchInfo;
    public View imageView;
    public View sharedImage;
    public View sharedImageView;
    public View sharedElement;
    /**
     * On by default; when off, the screen opens without the animation even if a shared view is
     * set.
     */
    public boolean useTransition = true;
    public Integer requestCode;
    public Long merchantId;
    public Long priceId;
    public Long marketPriceId;
    public Long pid;
    public String sku;
    public String utmSource;
    public String title;
    public boolean showTastingNotes;
    public boolean discounted;
    public Integer origin;
    public Long userId;
    public String comment;
    public Long shareId;

    public AddToCartRequest(Activity activity) {
        this.activity = activity;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public void setVintage(Vintage vintage) {
        this.vintageId = vintage.getId();
    }

    /** The user's own entry of the vintage: the page shows their rating and notes. */
    public void setVintage(UserVintage userVintage) {
        // Overwrites any vintageId set earlier, so the last setter called wins.
        this.vintageId = userVintage.getVintage_id();
        this.localUserVintageId = userVintage.getLocal_id();
    }

    public void setUserVintage(UserVintage userVintage) {
        // A null entry leaves both ids as they were, unlike setLabelScan, which clears its id on
        // null.
        if (userVintage != null) {
            setVintage(userVintage);
        }
    }

    public void setLabelScan(LabelScan labelScan) {
        // Null clears labelScanId, so local_label_id is left out of the intent.
        this.labelScanId = labelScan == null ? null : labelScan.getLocal_id();
    }

    /** The intent that opens the page with all that was set. */
    public Intent buildIntent() {
        Intent intent = new Intent().setClassName(activity, "com.soltator.activities.VintageDetailsActivity");
        putIfSet(intent, "VINTAGE_ID", vintageId);
        putIfSet(intent, "LOCAL_USER_VINTAGE_ID", localUserVintageId);
        putIfSet(intent, "local_label_id", labelScanId);
        // The first non-null of trackingSource, source and fromScreen goes under "from"; with
        // trackingSource null and both others set, source is used.
        TrackingSource from = trackingSource != null ? trackingSource : source != null ? source : fromScreen;
        putIfSet(intent, "from", from);
        putIfSet(intent, "section", section);
        putIfSet(intent, "merchant_id", merchantId);
        putIfSet(intent, "price_id", priceId);
        putIfSet(intent, "market_price_id", marketPriceId);
        putIfSet(intent, "pid", pid);
        putIfSet(intent, "sku", sku);
        putIfSet(intent, "utm_source", utmSource);
        putIfSet(intent, "title", title);
        putIfSet(intent, "origin", origin);
        putIfSet(intent, "user_id", userId);
        putIfSet(intent, "comment", comment);
        putIfSet(intent, "share_id", shareId);
        // Both flags are always written, so the screen reads false when they were never set.
        intent.putExtra("show_tasting_notes", showTastingNotes);
        intent.putExtra("discounted", discounted);
        return intent;
    }

    /**
     * Long, Integer, String and TrackingSource values all go through this one Serializable
     * overload of putExtra.
     */
    private static void putIfSet(Intent intent, String key, java.io.Serializable value) {
        if (value != null) {
            intent.putExtra(key, value);
        }
    }

    /** Opens the page. */
    public void start() {
        Intent intent = buildIntent();
        // Precedence is sharedImage, then imageView, then sharedImageView, then sharedElement.
        View shared = sharedImage != null ? sharedImage : imageView != null ? imageView
                : sharedImageView != null ? sharedImageView : sharedElement;
        Bundle options = null;
        if (useTransition && shared != null) {
            // Tells the opened screen that a shared element came with it; the view is paired under
            // the name SHARED_ELEMENT.
            intent.putExtra("arg_has_shared_element", true);
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shared, "SHARED_ELEMENT").toBundle();
        }
        // options stays null when there is no transition, and both start calls accept that.
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode, options);
        } else {
            activity.startActivity(intent, options);
        }
    }

    /**
     * Each of these methods only calls start, so all of them open the screen the same way.
     */
    public void execute() {
        start();
    }

    public void send() {
        start();
    }

    public void launch() {
        start();
    }

    public void open() {
        start();
    }

    public void submit() {
        start();
    }
}
