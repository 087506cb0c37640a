/*
 * Starts a vintage-related screen on click: action 0 opens cellar transactions for the user
 * vintage, and any other code opens the add-price screen; vintage must be non-null for both.
 */
package app.solbenor;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Вспомогательный обработчик управляющих событий выпуска.
 *
 */
public final class VintageActionClickListener implements View.OnClickListener {

  public final int action;

  public final VintageActionHandler owner;

  public final UserVintage vintage;

  public VintageActionClickListener(VintageActionHandler owner, UserVintage vintage, int action) {
    this.action = action;
    this.owner = owner;
    this.vintage = vintage;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        VintageActionHandler owner = this.owner;
        UserVintage vintage = this.vintage;
        Intent intent;
        intent = new Intent(owner.activity, MyCellarTransactionsActivity.class);
        // Both ids are always sent here, with no from extra, unlike ActionClickListener's cellar
        // branch.
        intent.putExtra("VINTAGE_ID", vintage.getVintage_id());
        intent.putExtra("LOCAL_USER_VINTAGE_ID", vintage.getLocal_id());
        owner.activity.startActivityForResult(intent, 6000);
        break;
      default:
        owner = this.owner;
        vintage = this.vintage;
        intent = new Intent(view.getContext(), AddPriceActivity.class);
        intent.putExtra("from", "AnalyzingActivity");
        // The local user vintage id is sent only when the vintage has an id, while the local label
        // id is always sent.
        if (vintage.getId() != null) {
          intent.putExtra("LOCAL_USER_VINTAGE_ID", vintage.getLocal_id());
        }
        intent.putExtra("local_label_id", vintage.getLocal_label_id());
        // The price screen's result returns under request code 2010, started from the owner's
        // activity even though the intent was built with the view's context.
        owner.activity.startActivityForResult(intent, 2010);
        break;
    }
  }
}
