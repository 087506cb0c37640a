package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.othermodels.PromoPageInformation;
import java.io.Serializable;
import java.util.Currency;

public class CheckoutPriceBackend extends CheckoutPrice implements Serializable {
    public Currency currency;
    public float amount;
    public long id;
    public Deal deal;
    public Float discount_from_price;
    public String url;
    public long vintage_id;
    public String importer_address;
    public String producer_address;
    public long bottle_type_id;
    public static class Deal implements Serializable {
        public PromoPageInformation promo_page_information;
    }
}
