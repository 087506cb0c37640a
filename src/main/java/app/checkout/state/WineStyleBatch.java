/*
 * Immutable batch of user wine styles paired with a long id; the constructor takes the list first,
 * then the id.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;

import java.util.List;

public final class WineStyleBatch {
    public final long id;
    public final List<UserWineStyle> wineStyles;

    public WineStyleBatch(List<UserWineStyle> wineStyles, long id) {
        this.wineStyles = wineStyles;
        this.id = id;
    }
}
