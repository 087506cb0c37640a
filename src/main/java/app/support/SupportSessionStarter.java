/*
 * For each ChatService delivered, takes the request and activity from the stored args, sends the
 * request, and attaches a SupportUrlOpener to the send result.
 */
package app.support;

import android.app.Activity;

import chatrequest.ChatRequest;
import chatservice.ChatService;
import dispatch.RequestArgs;
import app.rx2.Observable;

public final class SupportSessionStarter implements Observable.NextListener {

    public final SupportUtils.Marker args;

    public SupportSessionStarter(SupportUtils.Marker args) {
        this.args = args;
    }

    @Override public final void onNext(Observable source, Object value) {
        ChatService service = (ChatService) value;

        // args must be a RequestArgs holding a ChatRequest first and an Activity second, or these
        // casts throw ClassCastException.
        RequestArgs holder = (RequestArgs) args;
        ChatRequest request = (ChatRequest) holder.first;
        Activity activity = (Activity) holder.second;
        service.send(request).addNextListener(new SupportUrlOpener(activity));
    }

}
