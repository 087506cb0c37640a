/*
 * Stores an Address as a JSON string written by a new Gson on each call. Reading passes non-null
 * text to com.facebook.e_2.h with Address.class and gives null for null text.
 */
package app.db.converters;

import org.greenrobot.greendao.converter.PropertyConverter;

import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Address;

public final class AddressConverter implements PropertyConverter<Address, String> {
    public final Address convertToEntityProperty(String str) {
        if (str != null) {
            return (Address) com.facebook.e_2.h(str, Address.class);
        }
        return null;
    }

    public final String convertToDatabaseValue(Address address) {
        return new Gson().toJson(address);
    }
}
