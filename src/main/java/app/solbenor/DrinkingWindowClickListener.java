/*
 * Shows a dialog for a wine's drinking window years when clicked, replacing any dialog already
 * shown under the same tag, and records an analytics event.
 */
package app.solbenor;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

import app.analytics.event.Analytics;

/**
 * Подписчик события демонстрации интервала для распития вина.
 *
 */
public final class DrinkingWindowClickListener implements View.OnClickListener {

  public final VintageActionHandler owner;

  public final int fromYear;

  public final int toYear;

  public DrinkingWindowClickListener(VintageActionHandler owner, int fromYear, int toYear) {
    this.owner = owner;
    this.fromYear = fromYear;
    this.toYear = toYear;
  }

  @Override
  public final void onClick(View view) {
    VintageActionHandler owner = this.owner;
    int fromYear = this.fromYear;
    int toYear = this.toYear;
    FragmentManager manager = owner.activity.getSupportFragmentManager();
    FragmentTransaction fragments = manager.beginTransaction();
    Fragment fragment = owner.activity.getSupportFragmentManager()
        .findFragmentByTag("DrinkingWindowDialogFragment");
    // Removing the old dialog in the same transaction that shows the new one keeps a single dialog
    // with this tag after repeated taps.
    if (fragment != null) {
      fragments.remove(fragment);
    }
    // With the transaction on the back stack, Back reverses it and dismisses the dialog.
    fragments.addToBackStack(null);
    DrinkingWindowDialogFragment dialog = DrinkingWindowDialogFragment.newInstance(fromYear, toYear);
    dialog.show(fragments, "DrinkingWindowDialogFragment");
    // Tracking runs after show, which commits the transaction.
    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
  }
}
