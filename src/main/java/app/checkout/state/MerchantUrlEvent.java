/*
 * Holds, in four final fields set once by the constructor, the page address, its title and the
 * merchant's id and name.
 */
package app.checkout.state;

/**
 * Asks to open a merchant's web page.
 */
public class MerchantUrlEvent {
    public final String url;
    public final String title;
    public final String merchantId;
    public final String merchantName;

    public MerchantUrlEvent(String url, String title, String merchantId, String merchantName) {
        this.url = url;
        this.title = title;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
    }
}
