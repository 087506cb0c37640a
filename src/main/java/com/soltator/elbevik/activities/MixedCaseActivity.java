package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import app.analytics.event.Analytics;
import app.browse.ActionClickListener;
import app.browse.ClickDispatcher;
import app.browse.MixedCaseCartSubmitTask;
import checkout.PaymentMethodType;

/**
 * A mixed case (the "mixed_case" extra): its bottles and total; checkout (or Google Pay) puts
 * every bottle in the merchant's cart and goes on to the order summary.
 */
public class MixedCaseActivity extends BaseMixedCaseActivity {
    public MixedCase mixedCase;
    public Analytics analytics;
    public String cartSource;
    public String defaultCartSource = "mixed_case";
    public View contentView;
    public View progressOverlay;
    public View progressView;

    /** Lets a click hide the case's button bar. */
    public static final class MixedCaseClickHandler {
        public final MixedCaseActivity activity;

        public MixedCaseClickHandler(MixedCaseActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixed_case_activity);
        analytics = Analytics.getInstance();
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        cartSource = getIntent().getStringExtra("mixed_case_source");
        contentView = findViewById(R.id.content);
        parallaxHeader = findViewById(R.id.parallax_header);
        progressOverlay = findViewById(R.id.progress_overlay);
        progressView = findViewById(R.id.progress);
        mixedCaseController.bar = findViewById(R.id.button_bar);
        findViewById(R.id.checkout).setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.google_pay).setOnClickListener(new ClickDispatcher(this, 0));
        bindMixedCase();
    }

    @Override
    public void bindMixedCase() {
        StringBuilder text = new StringBuilder();
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                if (content.item != null && content.item.vintage != null) {
                    text.append(content.quantity).append(" × ").append(content.item.vintage.getName()).append('\n');
                }
            }
            // A box made from an order carries no total: only a case's own total shows, in its first wine's currency
            MixedContent first = mixedCase.contents.isEmpty() ? null : mixedCase.contents.get(0);
            if (mixedCase.totalPrice > 0 && first != null && first.item != null && first.item.price != null) {
                text.append(getString(R.string.summary_total)).append(' ').append(com.facebook.e_2.i(mixedCase.totalPrice, first.item.price.currency));
            }
        }
        ((TextView) findViewById(R.id.case_contents)).setText(text);
    }

    /** Puts the case's bottles in the cart on a background thread, then goes on to pay. */
    public final void submitCart(PaymentMethodType paymentMethodType, boolean useGooglePay) {
        if (mixedCase == null || mixedCase.contents == null || mixedCase.contents.isEmpty()) {
            return;
        }
        progressOverlay.setVisibility(View.VISIBLE);
        new Thread(new MixedCaseCartSubmitTask(this, useGooglePay, paymentMethodType)).start();
    }

    public final void startPayment(PaymentMethodType paymentMethodType, boolean useGooglePay) {
        submitCart(paymentMethodType, useGooglePay);
    }

    /** The bottles are in the cart: the progress goes, and the cart shows. */
    public static void finishAddToCart(MixedCaseActivity activity) {
        activity.progressOverlay.setVisibility(View.GONE);
        activity.startActivity(new Intent(activity, ShoppingCartActivity.class));
    }
}
