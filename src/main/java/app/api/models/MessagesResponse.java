/*
 * Holds the JSON "messages" array as deserialized by Gson, and toString labels that list with the
 * simple class name.
 */
package app.api.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public final class MessagesResponse
{
    @SerializedName("messages")
    private List<Object> messages;

    @Override
    public final String toString()
    {
        return String.format(
                Locale.getDefault(),
                "%s: %s",
                MessagesResponse.class.getSimpleName(),
                messages.toString()
        );
    }
}
