/*
 * Handles the two outcomes of a callback: a response is passed, together with this object and the
 * stored SurveyTrigger, to a SwitchTaskRunnable started on a new thread of its own, so the
 * callback returns at once.
 */
package app.misc;

import app.analytics.SurveyTrigger;
import app.tasks2.SwitchTaskRunnable;

public final class AsyncTaskStarter implements ua.n_2 {
   public final CensusSurveyManager shared;
   public final SurveyTrigger source;

   public AsyncTaskStarter(CensusSurveyManager shared, SurveyTrigger source) {
      this.shared = shared;
      this.source = source;
   }

   @Override
   public final void a(final ua.a_2 requestError) {
      CensusSurveyManager instance = CensusSurveyManager.instance;
   }

   @Override
   public final void b(final j00.h_2 response) {
      new Thread(new SwitchTaskRunnable(this, response, this.source, 9)).start();
   }
}
