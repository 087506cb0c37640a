package net.sourceforge.ralsario.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import net.sourceforge.ralsario.MainActivity;

/** Handles tap on a radio button option, updating the preference and
 *  invoking the caller's callback.
 */
public final class RadioOptionClickListener implements View.OnClickListener {
  public final String label;
  public final String value;
  public final String prefKey;
  public final MainActivity activity;
  public final PopupView.RadioOptionsListener listener;
  public final String title;

  public RadioOptionClickListener(String label, String value, String prefKey,
                           MainActivity activity, PopupView.RadioOptionsListener listener, String title) {
    this.label = label;
    this.value = value;
    this.prefKey = prefKey;
    this.activity = activity;
    this.listener = listener;
    this.title = title;
  }

  /**
   * With a null prefKey nothing is stored. A given listener alone handles the value; otherwise the
   * settings are applied with a "title: label" message and the popup closes.
   */
  @Override public final void onClick(View v) {
    // Update preference if key specified
    if( prefKey != null ) {
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
      editor.putString(prefKey, value);
      // apply updates memory at once and writes to disk in the background.
      editor.apply();
    }
    // Notify caller via callback or default popup update
    if( listener != null ) {
      listener.onClick(value);
    } else {
      activity.updateForSettings(true, title + ": " + label, false);
      activity.closePopup();
    }
  }
}
