package app.adapters;

import java.util.Objects;

import errors.ErrorRunnable;
import handler.MainHandler;
import app.dispatch3.ResultRunnable;
import app.tasks.LoadCallback;
import app.analytics.AnalyticsSource;

public final class HomeFeedAdapter$ViewTypeCallback implements LoadCallback {
   public final HomeFeedAdapter adapter;
   public final AnalyticsSource section;

   public HomeFeedAdapter$ViewTypeCallback(HomeFeedAdapter adapter, AnalyticsSource section) {
      this.adapter = adapter;
      this.section = section;
   }

   @Override
   public final void deliverResult(Object ... results) {
      int defaultIndex = HomeFeedAdapter.DEFAULT_INDEX;
      Objects.toString(this.section);
      // Posted through uiHandler, which runs on the main looper. Results arrive even when no
      // RecyclerView is attached.
      MainHandler handler = this.adapter.uiHandler;
      AnalyticsSource section = this.section;
      handler.post(new ResultRunnable(this, section, results, 1));
   }

   @Override
   public final void onError() {
      int defaultIndex = HomeFeedAdapter.DEFAULT_INDEX;
      Objects.toString(this.section);
      // Errors take the same main-looper path as results, so both reach the UI thread.
      MainHandler handler = this.adapter.uiHandler;
      AnalyticsSource section = this.section;
      handler.post(new ErrorRunnable(this, section, 12));
   }
}
