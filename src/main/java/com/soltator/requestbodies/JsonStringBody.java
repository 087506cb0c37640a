/*
 * Subclasses render themselves as JSON text through JsonHelper whenever toString is called.
 */
package com.soltator.requestbodies;

import app.json.JsonHelper;

public abstract class JsonStringBody {
    @Override
    public String toString() {
        return JsonHelper.INSTANCE.toJson(this);
    }
}
