package app.adapters;

import android.view.View;

import app.market.BaseBandAdapter;
import app.tasks.LoadCallback;

public final class HomeFeedAdapter$SectionLoadCallback implements LoadCallback {
   public final HomeFeedAdapter adapter;
   public final int index;
   public final BaseBandAdapter band;

   public HomeFeedAdapter$SectionLoadCallback(HomeFeedAdapter adapter, int index, BaseBandAdapter band) {
      this.adapter = adapter;
      this.index = index;
      this.band = band;
   }

   @Override
   public final void deliverResult(Object ... results) {
      // Results are posted to the RecyclerView's thread. They are dropped if the adapter is not
      // attached.
      View view = this.adapter.recyclerView;
      if (view != null) {
         int index = this.index;
         BaseBandAdapter band = this.band;
         view.post(new ItemInsertRunnable(this, index, band, results));
      }
   }

   @Override
   public final void onError() {
      int defaultIndex = HomeFeedAdapter.DEFAULT_INDEX;
   }
}
