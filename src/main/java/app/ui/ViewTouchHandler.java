/*
 * Serves two touch handlers picked by mode; target and data must be the types that mode casts them
 * to. Mode 0 treats any touch on the wine search popup as a choice of the basic presentation,
 * closes the popup and passes the touch on as a click. Any other mode turns a tap on the address
 * form field into a launch of the address finder for the session's country code and the format's
 * autocomplete setting.
 */
package app.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.checkout.address.AddressFormFragment;
import app.http.AccountSession;

import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.jsonModels.address.AddressFormat;

/**
 * Touch listener for the search wine popup and for the address form's autocomplete field.
 */
public final class ViewTouchHandler implements View.OnTouchListener {

    public final Object target;
    public final Object data;
    public final int mode;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                SearchWineActivity target = (SearchWineActivity) this.target;
                final PopupWindow data = (PopupWindow) this.data;
                target.prefs.edit().putString("presentation_type", "BASIC").apply();
                data.setTouchInterceptor(null);
                data.dismiss();
                v.performClick();
                // Returning false leaves the event unconsumed, so the view still handles it
                // normally.
                return false;
            }
            default: {
                AddressFormFragment target = (AddressFormFragment) this.target;
                AddressFormat data = (AddressFormat) this.data;
                int actionMasked = event.getActionMasked();
                // Opens the address finder only when the last finger lifts. Returning true for every
                // event keeps the field from handling touches itself.
                if (actionMasked == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(target.getActivity(), AddressFinderActivity.class);
                    intent.putExtra("countryCode", AccountSession.getCountryCode());
                    intent.putExtra("ARG_ADDRESS_FORMAT_AUTOCOMPLETE", data.autocomplete_finder);
                    intent.putExtra("return_address", true);
                    // The finder's result is delivered through the fragment's
                    // addressFinderLauncher callback.
                    target.addressFinderLauncher.launch(intent);
                    // Passing 0 for both animations makes the finder open without a transition.
                    target.getActivity().overridePendingTransition(0, 0);
                }
                return true;
            }
        }
    }

    public ViewTouchHandler(Object target, Object data, int mode) {
        this.target = target;
        this.data = data;
        this.mode = mode;
    }
}
