/*
 * Handles the reply to a Google social-connect request. On success it sets the google_connect_done
 * flag and tells the listener it connected. On an error response it logs the message, shows the
 * server's error text or a generic one as a toast, and reports an error. A transport failure only
 * logs and reports the error, with no toast.
 */
package app.misc;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import services.ServiceLocator;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import soltator.web.app.R;

public final class ConnectResponseHandler implements Callback<Void> {
   public final SocialConnector.SocialConnectListener listener;

   @Override
   public void onFailure(Call<Void> call, Throwable t) {
      Log.e("c1", "connectToSocialNetwork failure");
      if(this.listener != null) {
         this.listener.onError();
      }

   }

   @Override
   public void onResponse(Call<Void> call, Response<Void> response) {
      response.isSuccessful();
      if(response.isSuccessful()) {
         android.support.v4.media.b_2.n(CoreApplication.instance, "google_connect_done", true);
      } else {
         Log.w("c1", "message: " + response.raw().message());
         ErrorResponse error1 = ServiceLocator.parseErrorResponse(response);
         // Falls back to the generic oops text when the error body can't be parsed or carries no
         // error.
         CoreApplication.showToast(error1 != null && error1.getError() != null?error1.getError().getMessage():CoreApplication.instance.getString(R.string.oops_error));
      }

      // The listener is optional; a null listener only skips the notification, and the flag and
      // toast still happen.
      if(this.listener != null) {
         if(response.isSuccessful()) {
            this.listener.onConnected();
         } else {
            this.listener.onError();
         }
      }

   }

   public ConnectResponseHandler(SocialConnector.SocialConnectListener theListener) {
      this.listener = theListener;
   }
}
