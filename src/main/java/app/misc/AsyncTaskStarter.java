package app.misc;

import common.ItemSource;
import request.RequestCallback;
import request.RequestError;
import app.tasks2.SwitchTaskRunnable;

public final class AsyncTaskStarter implements RequestCallback {
   public final CensusSurveyManager shared;
   public final ItemSource source;

   public AsyncTaskStarter(CensusSurveyManager shared, ItemSource source) {
      this.shared = shared;
      this.source = source;
   }

   @Override
   public final void onError(final RequestError requestError) {
      CensusSurveyManager instance = CensusSurveyManager.instance;
   }

   /**
    * Each response starts its own thread, so the work is handled off the calling thread.
    */
   @Override
   public final void onResponse(final j00.h_2 response) {
      new Thread(new SwitchTaskRunnable(this, response, this.source, 9)).start();
   }
}
