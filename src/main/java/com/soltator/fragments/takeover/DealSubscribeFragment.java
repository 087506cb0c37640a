/*
 * Email sign-up takeover with two states. At first it shows the banner message, an email field and
 * sign-up and skip buttons. A valid email lets the base action flow run with the email attached as
 * the banner payload. performAction then switches the view to a result state: the input and
 * buttons are hidden, a close button is shown, and the message is chosen by whether the entered
 * email matches the signed-in account's email. The view references are stored as fields in
 * onCreateView because onBannerAction and performAction read them later, so both must only run
 * once the view exists.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import app.misc.TakeoverBannerHelper;
import app.misc.MarkdownViewHelper;

import app.clicks.ClickActionListener;

import app.http.AccountSession;

import soltator.web.app.R;

public class DealSubscribeFragment extends BaseFragment {
    public TakeoverBanner takeoverBanner;
    public TextView errorMessage;
    public TextView signupButton;
    public TextView skipButton;
    public TextView closeButton;
    public EditText emailField;
    public TextView headerMessage;
    public TextView successHeader;
    public TextView confirmationHeader;

    public static final int ZERO3 = 0;

    @Override
    public final BannerType getBannerType() {
        return BannerType.DEAL_SUBSCRIBE;
    }

    @Override
    public final String getActionType() {
        return "Sign up";
    }

    @Override
    public final Banner applyClickAction(Banner serverBanner) {
        serverBanner.action = BannerAction.click;
        BannerPayload payload = new BannerPayload();
        payload.email = getEmail();
        serverBanner.payload = payload;
        return serverBanner;
    }

    @Override
    public final void onBannerAction(Banner serverBanner) {
        final String email = getEmail();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorMessage.setText(R.string.error_email);
            AnimationUtils.showView(errorMessage);
            return;
        }

        super.onBannerAction(serverBanner);
        // The error is hidden after the successful flow, so any error left from an earlier failed
        // attempt disappears.
        AnimationUtils.hideView(errorMessage);
    }

    @Override
    public final void performAction() {
        final String takeoverEmail = getEmail();
        final String accountEmail = AccountSession.getEmail();
        final MessageLocation location = accountEmail != null && accountEmail.equals(takeoverEmail) ? MessageLocation.success : MessageLocation.confirm;
        final TakeoverMessage successMessage = TakeoverBannerHelper.findMatchingMessage(this.takeoverBanner, location, null);
        String header = null;
        if (successMessage != null) {
            header = successMessage.header;
        }
        // The success header replaces the original header only when one exists. Otherwise the
        // original header stays visible.
        if (!TextUtils.isEmpty(header)) {
            headerMessage.setVisibility(View.GONE);
            MarkdownViewHelper.setMarkdownText(successHeader, header);
            successHeader.setVisibility(View.VISIBLE);
        }

        // This is the same lookup with the same arguments as the header, so the text shown below
        // normally comes from the same message.
        final TakeoverMessage message = TakeoverBannerHelper.findMatchingMessage(this.takeoverBanner, location, null);
        String messageText = null;
        if (message != null) {
            messageText = message.text;
        }
        if (!TextUtils.isEmpty(messageText)) {
            MarkdownViewHelper.setMarkdownText(confirmationHeader, messageText);
            confirmationHeader.setVisibility(View.VISIBLE);
        }

        // The input controls are removed so the sign-up cannot be submitted again from this
        // screen, and only the close button remains.
        emailField.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    public final String getEmail() {
        return emailField.getText().toString();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_deal_subscribe, container, false);

        this.takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        final Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        ImageView topImage = (ImageView) root.findViewById(R.id.top_image);
        headerMessage = (TextView) root.findViewById(R.id.header_message);
        successHeader = (TextView) root.findViewById(R.id.header_success);
        confirmationHeader = (TextView) root.findViewById(R.id.header_confirmation);
        errorMessage = (TextView) root.findViewById(R.id.error_message);
        signupButton = (TextView) root.findViewById(R.id.signup);
        skipButton = (TextView) root.findViewById(R.id.skip);
        closeButton = (TextView) root.findViewById(R.id.close);
        emailField = (EditText) root.findViewById(R.id.email);

        bindButtons(root, this.takeoverBanner, serverBanner);

        // The top image is optional for this banner type, so loadTopImage is only called when one
        // is set.
        if (this.takeoverBanner.top_image_url != null) {
            loadTopImage(topImage, this.takeoverBanner.top_image_url);
        }

        // The initial header text comes from the message for the banner location, not from a title
        // field on the banner.
        final TakeoverMessage message = TakeoverBannerHelper.findMatchingMessage(this.takeoverBanner, MessageLocation.banner, null);
        String messageText = null;
        if (message != null) {
            messageText = message.text;
        }
        if (!TextUtils.isEmpty(messageText)) {
            MarkdownViewHelper.setMarkdownText(headerMessage, messageText);
        }

        // An email saved in the instance state takes priority, and this code then leaves the field
        // alone. Only when nothing non-empty was saved is the field prefilled with the account
        // email, if there is one.
        String email = savedInstanceState != null ? savedInstanceState.getString("entered email") : null;
        if (TextUtils.isEmpty(email)) {
            email = AccountSession.getEmail();
            if (email != null) {
                emailField.setText(email);
            }
        }

        closeButton.setOnClickListener(new ClickActionListener(this, 26));
        return root;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The current text is saved under the key that onCreateView reads back on recreation.
        outState.putString("entered email", emailField.getText().toString());
        super.onSaveInstanceState(outState);
    }
}
