/*
 * Chooses the screen for a profile tap from a stored flag: with profile_modified set it opens the
 * find-friends screen, otherwise the registration screen.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.RegisterActivity;

/**
 * Вспомогательный обработчик перехода к профилю.
 *
 */
public final class ProfileClickListener implements View.OnClickListener {

  public final WineStyleFragment owner;

  public ProfileClickListener(WineStyleFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // A missing key reads as false, so without a stored value the tap goes to RegisterActivity,
    // which gets no extras.
    boolean modified = CoreApplication.instance.getWineListPreferences()
        .getBoolean("profile_modified", false);
    if (modified) {
      Intent intent = new Intent(owner.activity, FindFriendsActivity.class);
      intent.putExtra("screen", 1);
      intent.putExtra("from", "AnalyzingActivity");
      intent.putExtra("with_animation", true);
      owner.activity.startActivity(intent);
    } else {
      Intent intent = new Intent(owner.activity, RegisterActivity.class);
      owner.activity.startActivity(intent);
    }
  }
}
