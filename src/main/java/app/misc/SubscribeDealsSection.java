/*
 * Drives an email sign-up band for deals. setupInput prefills the email field and wires it and the
 * button. submitEmail validates the address, then either queues SubscribeDealsWorker and plays a
 * confirmation animation or shows an inline error. isEmailNotificationOff asks the backend whether
 * the user has email turned off for notification type 8. The second constructor leaves buttonText
 * and activity null, which changes how submitEmail ends, and analytics events carry source as the
 * band type.
 */
package app.misc;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.work.ExistingWorkPolicy;

import app.analytics.event.Analytics;
import app.http.AccountSession;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.views.AnimationUtils;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SubscribeDealsWorker;

import java.util.HashMap;
import java.util.List;
import retrofit2.Response;

public final class SubscribeDealsSection {
    /**
     * Preferred prefill for the email field. When it is null or empty, setupInput falls back to
     * the signed-in account's email.
     */
    public String savedEmail;
    public boolean isSubscribed;
    /**
     * When set, a successful submit relabels the button with this text. When null, the button is
     * hidden instead.
     */
    public final String buttonText;
    public final Callback listener;
    public final String source;
    public final AppCompatActivity activity;

    public interface Callback {
    }


    public static final class SubscribeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView dingIcon;
        public final ImageView offerIcon;
        public final TextInputLayoutWithEditText emailInput;
        public final TextView confirmationText;
        public final Button subscribeButton;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            emailInput = itemView.findViewById(R.id.user_email);
            subscribeButton = itemView.findViewById(R.id.subscribe_button);
            offerIcon = itemView.findViewById(R.id.offer_icon);
            dingIcon = itemView.findViewById(R.id.ding);
            ImageView envelopeFrontIcon = itemView.findViewById(R.id.envelope_front);
            ImageView envelopeBackIcon = itemView.findViewById(R.id.envelope_back);
            confirmationText = itemView.findViewById(R.id.confirmation);
        }
    }

    /**
     * Fixes source to the offer landing page band. The other constructor takes source from the
     * caller and leaves buttonText, listener and activity null.
     */
    public SubscribeDealsSection(String buttonText, Callback listener, AppCompatActivity activity) {
        this.source = "Offer-landing-page";
        this.buttonText = buttonText;
        this.listener = listener;
        this.activity = activity;
    }

    public SubscribeDealsSection(String source) {
        this.source = source;
        this.buttonText = null;
        this.listener = null;
        this.activity = null;
    }

    /**
     * Runs a 6000 ms keyframe animation that moves and rotates envelopeFrontIcon.
     * ViewVisibilityListener keeps confirmationText hidden until the animation ends.
     */
    public final void animateEnvelope(final View envelopeFrontIcon, final View confirmationText) {
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        // Vertical path as fractions of the duration: up 50 px by 41% (about 2.5 s), down to +50
        // px by 92% (about 5.5 s), and back to rest at the end.
        Keyframe kf1 = Keyframe.ofFloat(0.41f, -50f);
        kf1.setInterpolator(new AnticipateOvershootInterpolator());
        Keyframe kf2 = Keyframe.ofFloat(0.92f, 50f);
        kf2.setInterpolator(new BounceInterpolator());
        Keyframe kf3 = Keyframe.ofFloat(1f, 0f);
        kf3.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());

        PropertyValuesHolder lift = PropertyValuesHolder.ofKeyframe("translationY", kf0, kf1, kf2, kf3);

        Keyframe rot0 = Keyframe.ofFloat(0f, 0);
        // Rotation swings to +45, -45 and +45 degrees at each quarter (1.5 s apart) and settles at
        // 0. It runs alongside the vertical path in the same animator.
        Keyframe rot1 = Keyframe.ofFloat(0.25f, 45);
        Keyframe rot2 = Keyframe.ofFloat(0.5f, -45f);
        Keyframe rot3 = Keyframe.ofFloat(0.75f, 45);
        Keyframe rot4 = Keyframe.ofFloat(1f, 0);

        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe("rotation", rot0, rot1, rot2, rot3, rot4);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(envelopeFrontIcon, lift, rotate);
        animator.setDuration(6000);
        animator.addListener(new ViewVisibilityListener(confirmationText));
        animator.start();
    }

    /**
     * Calls the backend synchronously through execute, so the calling thread blocks until the
     * response arrives. Returns true only when a notification of type 8 has email delivery off. An
     * unsuccessful response, any exception, or no type-8 entry all give false.
     */
    public final boolean isEmailNotificationOff(Integer position) {
        boolean notificationOff = false;
        try {
            Response notificationsResponse = AccountSession.getInstance().getRestInterface().getUserNotificationsSettings(CoreApplication.getCurrentUserId()).execute();
            boolean success = notificationsResponse.isSuccessful();
            if (!success) {
                return false;
            }
            List<Notification> notifications = (List<Notification>) notificationsResponse.body();
            for (Notification notification : notifications) {
                int typeId = notification.getTypeId();
                if (typeId == 8) {
                    notificationOff = !notification.isDeliverEmail();
                    // The show-band event is tracked only when email is off and a position was
                    // supplied; a null position skips tracking.
                    if (notificationOff && position != null) {
                        trackShowBand(position);
                    }
                    return notificationOff;
                }
            }
        } catch (Exception ignored) {
        }
        return notificationOff;
    }

    public final void setupInput(final TextInputLayoutWithEditText emailInput, final Button subscribeButton, final View confirmationText, final View envelopeFrontIcon, final View confirmationView) {
        // The keyboard's Done action and the button click both end in submitEmail with the same
        // views, so either path validates and submits.
        emailInput.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitEmail(subscribeButton, emailInput, confirmationText, envelopeFrontIcon, confirmationView);
                    return true;
                }
                return false;
            }
        });

        emailInput.getEditText().addTextChangedListener(new ErrorClearingWatcher(emailInput));

        String userEmail = TextUtils.isEmpty(savedEmail) ? AccountSession.getEmail() : savedEmail;
        emailInput.setText(userEmail);
        emailInput.getEditText().setSelection(emailInput.getText().length());
        subscribeButton.setOnClickListener(v -> submitEmail(subscribeButton, emailInput, confirmationText, envelopeFrontIcon, confirmationView));
        emailInput.setSmokeColor();
    }

    public final void submitEmail(Button subscribeButton, TextInputLayoutWithEditText emailInput, View confirmationText, View envelopeFrontIcon, View confirmationView) {
        // Patterns.EMAIL_ADDRESS decides validity. Anything that fails it, including empty text,
        // takes the error branch below.
        if (Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches()) {
            String email = emailInput.getText();
            HashMap<String, String> params = new HashMap<>();
            params.put("email", email);
            androidx.work.Data inputData = new androidx.work.Data(params);
            androidx.work.Data.toByteArrayInternal(inputData);
            // Enqueued as unique work under the name SubscribeDealsWorker with REPLACE, so a
            // second submit replaces any pending or running one rather than queuing two.
            ConnectedWorker.enqueueWork("SubscribeDealsWorker", inputData, SubscribeDealsWorker.class, ExistingWorkPolicy.REPLACE);
            // confirmationView, not confirmationText, is the view the envelope listener hides and
            // then reveals after six seconds.
            animateEnvelope(envelopeFrontIcon, confirmationView);
            AnimationUtils.hideView(emailInput, View.INVISIBLE);
            if (buttonText != null) {
                AnimationUtils.changeText(subscribeButton, buttonText);
                subscribeButton.setOnClickListener(new ActionClickListener(this, 0));
            } else {
                AnimationUtils.hideView(subscribeButton, View.INVISIBLE);
            }
            AnimationUtils.showView(confirmationText);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", this.source);
            if (activity != null) {
                // Hiding the keyboard is best effort. With no focused view, getCurrentFocus
                // returns null and the resulting exception is swallowed.
                try {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception ignored) {
                }
            }
        } else {
            String error = emailInput.getResources().getString(R.string.please_enter_valid_email_id);
            Spannable spannableErrorString = new SpannableStringBuilder(error);
            // The whole message is set in Graphik Medium.
            spannableErrorString.setSpan(
                    new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(emailInput.getContext(), R.font.graphik_medium)), 0, error.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            try {
                VectorDrawableCompat icon = VectorDrawableCompat.create(emailInput.getContext().getResources(), R.drawable.ic_warning_24, null);
                // setError with a drawable needs explicit bounds, so the icon is sized to its
                // intrinsic width and height. If the vector cannot be created, the error is shown
                // without an icon.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                emailInput.getEditText().setError(spannableErrorString, icon);
            } catch (Exception e) {
                emailInput.getEditText().setError(spannableErrorString);
            }
            // These styles stay until the next text change, when ErrorClearingWatcher reverses
            // them.
            emailInput.setEndIconVisible(false);
            emailInput.setRubyColor();
        }
    }

    public final void trackShowBand(int position) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", this.source, "Position of the band", position);
    }
}
