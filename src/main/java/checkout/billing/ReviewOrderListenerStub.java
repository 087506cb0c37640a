/*
 * Empty ReviewOrderListener that onPrepared hands to CartUpdateCallback.
 */
package checkout.billing;

public final class ReviewOrderListenerStub implements ReviewOrderActivity.ReviewOrderListener {


    public ReviewOrderListenerStub() {
    }


}
