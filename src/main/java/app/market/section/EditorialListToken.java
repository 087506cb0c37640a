/*
 * Subclass whose type argument carries List<MarketEditorial> into FirebaseHelper.parseType.
 */
package app.market.section;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import java.util.List;

public final class EditorialListToken extends ua.g_2<List<MarketEditorial>> {
}
