/*
 * Mutable holder for a winery id and a vintage list, both null until assigned.
 */
package app.checkout.state;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

public final class VintageListHolder {
    public Long wineryId;
    public List<Vintage> vintages;
}
