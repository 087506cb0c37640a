/*
 * Forwards websocket search events to a MentionSuggester. A response is posted to the host
 * activity's UI thread inside a DispatchRunnable, and an error dismisses the host's popup.
 */
package app.misc;

import android.os.Handler;

import com.soltator.jsonModels.WebSocketSearchResponse;

import app.dispatch.DispatchRunnable;
import websocket.WebSocketClient;

public final class SearchResponseObserver implements WebSocketClient.Listener {
   public final MentionSuggester host;

   public SearchResponseObserver(MentionSuggester host) {
      this.host = host;
   }

   @Override
   public final void onError(Throwable error) {
      Handler handler = MentionSuggester.mainHandler;
      this.host.dismissPopup();
   }

   @Override
   public final void onNext(Object value) {
      // The cast assumes each value is a WebSocketSearchResponse; any other type throws
      // ClassCastException here.
      WebSocketSearchResponse response = (WebSocketSearchResponse)value;
      Handler handler = MentionSuggester.mainHandler;
      this.host.activity.runOnUiThread(new DispatchRunnable(this, response, 14));
   }

   @Override
   public final void onComplete() {
      Handler handler = MentionSuggester.mainHandler;
   }
}
