package app.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Currency;

/**
 * The purpose of this class is to provide a {@link TypeAdapter} so that
 * we can write and read out {@link Currency} instances using Gson.
 */
public final class CurrencyAdapter extends TypeAdapter<Currency> {
    @Override
    public final void write(JsonWriter out, Currency value) throws IOException {
        // Written as the ISO 4217 code, for example "EUR".
        out.value(value.getCurrencyCode());
    }

    @Override
    public final Currency read(JsonReader in) throws IOException {
        // Any lookup failure, such as an unknown code, yields null rather than an exception, so
        // callers must accept a null Currency.
        Currency currency = null;
        JsonToken token = in.peek();
        if (token != JsonToken.STRING && token != JsonToken.NUMBER) {
            in.skipValue();
            return null;
        }
        try {
            currency = Currency.getInstance(in.nextString());
        } catch (Exception e) {
            // nothing special to do here
        }
        return currency;
    }
}
