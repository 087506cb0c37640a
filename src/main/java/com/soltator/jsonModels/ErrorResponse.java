package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.Error;
import java.io.Serializable;

/**
 * The body of a failed backend call.
 */
public class ErrorResponse implements Serializable {
    private Error error;

    public Error getError() {
        return error;
    }
}
