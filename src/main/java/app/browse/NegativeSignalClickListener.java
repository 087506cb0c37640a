/*
 * Click handler that opens the negative-signal screen for one card. It passes the card model and
 * the vintage, wine, price, UUID and band type captured at construction. The screen is started for
 * a result, so the signals activity receives the outcome through onActivityResult.
 */
package app.browse;

import android.content.Intent;
import android.view.View;

import app.market.bands.SuperCardAdapter;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalsActivity;

public final class NegativeSignalClickListener implements View.OnClickListener {

  public final SignalsActivity activity;
  public final SuperCardAdapter.SuperCardItem signalModel;
  public final long vintageId;
  public final long wineId;
  public final long priceId;
  public final String uuid;
  public final String bandType;

  @Override
  public void onClick(View v) {
    int defaultValue = SignalsActivity.defaultValue;

    // The signals activity must check for this request code in onActivityResult to recognise the
    // result.
    int requestCode = 9003;
    Intent intent = new Intent(activity, NegativeSignalActivity.class);
    // Putting the card item in as an extra requires its type to be Parcelable or Serializable.
    intent.putExtra("super_card_model", signalModel);
    intent.putExtra("VINTAGE_ID", vintageId);
    intent.putExtra("wine_id", wineId);
    intent.putExtra("price_id", priceId);
    intent.putExtra("UUID", uuid);
    intent.putExtra("BAND_TYPE", bandType);
    activity.startActivityForResult(intent, requestCode);
  }

  public NegativeSignalClickListener(SignalsActivity signalsActivity, SuperCardAdapter.SuperCardItem superCardItem, long vId, long wId, long pId, String uuid, String bandType) {
    activity = signalsActivity;
    signalModel = superCardItem;
    vintageId = vId;
    wineId = wId;
    priceId = pId;
    this.uuid = uuid;
    this.bandType = bandType;
  }
}
