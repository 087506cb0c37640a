package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

/**
 * A plain acknowledgement from the backend, carrying an error when the request failed.
 */
public class MessageOk implements Serializable {
    private Error error;

    public Error getError() {
        return error;
    }
}
