/*
 * Converts values of one type to and from socket messages as JSON through a Gson TypeAdapter. The
 * Factory builds a converter per requested type, sharing one default Gson when none is passed.
 * toMessage always yields a text message, while fromMessage accepts text or UTF-8 binary.
 */
package app.gsonconverter

import app.bytes.MemoryBuffer
import app.bytes.MemoryBufferOutputStream
import app.messaging.MessageConverter
import app.messaging.SocketMessage
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.StringReader
import java.io.Writer
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

class GsonBodyConverter<T : Any> private constructor(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
) : MessageConverter<T> {

    class Factory(private val gson: Gson = defaultGson) : MessageConverter.Factory {

        override fun create(
            type: Type,
            annotations: Array<Annotation>
        ): MessageConverter<*> {
            // The adapter is resolved from the reflective type and cast unchecked to fit the
            // converter's type parameter.
            return GsonBodyConverter(gson, gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>)
        }

        companion object {
            private val defaultGson = Gson()
        }
    }

    @Throws(IOException::class)
    override fun toMessage(value: T): SocketMessage {
        val buffer = MemoryBuffer()
        val writer: Writer = OutputStreamWriter(MemoryBufferOutputStream(buffer), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the UTF-8 writer into the buffer; reading the bytes first could return
        // truncated output.
        jsonWriter.close()
        return SocketMessage.Text(buffer.readBytes().utf8())
    }

    @Throws(IOException::class)
    override fun fromMessage(message: SocketMessage): T {
        val text = when (message) {
            is SocketMessage.Text -> message.value
            is SocketMessage.Binary -> String(message.value, Charsets.UTF_8)
        }
        val jsonReader = gson.newJsonReader(StringReader(text))
        // A JSON literal null makes the adapter return null, which the non-null assertion turns
        // into a NullPointerException.
        return adapter.read(jsonReader)!!
    }
}
