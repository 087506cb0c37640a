/*
 * Floating support buttons. inflate loads the layout without attaching it, and bind wires the chat
 * and case buttons to click handlers. When isLoggingEnabled returns true, bind also runs
 * openCaseForm with a ChatButtonVisibility, so the chat button is shown or hidden by the resulting
 * session state; release does nothing.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import widget.FabHost;

import app.browse.ClickRouter;
import app.profile.ClickHandler;

import com.soltator.CoreApplication;
import com.soltator.android.R;

public final class SupportFab implements FabHost {

    @Override public void release() {
    }

    @Override public View inflate(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.salesforce_fab, parent, false);
    }

    @Override public void bind(View view) {
        final View chatView = view.findViewById(R.id.salesforce_chat);
        final View caseView = view.findViewById(R.id.salesforce_case);

        chatView.setOnClickListener(new ClickRouter(chatView, 12));
        caseView.setOnClickListener(new ClickHandler(caseView, 20));

        boolean loggedIn = CoreApplication.instance.isLoggingEnabled();
        if (loggedIn) {
            // The view's context must be an Activity for this cast to succeed.
            SupportUtils.openCaseForm(null, (Activity) view.getContext(), new ChatButtonVisibility(chatView));
        }
    }

}
