package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * The backend's instruction after a kill switch: whether the app restores the user's data.
 */
public class Instruct implements Serializable {
    public boolean restore_data;

    public boolean getRestoreData() {
        return restore_data;
    }
}
