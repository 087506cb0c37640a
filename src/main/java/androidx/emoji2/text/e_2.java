package androidx.emoji2.text;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.jsonModels.Status;
import com.soltator.requestbodies.CartContext;
import com.soltator.elbevik.activities.IxdaTixManagementActivity;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Source;

import java.util.ArrayList;

import org.json.JSONObject;

import app.address.AddressIntentData;
import app.dispatch3.MultiTaskRunnable;
import app.checkout.state.ErrorEvent;
import app.http.AccountSession;
import app.json.JsonHelper;
import app.misc.GoogleSmartLockHelper;
import app.payment.GooglePayPayment;
import app.payment.GooglePaySourceCallback;
import app.pritaro.PritaroController;
import app.profile.UserProfileFragment;

/**
 * Background and delayed work of the app's screens that needs two values besides its target; the
 * action picks what runs.
 */
public final class e_2 implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int action;

    public e_2(Object target, Object first, Object second, int action) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5: {
                // The Google Pay source was created: the order gets the addresses Google Pay gave and
                // the source as its token, the cart is checked out, and the purchase order is fetched.
                GooglePayPayment payment = ((GooglePaySourceCallback) target).provider;
                GooglePaymentMethod method = JsonHelper.parser.fromJson(first.toString(), GooglePaymentMethod.class);
                payment.fillOrderAddresses(method, payment.purchaseOrder);
                payment.purchaseOrder.payment.stripe_token = ((Source) second).getId();
                try {
                    if (AccountSession.getInstance().getRestInterface().checkoutCart(payment.getCartId(), payment.purchaseOrder, CartContext.CHECKOUT).execute().isSuccessful()) {
                        payment.requestPurchaseOrder();
                        break;
                    }
                } catch (Exception e) {
                    Log.e(GooglePayPayment.TAG4, "checkoutCart", e);
                }
                payment.postEvent(new ErrorEvent(null, Status.Unknown));
                break;
            }
            case 6: {
                // The profile's challenges open once the profile has settled.
                UserProfileFragment fragment = (UserProfileFragment) target;
                if (fragment.getActivity() != null) {
                    PritaroController.launchPritaro(fragment.getActivity(), (ViewGroup) first, (ArrayList) second, false, null);
                }
                break;
            }
            case 7: {
                // The signed-in Google account's token goes to the sign-in listener on the main thread.
                GoogleSmartLockHelper helper = (GoogleSmartLockHelper) target;
                GoogleSignInAccount account = (GoogleSignInAccount) second;
                try {
                    String token = authtoken.TokenUtil.getToken(CoreApplication.instance, account.P());
                    helper.handler.post(() -> helper.listener.onGoogleLogin(token, account.c));
                } catch (Exception e) {
                    Log.e("GoogleSmartLockHelper", "Exception", e);
                    helper.handler.post(() -> helper.listener.onLoginFailed());
                }
                break;
            }
            case 10: {
                // The club subscription takes the address picked on the address screen; a card from the
                // billing screen is first confirmed against the club's payment (its setup intent).
                IxdaTixManagementActivity activity = (IxdaTixManagementActivity) target;
                Intent data = (Intent) first;
                PaymentMethodCreateParams.Card card = data.getParcelableExtra("card");
                if (card == null) {
                    activity.updateShippingAddress((AddressIntentData) second);
                    break;
                }
                try {
                    activity.payment = AccountSession.getInstance().getRestInterface().getWineClubsPayments().execute().body().get(0);
                } catch (Exception e) {
                    Log.e("IxdaTixSubscriptionManagementActivity", "Exception", e);
                    break;
                }
                activity.purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
                activity.runOnUiThread(new MultiTaskRunnable(activity, PaymentMethodCreateParams.create(card, null), 17));
                break;
            }
            default:
                break;
        }
    }
}
