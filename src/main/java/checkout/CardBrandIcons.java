/*
 * Maps a card brand to its payment icon drawable, loaded through the application-wide context. The
 * brand can be given directly or found by matching its display name.
 */
package checkout;

import android.graphics.drawable.Drawable;

import com.stripe.android.model.CardBrand;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;

import compat.ColorResources.DrawableLoader;

public final class CardBrandIcons
{
    public static Drawable getBrandDrawable(CardBrand brand)
    {
        int res;
        // A null brand is treated as Unknown, and any brand not listed falls to default and gets
        // the unknown-card icon, so a resource is always chosen.
        switch (brand == null ? CardBrand.Unknown : brand) {
            default:
            case Unknown:
                res = R.drawable.ic_payment_unknown_card;
                break;

            case Visa:
                res = R.drawable.ic_payment_visa;
                break;

            case AmericanExpress:
                res = R.drawable.ic_payment_amex;
                break;

            case DinersClub:
                res = R.drawable.ic_payment_dinersclub;
                break;

            case Discover:
                res = R.drawable.ic_payment_discover;
                break;

            case JCB:
                res = R.drawable.ic_payment_jcb;
                break;

            case MasterCard:
                res = R.drawable.ic_payment_mastercard;
                break;

            case UnionPay:
                res = R.drawable.ic_payment_unionpay;
                break;
        }
        return DrawableLoader.getDrawable(CoreApplication.instance, res);
    }

    /**
     * Compares the name case-insensitively against every brand in declaration order and returns
     * the first match's icon. It returns null when nothing matches, including when the name is
     * null.
     */
    public static Drawable getDrawableByDisplayName(String displayName)
    {
        for (CardBrand brand : CardBrand.values()) {
            if (brand.getDisplayName().equalsIgnoreCase(displayName)) {
                return getBrandDrawable(brand);
            }
        }
        return null;
    }
}
