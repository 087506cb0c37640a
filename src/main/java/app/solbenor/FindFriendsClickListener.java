/*
 * Opens the find-friends screen from the owner fragment's activity, passing screen 1, a from tag
 * and an animation flag, the same extras ProfileClickListener sends on its modified-profile path.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;

/**
 * Вспомогательный обработчик события запроса друзей.
 *
 */
public final class FindFriendsClickListener implements View.OnClickListener {

  public final WineStyleFragment owner;

  public FindFriendsClickListener(WineStyleFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(this.owner.activity, FindFriendsActivity.class);
    intent.putExtra("screen", 1);
    intent.putExtra("from", "AnalyzingActivity");
    intent.putExtra("with_animation", true);
    this.owner.activity.startActivity(intent);
  }
}
