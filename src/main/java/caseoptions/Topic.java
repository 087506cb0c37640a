package caseoptions;

import soltator.web.app.R;

/**
 * The topics a support case can be about; value is what the case's Topic__c field gets.
 */
public enum Topic {
    ORDER(R.string.support_topic_order, "Order"),
    DELIVERY(R.string.support_topic_delivery, "Delivery"),
    PAYMENT(R.string.support_topic_payment, "Payment"),
    ACCOUNT(R.string.support_topic_account, "Account"),
    APP(R.string.support_topic_app, "App"),
    OTHER(R.string.support_topic_other, "Other");

    public final int titleRes;
    public final String value;

    Topic(int titleRes, String value) {
        this.titleRes = titleRes;
        this.value = value;
    }
}
