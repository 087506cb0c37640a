/*
 * Callback interface whose inject method receives a TasteProfileQuestionnaireActivity.
 */
package app.browse;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

public interface TasteProfileQuestionnaireCallback {
  void inject(TasteProfileQuestionnaireActivity activity);
}
