// Stand-in for the camera card scanner: this host has no camera, so a scan never starts and reads no card.
package cardscan;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import checkout.data.ScannedCard;

public class CardScanner {

    public void prepare(Activity activity) {
    }

    public void startScan(Activity activity, ActivityResultLauncher<Intent> launcher) {
    }

    /** The card a scan's result carries; null when no card was read. */
    public ScannedCard parseResult(Intent data) {
        return null;
    }
}
