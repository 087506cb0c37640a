/*
 * Converts java.util.Date to and from JSON strings. Writing always emits ISO 8601 through Gson's
 * ISO8601Utils. Reading tries the default-locale medium date-time format, then the US-locale one,
 * then ISO 8601, so strings written by serialize are read back by the last attempt. Both methods
 * lock on defaultDateFormat, because DateFormat instances are not thread safe.
 */
package com.soltator.gsonserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.util.ISO8601Utils;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;
import java.util.Locale;

public class SoltatorDateAdapter implements JsonSerializer<Date>, JsonDeserializer
{
    /**
     * Both formats use MEDIUM date and time styles. The US one catches strings that the device
     * locale's format rejects.
     */
    public final DateFormat usDateFormat;
    public final DateFormat defaultDateFormat;

    public SoltatorDateAdapter() {
        usDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
        defaultDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    }

    @Override
    public final JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
    	synchronized(defaultDateFormat) {
    		return new JsonPrimitive(ISO8601Utils.format(date));
    	}
    }

	@Override
	public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Only objects and arrays are rejected here. A primitive that is not a date still reaches
		// the parsers.
		if(!(json instanceof JsonPrimitive)) {
			throw new JsonParseException("The date should be a string value");
		}
		
		Date date = null;
		
		// The lock also covers usDateFormat, which is used only inside this block.
		synchronized(defaultDateFormat) {
			try {
		        date = defaultDateFormat.parse(json.getAsString());
			}
			catch (ParseException e) {
		        try {
		            date = usDateFormat.parse(json.getAsString());
		        }
				catch(ParseException ex2) {
					// Fall back to ISO 8601
					try {
						date = ISO8601Utils.parse(json.getAsString(), new ParsePosition(0));
					}
				    catch(ParseException ex3) {
				    	date = null;
				    }
				}
			}
		}
		
		
        // For plain Date an unparseable string gives null rather than an exception. Timestamp and
        // java.sql.Date throw JsonParseException instead, and both are built from the same
        // millisecond value.
        if( typeOfT == Date.class ) {
            return date;
        } else if( typeOfT == Timestamp.class ) {
            if( date == null ) {
                throw new JsonParseException("Unparseable date: " + json.getAsString());
            }
            return new Timestamp(date.getTime());
        } else if( typeOfT == java.sql.Date.class ) {
            if( date == null ) {
                throw new JsonParseException("Unparseable date: " + json.getAsString());
            }
            return new java.sql.Date(date.getTime());
        } else {
            // Any other target type is reported as IllegalArgumentException, not as a parse error.
            throw new IllegalArgumentException(this.getClass() + " cannot deserialize to " + typeOfT);
        }
	}
	
}
