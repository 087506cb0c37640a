/*
 * Sends a Google connect request with the given auth and server tokens asynchronously; a
 * ConnectResponseHandler handles the reply and notifies the optional listener.
 */
package app.misc;

import app.http.AccountSession;

import com.soltator.jsonModels.SocialNetwork;

public final class SocialConnector {
   public static final int NO_FLAGS = 0;


   public void connectGoogle(String authToken, String serverToken, SocialConnector.SocialConnectListener theListener) {
      AccountSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.google, authToken, serverToken).enqueue(new ConnectResponseHandler(theListener));
   }

   public interface SocialConnectListener {
      void onConnected();

      void onError();
   }
}
