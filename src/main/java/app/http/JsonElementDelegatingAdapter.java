/*
 * Converts values through an intermediate JsonElement tree. On read, elementAdapter parses the
 * stream into a tree, and valueAdapter reads the value from that tree. On write, valueAdapter
 * builds a tree, and elementAdapter writes it to the stream. elementAdapter must read and write
 * JsonElement, or the cast on read fails.
 */
package app.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Objects;

/**
 * Reads and writes values through a {@link JsonElement} tree handled by the element adapter.
 */
public final class JsonElementDelegatingAdapter extends TypeAdapter<Object>
{
    public final TypeAdapter valueAdapter;
    public final TypeAdapter elementAdapter;
    
    public JsonElementDelegatingAdapter(final TypeAdapter valueAdapter, final TypeAdapter elementAdapter) {
        this.valueAdapter = valueAdapter;
        this.elementAdapter = elementAdapter;
    }
    
    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        final JsonElement element = (JsonElement)this.elementAdapter.read(jsonReader);
        try {
            return this.valueAdapter.read(new JsonTreeReader(element));
        }
        catch (IOException ex) {
            // Tree-reading failures are rethrown unchecked as JsonIOException.
            throw new JsonIOException(ex);
        }
    }
    
    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        final TypeAdapter valueAdapter = this.valueAdapter;
        Objects.requireNonNull(valueAdapter);
        // Despite its name, this local holds the built tree, not an adapter.
        JsonElement elementAdapter;
        try {
            final JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
            valueAdapter.write(jsonTreeWriter, o);
            elementAdapter = jsonTreeWriter.get();
        }
        catch (IOException ex) {
            throw new JsonIOException(ex);
        }
        final boolean serializeNulls = jsonWriter.getSerializeNulls();
        // Forces nulls on so JSON null members already in the tree are written, not dropped; the
        // finally restores the caller's setting even if writing throws.
        jsonWriter.setSerializeNulls(true);
        try {
            this.elementAdapter.write(jsonWriter, elementAdapter);
        }
        finally {
            jsonWriter.setSerializeNulls(serializeNulls);
        }
    }
}
